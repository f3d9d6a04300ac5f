/*
 * Declares manual deserialization from a Gson JsonElement, which RequestMessage implements.
 */
package com.xiao.libwebview.bean;

import com.google.gson.JsonElement;

interface JsonObjectNullInterface {
    /**
     * @param jsonElement
     * 手动从JsonElement反序列化，data字段为null时不会因类型转换报错
     */
    void deserialize(JsonElement jsonElement);
}
