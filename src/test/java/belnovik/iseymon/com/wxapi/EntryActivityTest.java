/*
 * Robolectric tests that drive the WeChat callback path end to end. A module call registers a JS
 * callback, a fake WeChat response is sent to the app through the SDK's message channel, and
 * EntryActivity is built from the intent that send started. Each callback appends its result map
 * to a shared buffer, which the assertions compare as text.
 */
package belnovik.iseymon.com.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.ifelman.uniplugin_wxpay.WXPayModule;
import com.taobao.weex.WXSDKInstance;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.LaunchFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final StringBuilder results = new StringBuilder();
  private final WXPayModule module = new WXPayModule();
  private final ComponentName main = new ComponentName(app, "Main");

  {
    // The module needs a page context to create its API object.
    module.mWXSDKInstance = new WXSDKInstance(app);
    // Registers a launcher activity named Main so that opening the app resolves to it, as
    // anAnswerWithNothingPendingOpensTheApp expects.
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
  }

  private EntryActivity answer(BaseResp resp) {
    Bundle bundle = new Bundle();
    resp.toBundle(bundle);
    bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
    MMessageActV2.Args args = new MMessageActV2.Args();
    args.targetPkgName = app.getPackageName();
    args.bundle = bundle;
    // Robolectric records the activity start instead of launching it; the recorded intent is then
    // used to build and create EntryActivity.
    MMessageActV2.send(app, args);
    return Robolectric.buildActivity(EntryActivity.class, shadowOf(app).getNextStartedActivity()).create().get();
  }

  private EntryActivity pay(int errCode) {
    // Only appid is given, so every other PayReq field is null; the callback appends each result
    // map's text to results.
    module.pay(Map.of("appid", "wxa"), data -> results.append(data));
    PayResp resp = new PayResp();
    resp.errCode = errCode;
    return answer(resp);
  }

  @Test
  public void payAnswersTheJsCallbackAndCloses() {
    assertTrue(pay(0).isFinishing());
    // A banned-account error is expected to reach JS as code -1 with a message other than ok.
    pay(BaseResp.ErrCode.ERR_BAN);
    // The expected text depends on HashMap's iteration order for these keys.
    assertEquals("{msg=ok, code=0}{msg=未知错误, code=-1}", results.toString());
  }

  @Test
  public void loginHandsTheAuthCodeToJs() {
    module.login(Map.of("appid", "wxa"), data -> results.append(data));
    SendAuth.Resp resp = new SendAuth.Resp();
    resp.code = "c";
    resp.state = "s";
    resp.country = "CN";
    resp.lang = "zh";
    answer(resp);
    assertEquals("{msg=ok, country=CN, code=0, authCode=c, state=s, lang=zh}", results.toString());
  }

  @Test
  public void anAnswerWithNothingPendingOpensTheApp() {
    // pay(0) has already answered and cleared the pending callback, so redelivering the same
    // intent finds nothing pending and the launcher Main is expected to start.
    EntryActivity entry = pay(0);
    entry.onNewIntent(entry.getIntent());
    assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
  }

  @Test
  public void aRequestFromWeChatCloses() {
    // Built but not created, so onReq runs on a bare activity.
    EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).get();
    // A request coming from WeChat, rather than an answer, is expected to close the activity at
    // once.
    entry.onReq(new LaunchFromWX.Req());
    assertTrue(entry.isFinishing());
  }
}
