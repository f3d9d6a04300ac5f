/*
 * Event object carrying one OA version string, set at construction and replaceable through its
 * setter.
 */
package com.quanodex.oa.event;

public class OABadgeEvent
{
    private String mOaVersion;

    public String getmOaVersion()
    {
        return mOaVersion;
    }

    public void setmOaVersion(String mOaVersion)
    {
        this.mOaVersion = mOaVersion;
    }

    public OABadgeEvent(String mOaVersion)
    {
        this.mOaVersion = mOaVersion;
    }
}
