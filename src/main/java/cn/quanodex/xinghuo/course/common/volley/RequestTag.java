/*
 * Mutable holder tagging a request with a load kind and an int priority; the load kind is one of
 * the three float constants for first load, refresh or load more. Volley matches tags by identity,
 * so cancelling by tag needs this same instance, not an equal one.
 */
package cn.quanodex.xinghuo.course.common.volley;

public class RequestTag {

    public static final float REQUEST_TYPE_FIRST_LOAD = 0.1f;
    public static final float REQUEST_TYPE_REFESH     = 0.2f;
    public static final float REQUEST_TYPE_LOAD_MORE  = 0.3f;

    private int               mPriority;
    private float             mRequestType;

    public RequestTag(float requestType, int priority){
        mRequestType = requestType;
        mPriority = priority;
    }

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        this.mPriority = priority;
    }

    public float getRequestType() {
        return mRequestType;
    }

    public void setRequestType(float requestType) {
        this.mRequestType = requestType;
    }

}
