package com.taobao.weex;

import android.content.Context;

/** uni-app runtime stand-in: the page that a module serves. */
public class WXSDKInstance {
  private final Context context;

  public WXSDKInstance(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }
}
