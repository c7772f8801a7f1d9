/*
 * Receives responses from the WeChat SDK and passes the result to the Weex JS callback held by
 * WXPayModule, then closes. onCreate and onNewIntent both hand the incoming intent to the shared
 * IWXAPI, which calls back onReq or onResp on this activity. If the module has no API or no stored
 * callback, the app's launcher activity is opened instead.
 */
package belnovik.iseymon.com.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ifelman.uniplugin_wxpay.WXPayModule;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class EntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "EntryActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final IWXAPI api = WXPayModule.getWXAPI();
        if (api == null) {
            startMainActivity();
        } else {
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later getIntent() returns this newest intent, not
        // the one that created the activity.
        setIntent(intent);
        final IWXAPI api = WXPayModule.getWXAPI();
        if (api == null) {
            startMainActivity();
        } else {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are not processed; the activity simply closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i(TAG, "onResp: " + baseResp.errCode);

        JSCallback callback = WXPayModule.getJsCallback();
        // With no stored callback the result has nowhere to go, so the app is reopened;
        // startMainActivity already calls finish, hence the early return.
        if (callback == null) {
            startMainActivity();
            return;
        }

        /* 回到 Weex */
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK: {
                // 成功
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    // 登录
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    // The type check means this is a SendAuth.Resp, so its code, state, country
                    // and lang are forwarded instead of a numeric status.
                    WXPayModule.sendAuthResponse(resp.code, resp.state, resp.country, resp.lang, callback);
                } else {

                    WXPayModule.sendResponse(0, "ok", callback);
                }
            }
            break;
            case BaseResp.ErrCode.ERR_COMM: {
                WXPayModule.sendResponse(-1, "普通错误", callback);
            }
            break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: {
                WXPayModule.sendResponse(-2, "用户点击取消并返回", callback);
            }
            break;
            case BaseResp.ErrCode.ERR_SENT_FAILED: {
                WXPayModule.sendResponse(-3, "发送失败", callback);
            }
            break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                WXPayModule.sendResponse(-4, "授权失败", callback);
            }
            break;
            case BaseResp.ErrCode.ERR_UNSUPPORT: {
                WXPayModule.sendResponse(-5, "微信不支持", callback);
            }
            break;
            default: {
                // Unknown codes reuse -1, the same as ERR_COMM, so only the message tells them
                // apart.
                WXPayModule.sendResponse(-1, "未知错误", callback);
            }
        }
        finish();
    }


    /**
     * 打开主activity
     */
    protected void startMainActivity() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(getApplicationContext().getPackageName());
        getApplicationContext().startActivity(intent);
        finish();
    }
}
