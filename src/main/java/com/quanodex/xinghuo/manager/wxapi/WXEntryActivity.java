/*
 * Adds no members, so all of this activity's behavior is inherited from WechatCallbackActivity.
 */
package com.quanodex.xinghuo.manager.wxapi;

import com.xiao.social.WechatCallbackActivity;

public class WXEntryActivity extends WechatCallbackActivity {
}
