package io.dcloud.feature.payment.weixin;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

/** uni-app runtime stand-in: WeChat pay callback: it closes. */
public abstract class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {
}
