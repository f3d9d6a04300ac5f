/*
 * Wraps an AppNewsEntity with a top flag that starts as true. The wrapped entity is fixed by the
 * constructor, while setTop can change the flag.
 */
package com.quanodex.entity;

public class CompeleteAppNewsEntity {

    public CompeleteAppNewsEntity(AppNewsEntity appNewsEntity) {
        this.appNewsEntity = appNewsEntity;
    }

    private boolean isTop=true;

    public void setTop(boolean isTop){
        this.isTop = isTop;
    }
    public boolean isTop(){
        return isTop;
    }

    private AppNewsEntity appNewsEntity;

    public AppNewsEntity getAppNewsEntity() {
        return appNewsEntity;
    }
}
