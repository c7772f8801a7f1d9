package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.os.Bundle;

/** uni-app runtime stand-in: WeChat login callback: it closes. */
public abstract class AbsWXCallbackActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    finish();
  }
}
