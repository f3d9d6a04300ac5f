/*
 * Holds one process-wide key/value store of JSON elements that H5 pages can write and read.
 * setH5Data merges the given object into the shared map and returns a full snapshot of it.
 * getH5Data returns either selected keys or everything, and clear empties the map for every
 * caller.
 */
package com.quanodex.xinghuo.manager.web;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 类或接口的说明: h5 data helper
 */
public class H5DataHelper {

    private static final String TAG = "H5DataHelper";

    public static final String METHOD_GET = "get";
    public static final String METHOD_SET = "set";

    /**
     * Concurrent map, so calls from different threads can read and write it without extra locking;
     * snapshots taken while it changes may or may not include concurrent updates.
     */
    private ConcurrentHashMap<String, JsonElement> mH5DataMap = new ConcurrentHashMap<>();

    /**
     * The holder class creates the instance on the first getInstance call, and class
     * initialization makes that creation happen only once.
     */
    private static class SingletonHolder {
        private static final H5DataHelper INSTANCE = new H5DataHelper();
    }

    public static H5DataHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Existing keys are overwritten and other keys are kept. With {a:1} stored, setting {b:2}
     * returns {a:1,b:2}. A null argument just returns the current snapshot.
     */
    public JsonObject setH5Data(JsonObject jsonObject) {
        if (jsonObject != null) {
            Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                Object key = entry.getKey();
                if (key != null) {
                    String k = key.toString();
                    JsonElement v = jsonObject.get(k);
                    mH5DataMap.put(k, v);
                }
            }
        }

        JsonObject responseJsonObject = new JsonObject();
        Set<String> keySet = mH5DataMap.keySet();
        for (String key : keySet) {
            JsonElement value = mH5DataMap.get(key);
            if (key != null) {
                responseJsonObject.add(key, value);
            }
        }
        return responseJsonObject;
    }

    /**
     * Null or empty keys return everything. Requested keys that are absent from the map are still
     * added, and JsonObject.add stores a missing value as JSON null. So asking for ["a","x"] with
     * only a:1 stored gives {a:1,x:null}.
     */
    public JsonObject getH5Data(String[] keys) {
        if (keys == null || keys.length <= 0) {
            JsonObject responseJsonObject = new JsonObject();
            Set<String> keySet = mH5DataMap.keySet();
            for (String key : keySet) {
                JsonElement value = mH5DataMap.get(key);
                if (key != null) {
                    responseJsonObject.add(key, value);
                }
            }
            return responseJsonObject;
        }

        JsonObject responseJsonObject = new JsonObject();
        for (String key : keys) {
            if (key != null) {
                JsonElement value = mH5DataMap.get(key);
                responseJsonObject.add(key, value);
            }
        }
        return responseJsonObject;
    }

    public void clear() {
        mH5DataMap.clear();
    }

}
