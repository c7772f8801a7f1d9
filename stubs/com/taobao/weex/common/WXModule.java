package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

/** uni-app runtime stand-in: the base of JS modules. */
public abstract class WXModule {
  public WXSDKInstance mWXSDKInstance;
}
