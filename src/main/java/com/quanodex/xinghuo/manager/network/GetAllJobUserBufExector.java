/*
 * Fetches every job with its users from the server and caches the list locally, storing each
 * JobInfo as one Gson JSON row under a parent list row tagged with param "all_param". bufData
 * loads the newest cached parent row, create turns its JSON rows back into JobInfo objects, and
 * expireBuf asks the buffer service whether that cache is stale. bufferData swaps the old
 * "all_param" rows for new ones and tells the listener whether every row was written. It also
 * copies each job's users into the user and contact tables on a new thread, apart from the cache
 * write.
 */
package com.quanodex.xinghuo.manager.network;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import calsadex.app.oldapp.data.IBufService;
import calsadex.app.utils.MyLog;
import com.quanodex.app.communication.jsonclient.EduBufGetServiceClientExecutor;
import com.quanodex.ecdemo.storage.ContactSqlManager;
import com.quanodex.ecdemo.storage.UserInfoSqlManager;
import com.quanodex.ecdemo.ui.contact.ECContacts;
import com.quanodex.xinghuo.manager.constants.OrmJobInfoJsonString;
import com.quanodex.xinghuo.manager.constants.OrmJobInfoJsonStringList;
import com.quanodex.entity.JobInfo;
import com.quanodex.entity.UserInfoEntity;
import com.quanodex.xinghuo.manager.security.RememberMe;
import com.quanodex.xinghuo.manager.utils.AccessServer;
import com.quanodex.xinghuo.manager.utils.DateUtil;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * desc:获取所有岗位对应的用户信息 在数据库缓存,并且开启一个线程存储联系人
 */
public class GetAllJobUserBufExector extends EduBufGetServiceClientExecutor<List<JobInfo>> {

    private static final String endpoint = "getAllJobUserMaybeFile.do";
    private static final String fileEndPoint = "getAllJobUserMaybeFile.do";
    private static final TypeToken<ArrayList<JobInfo>> typeToken = new TypeToken<ArrayList<JobInfo>>() {
    };
    private static final TypeToken<JobInfo> typeOfSrc = new TypeToken<JobInfo>() {};

    public GetAllJobUserBufExector(IBufService bufservice, boolean expired, IBufStyleChangeListener listener) {
        // The endpoint is chosen once, at construction, from a saved setting. The expired flag for
        // the cached list type is then passed to the buffer service.
        super(AccessServer.append(RememberMe.get().allJobUseDataIsUseSystemFileInterface() ? fileEndPoint : endpoint), bufservice, listener);
        bufService.expireBuf(OrmJobInfoJsonStringList.class, expired);
    }

