package belnovik.iseymon.com.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

/** WeChat pay callback entry; all handling is inherited from AbsWXPayCallbackActivity. */
public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
}
