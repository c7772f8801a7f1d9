package com.taobao.weex.bridge;

/** uni-app runtime stand-in: the JS caller's function. */
public interface JSCallback {
  void invoke(Object data);
}