    @Override
    protected List<JobInfo> create(Object data) {
        List<JobInfo> t = null;
        try {

            // The token's raw type is ArrayList, so this gives an empty ArrayList. Reflection
            // exceptions are only printed, which leaves t null.
            t = (List<JobInfo>) typeToken.getRawType().newInstance();

            // Data of any other type yields the empty list.
            if (data instanceof OrmJobInfoJsonStringList) {
                ForeignCollection<OrmJobInfoJsonString> it = ((OrmJobInfoJsonStringList) data).getJsonStrings();

                // Each child row holds one JobInfo as JSON, read one row at a time through the
                // foreign collection.
                CloseableIterator<OrmJobInfoJsonString> itor = it.closeableIterator();

                while (itor.hasNext()) {
                    OrmJobInfoJsonString ormJobInfoJsonString = itor.next();

                    JobInfo jobInfo = gson().fromJson(ormJobInfoJsonString.getJsonValue(), typeOfSrc.getType());
                    t.add(jobInfo);
                }
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return t;
    }

    @Override
    protected Object bufData() {
        Map<String,Object> fieldValues = new HashMap<>();
        // This matches the param value bufferData writes on the parent row.
        fieldValues.put("param","all_param");
        OrmJobInfoJsonStringList list;
        try {
            List<OrmJobInfoJsonStringList> lst = bufService.bufdatesForFieldValuesArgs(OrmJobInfoJsonStringList.class,fieldValues);
            if (lst == null||lst.isEmpty()) {
                list = null;
            }else {
                // When several parent rows match, the last one returned is used. A parent with no
                // children, a null or empty result and any lookup exception all give null, meaning
                // no usable cache.
                list = lst.get(lst.size() - 1);
                if (list.getJsonStrings().size()==0) {
                    list = null;
                }
            }
        } catch (Exception e) {
            list = null;
        }

        return list;
    }

    @Override
    protected boolean expireBuf() {
        // With no buffer service, the cache always counts as expired.
        return bufService == null ? true : bufService.isExpireBuf(OrmJobInfoJsonStringList.class);
    }

    @Override
    protected Type getResultType() {
        return typeToken.getType();
    }

    @Override
    protected void bufferData(final List<JobInfo> dataSource) {
        // When skip4Maven is set, nothing is cached and the listener is not called.
        if(skip4Maven)return;
        Dao<OrmJobInfoJsonString, Integer> ormCertTypeStringDao = null;
        Dao<OrmJobInfoJsonStringList, Integer> dao = null;
        final List<UserInfoEntity> userInfoEntityList = new LinkedList<>();
        try {
            ormCertTypeStringDao = (Dao) bufService.getdao(OrmJobInfoJsonString.class);
            // 构建缓存对象
            ForeignCollection<OrmJobInfoJsonString> OrmJobInfoJsonStrings = ormCertTypeStringDao.getEmptyForeignCollection("listEntity_id");

            OrmJobInfoJsonStringList listEntity = new OrmJobInfoJsonStringList();
            listEntity.setJsonStrings(OrmJobInfoJsonStrings);
            listEntity.setParam("all_param");
            Collection<OrmJobInfoJsonString> datas = new ArrayList<>();


            // Jobs with no users are dropped here. Each remaining job's users go into
            // userInfoEntityList and are also emitted one by one. The subscription runs on a new
            // thread, so the cache writes below do not wait for it.
            Observable.from(dataSource).
                    filter(new Func1<JobInfo, Boolean>() {
                        @Override
                        public Boolean call(JobInfo jobInfo) {
                            return jobInfo.getUserList() != null && !jobInfo.getUserList().isEmpty();
                        }
                    }).
                    flatMap(new Func1<JobInfo, Observable<UserInfoEntity>>() {
                        @Override
                        public Observable<UserInfoEntity> call(JobInfo jobInfo) {
                            userInfoEntityList.addAll(jobInfo.getUserList());
                            return Observable.from(jobInfo.getUserList());
                        }
                    }).subscribeOn(Schedulers.newThread()).
                    observeOn(Schedulers.newThread())
                    .subscribe(new Observer<UserInfoEntity>() {

                        // This holds one contact per emitted user until the stream completes.
                        List<ECContacts> ecContactses = new LinkedList<>();

                        @Override
                        public void onCompleted() {
                            MyLog.e("getallJobUserBufExector ", "onCompleted");
                            //保存用户到本地数据库
                            UserInfoSqlManager.insertContacts(userInfoEntityList);
                            //保存到联系人 这里保存联系人
                            ContactSqlManager.insertContacts(ecContactses);
                        }

                        @Override
                        public void onError(Throwable e) {
                            MyLog.e("getallJobUserBufExector ", e.getMessage());
                        }

                        @Override
                        public void onNext(UserInfoEntity infoEntity) {
                            ECContacts ecContacts = new ECContacts();
                            ecContacts.setNickname(infoEntity.getName());
                            ecContacts.setSubAccount(infoEntity.getUserId());
                            // The user id fills both the sub-account and the remark.
                            ecContacts.setRemark(infoEntity.getUserId());


                            ecContactses.add(ecContacts);
                        }
                    });
            // 存储


            for (JobInfo jobInfo : dataSource) {
                // Every job becomes one JSON child row pointing at the new parent, including jobs
                // with no users.
                OrmJobInfoJsonString ormJobInfoString = new OrmJobInfoJsonString();


                ormJobInfoString.setJsonValue(gson().toJson(jobInfo, typeOfSrc.getType()));
                ormJobInfoString.setListEntity(listEntity);

                datas.add(ormJobInfoString);
            }
            dao = (Dao) bufService.getdao(OrmJobInfoJsonStringList.class);
            // All old "all_param" parents and their children are deleted before the new parent is
            // created, so bufData then finds only the new list.
            for (OrmJobInfoJsonStringList oldList : dao.queryForEq("param", "all_param")) {
                if (oldList.getJsonStrings() != null) {
                    Log.v("TAG","delete OrmCertTypeString"+ormCertTypeStringDao.delete(new ArrayList<OrmJobInfoJsonString>(oldList.getJsonStrings())));
                }
                Log.v("TAG","delete OrmCertTypeStringList"+dao.delete(oldList));
            }
            Log.v("TAG","delete OrmCertTypeStringList"+dao.create(listEntity));
            int size = 0;
            for (OrmJobInfoJsonString ormJobInfo : datas) {

                // ORMLite create returns the number of rows inserted, which is summed here.
                // Example: with 5 jobs all inserted, size is 5, which matches, so the listener
                // gets true and today's save date is stored. If one insert returns 0, size is 4
                // and the listener gets false.
                size+=ormCertTypeStringDao.create(ormJobInfo);
            }
            if (size != dataSource.size()) {
                bufStyleChangeListener.isUseThisBuf(false);
            }else {
                bufStyleChangeListener.isUseThisBuf(true);
                RememberMe.get().setSaveAllJobUserSuccessDate(DateUtil.getDate());
            }
        } catch (SQLException e) {
            // connections are closed below
            bufStyleChangeListener.isUseThisBuf(false);
        }finally {
            // Both connection sources are closed however the method ended. A failure while closing
            // also reports false, even if true was reported above.
            try {
                dao.getConnectionSource().close();
                ormCertTypeStringDao.getConnectionSource().close();
            } catch (Exception e) {
                bufStyleChangeListener.isUseThisBuf(false);
            }
        }

    }
}
