package com.quanodex.xinghuo.manager.network;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.quanodex.app.communication.jsonclient.EduGetServiceClientExecutor;
import com.quanodex.entity.QREntity;

import java.lang.reflect.Type;

public class GetQRcodeEntityExecutor extends EduGetServiceClientExecutor<QREntity> {
    public GetQRcodeEntityExecutor(String data) {
        // The data text goes into the query string URL-encoded, and the reply is read as one
        // QREntity.
        super("http://api.wwei.cn/dewwei.html?data=" + Uri.encode(data) + "&apikey=YOUR_API_KEY");
    }

    private static final TypeToken<QREntity> typeToken = new TypeToken<QREntity>() {};

    @Override
    protected Type getResultType() {
        return typeToken.getType();
    }
}
