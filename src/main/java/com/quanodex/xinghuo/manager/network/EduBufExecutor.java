/*
 * Base for executors that serve a typed result either from a locally buffered record or from the
 * server. The constructor stores the buffer service and listener, and a null service turns local
 * reads off. Subclasses read the stored record in bufData, turn it into the result in create, and
 * decide expiry and how results are saved.
 */
package com.quanodex.xinghuo.manager.network;

import com.google.gson.Gson;
import calsadex.app.oldapp.data.IBufService;
import calsadex.app.utils.jsonclient.GsonFactory;

import rx.Observable;

public abstract class EduBufExecutor<T> {
    protected IBufService bufService;
    protected IBufStyleChangeListener bufStyleChangeListener;
    /**
     * Set once in the constructor to true when no buffer service was given; while true,
     * bufferData() never touches local storage.
     */
    protected boolean skip4Maven;

    protected Gson gson() {
        return GsonFactory.SingleTon.create();
    }

    public EduBufExecutor(IBufService bufService , IBufStyleChangeListener bufStyleChangeListener) {
        this.bufService = bufService;
        this.bufStyleChangeListener = bufStyleChangeListener;
        skip4Maven = (null == bufService);
    }



    //将buf文件转化为bean对象
    protected abstract T create(Object object);

    //封装请求服务器的类
    abstract Observable<T> callServer();

    /**
     * Returns null when there is no buffer service or bufData() finds nothing; otherwise returns
     * whatever create() builds from the stored record.
     */
    protected T bufferData() {
        T t = null;
        if(!skip4Maven ) {
            Object buf = bufData();
            if(null != buf) {
                t = create(buf);
            }
        }
        return t;
    }

    protected abstract Object bufData();

    protected abstract boolean expireBuf();

    protected abstract void bufferData(Observable<T> dataSource);

    public interface IBufStyleChangeListener {
        void isUseThisBuf(Boolean isUseThisBuf);
    }

}
