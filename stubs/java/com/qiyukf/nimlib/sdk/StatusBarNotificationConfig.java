// Stand-in for the Qiyu (NetEase) customer-service SDK's notification settings
// (com.qiyukf.nimlib.sdk.StatusBarNotificationConfig), a vendor SDK that no registry serves. The
// app uses the defaults; no chat notification is ever shown here.
package com.qiyukf.nimlib.sdk;

public class StatusBarNotificationConfig {
}
