// Stand-in for the Qiyu (NetEase) customer-service SDK's options (com.qiyukf.unicorn.api.YSFOptions),
// a vendor SDK that no registry serves.
package com.qiyukf.unicorn.api;

import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;

public class YSFOptions {

    public StatusBarNotificationConfig statusBarNotificationConfig;
}
