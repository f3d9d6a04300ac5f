// Stand-in for the Qiyu (NetEase) customer-service SDK's user info (com.qiyukf.unicorn.api.YSFUserInfo),
// a vendor SDK that no registry serves.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

    public String userId;
    /** Extra user details, a JSON string. */
    public String data;
}
