/*
 * Turns a JSON array string, given to the constructor, into a list of CalculateInfoEntity items on
 * first request and caches that list for later calls. Each item's getId returns the part of idStr
 * before its first "=".
 */
package com.quanodex.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.StringUtils;
import calsadex.app.utils.jsonclient.GsonFactory;

public class CalculateInfoDelegate {

    public  static class CalculateInfoEntity{
        private String  idStr;
        private String  nameStr;

        public String getIdStr() {
            return idStr;
        }

        public void setIdStr(String idStr) {
            this.idStr = idStr;
        }

        public String getNameStr() {
            return nameStr;
        }

        public void setNameStr(String nameStr) {
            this.nameStr = nameStr;
        }

        public String getId() {
            // For "7=abc" this returns "7". With no "=", indexOf gives -1 and substring throws; a
            // null idStr throws NullPointerException.
            return idStr.substring(0,idStr.indexOf("="));
        }
    }
    /////////////////////////////////////////////////////////////////////////

    public CalculateInfoDelegate(String calculateInfo) {
        this.calculateInfoStr = calculateInfo;
    }

    /////////////////////////////////////////////////////////////////////////
    private String calculateInfoStr;
    private List<CalculateInfoEntity> calculateInfoEntityList;

    public List<CalculateInfoEntity> getCalculateInfoEntityList(){
        ////重复调用
        if (StringUtils.isBlank(calculateInfoStr)) {
            return new ArrayList<CalculateInfoEntity>(0);
        }
        // The cache is used only when it is non-empty. If a parse yields an empty list, the string
        // is parsed again on the next call.
        if (!CollectionUtils.isEmpty(calculateInfoEntityList)) {
            return calculateInfoEntityList;
        }
        ////
        calculateInfoStr = calculateInfoStr.replaceAll("\\\\","");
        Gson gson = GsonFactory.SingleTon.create();
        // Malformed JSON makes Gson throw here, and the exception reaches the caller.
        List<CalculateInfoEntity> entityList = gson.fromJson(calculateInfoStr, new TypeToken<List<CalculateInfoEntity>>() {
        }.getType());
        calculateInfoEntityList = entityList;
        return calculateInfoEntityList;
    }
}
