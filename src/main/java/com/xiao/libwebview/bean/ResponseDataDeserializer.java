/*
 * A Gson adapter that creates an empty ResponseData and fills it through its deserialize method.
 * The bridge registers it so that ResponseData nested in a parsed ResponseMessage is read this
 * way.
 */
package com.xiao.libwebview.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * 反序列化H5返回的ResponseData，因为GSON的原因，不能包含FastJson的JSONObject
 */

public class ResponseDataDeserializer implements JsonDeserializer<ResponseData> {

    @Override
    public ResponseData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null element gives a null result rather than an empty object.
        if (json == null) {
            return null;
        }
        ResponseData responseData = new ResponseData();
        responseData.deserialize(json);
        return responseData;
    }
}
