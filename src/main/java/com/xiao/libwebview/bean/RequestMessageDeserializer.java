/*
 * A Gson adapter that builds a RequestMessage through its own deserialize method.
 * XiaoAppNativeBridge registers it to parse incoming page requests.
 */
package com.xiao.libwebview.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class RequestMessageDeserializer implements JsonDeserializer<RequestMessage> {

    @Override
    public RequestMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null element gives a null result instead of an empty message.
        if (json == null) {
            return null;
        }
        RequestMessage requestMessage = new RequestMessage();
        requestMessage.deserialize(json);
        return requestMessage;
    }
}
