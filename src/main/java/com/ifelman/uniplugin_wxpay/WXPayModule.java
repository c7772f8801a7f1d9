/*
 * Exposes WeChat pay and login to JS: each call builds an open-SDK request from the JS options
 * map, creates and registers an IWXAPI for the given app id, and sends the request with
 * EntryActivity named as its callback class. The API and the JS callback sit in static fields so
 * EntryActivity can fetch them through the getters and, once WeChat answers, report back through
 * sendResponse or sendAuthResponse.
 */
package com.ifelman.uniplugin_wxpay;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import belnovik.iseymon.com.wxapi.EntryActivity;

public class WXPayModule extends WXModule {
  /**
   * Null until the first pay or login; each call replaces it.
   */
  private static IWXAPI wxapi;
  /**
   * Callback of the latest request; answer clears it, so a non-null value means a request still
   * awaits WeChat's answer.
   */
  private static JSCallback jsCallback;

  public static IWXAPI getWXAPI() {
    return wxapi;
  }

  public static JSCallback getJsCallback() {
    return jsCallback;
  }

  @JSMethod
  public void pay(Map<String, String> options, JSCallback callback) {
    // Keys absent from options leave their request field null.
    PayReq req = new PayReq();
    req.appId = options.get("appid");
    req.partnerId = options.get("partnerid");
    req.prepayId = options.get("prepayid");
    req.packageValue = options.get("package");
    req.nonceStr = options.get("noncestr");
    req.timeStamp = options.get("timestamp");
    req.sign = options.get("sign");
    req.options = new PayReq.Options();
    // Names EntryActivity as the class that WeChat's answer is delivered to.
    req.options.callbackClassName = EntryActivity.class.getName();
    register(req.appId, callback).sendReq(req);
  }

  @JSMethod
  public void login(Map<String, String> options, JSCallback callback) {
    SendAuth.Req req = new SendAuth.Req();
    req.scope = options.get("scope");
    req.state = options.get("state");
    req.options = new SendAuth.Options();
    req.options.callbackClassName = EntryActivity.class.getName();
    // The app id is used only for registration; the auth request itself carries just scope and
    // state.
    register(options.get("appid"), callback).sendReq(req);
  }

  private IWXAPI register(String appId, JSCallback callback) {
    // A new API object is made on every call, so a second request before the first is answered
    // replaces both the API and the pending callback.
    wxapi = WXAPIFactory.createWXAPI(mWXSDKInstance.getContext(), appId);
    wxapi.registerApp(appId);
    jsCallback = callback;
    return wxapi;
  }

  public static void sendResponse(int code, String msg, JSCallback callback) {
    answer(callback, "code", code, "msg", msg);
  }

  public static void sendAuthResponse(String code, String state, String country, String lang, JSCallback callback) {
    answer(callback, "code", 0, "msg", "ok", "authCode", code, "state", state, "country", country, "lang", lang);
  }

  /**
   * pairs must alternate key and value; an odd count would read past the end. The pending callback
   * is cleared before invoking, so it stays cleared even if invoke throws.
   */
  private static void answer(JSCallback callback, Object... pairs) {
    jsCallback = null;
    Map<Object, Object> result = new HashMap<>();
    for (int i = 0; i < pairs.length; i += 2) {
      result.put(pairs[i], pairs[i + 1]);
    }
    callback.invoke(result);
  }
}
