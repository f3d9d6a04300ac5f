/*
 * Holds two counts received as strings, count and systemNotReadNum. Each is stored and returned
 * unchanged.
 */
package com.quanodex.xinghuo.manager.entity;

public class WorkNumberEntity {
   /**
    * Stored as a String, not a number, so it is never parsed here.
    */
   private String count;
    //消息
   private String systemNotReadNum;

     public void setCount(String count) {
          this.count = count;
     }

     public String getCount() {
          return count;
     }

    public String getSystemNotReadNum() {
        return systemNotReadNum;
    }

    public void setSystemNotReadNum(String systemNotReadNum) {
        this.systemNotReadNum = systemNotReadNum;
    }
}
