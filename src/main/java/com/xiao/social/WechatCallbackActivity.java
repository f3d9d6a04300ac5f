/*
 * Activity that receives the intent WeChat sends back and passes it to the shared IWXAPI from
 * WechatInstance, which calls onResp or onReq on this activity. For share responses, onResp
 * forwards the result to the static callback held in WechatShareProxy.sWechatShareCallback. It
 * then clears that callback and closes, so the callback must be set before the share is started.
 * Requests from WeChat are accepted but ignored.
 */
package com.xiao.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.xiao.framework.log.KLog;
import com.xiao.social.instance.WechatInstance;
import com.xiao.social.share.wechat.WechatShareProxy;

/**
 * 微信回调Activity
 */

public class WechatCallbackActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WechatCallbackActivity";

    /**
     * 分享消息的回调类型
     */
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        KLog.d(TAG, "onCreate: " + (savedInstanceState == null));

        // Exceptions from the SDK are only printed, and in that case the activity is left open.
        try {
            // When the SDK does not handle the intent, no onResp follows to close the activity, so
            // it finishes here.
            if (!WechatInstance.getInstance().getIWXAPI().handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see this newer intent rather
        // than the one that first created the activity.
        setIntent(intent);
        WechatInstance.getInstance().getIWXAPI().handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Only share responses (type 2) reach the callback. Any other response type skips straight
        // to finish.
        if (baseResp.getType() == RETURN_MSG_TYPE_SHARE) {
            // ERR_OK maps to success and ERR_USER_CANCEL maps to cancel. Every other error code
            // goes to onFailed, with the SDK's code and text passed through.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    if (WechatShareProxy.sWechatShareCallback != null) {
                        WechatShareProxy.sWechatShareCallback.onSuccess();
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if (WechatShareProxy.sWechatShareCallback != null) {
                        WechatShareProxy.sWechatShareCallback.onCancel();
                    }
                    break;
                default:
                    if (WechatShareProxy.sWechatShareCallback != null) {
                        WechatShareProxy.sWechatShareCallback.onFailed(baseResp.errCode, baseResp.errStr);
                    }
                    break;
            }
            // The static callback is cleared after one delivery, so a later response cannot reach
            // the callback of an earlier share.
            WechatShareProxy.sWechatShareCallback = null;
        }
        // The activity finishes after every response, whether or not it was a share response.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

}
