/*
 * Drives SplashActivity, GuideActivity and WebViewActivity under Robolectric against the stub
 * server from AppTest, and checks where each screen goes next and what it stores. The splash tests
 * set UserInfoManager flags and stub.initSettings before building the activity, because the splash
 * reads them during setup. They then wait until the activity finishes and compare the next started
 * screen. The stub records the parameters of each request by path, so the tests can check what the
 * init call sent. Values changed on the stub are put back in finally blocks, so the edit does not
 * outlast the test even when an assertion fails.
 */
package com.bridario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.activity.GuideActivity;
import com.bridario.lib_common.activity.WebViewActivity;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.location.R;
import com.bridario.location.inital.activity.SplashActivity;
import com.bridario.module_third.home.activity.ThirdMainActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Consent, start-up routing, the guide screen and the web screen. */
public class FirstLaunchTest extends AppTest {

  @Test
  public void consentThenStartupOpensTheGuide() {
    // The emulator test below builds the splash without giveDialer and gets only the emulator
    // toast with no dialog, so this call is what lets this splash reach the consent dialog.
    giveDialer(app);
    // The stored coordinates should come back as the lng and lat parameters of the init request
    // checked further down.
    UserInfoManager.setLongitudeStr("116.4");
    UserInfoManager.setLatitudeStr("39.9");
    try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
      // The consent dialog is added under an empty tag, so that tag is how the test finds it.
      DialogFragment dialog = (DialogFragment) splash.get().getFragmentManager().findFragmentByTag("");
      assertTrue(dialog.getDialog().isShowing());
      // The back key is consumed (true) and the dialog stays up, so consent cannot be dismissed
      // without an answer.
      assertTrue(dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
      assertTrue(dialog.getDialog().isShowing());

      dialog.getView().findViewById(R.id.tv_user_protocol).performClick();
      // getNextStartedActivity takes the intent off the queue, so the next call returns the
      // privacy link's intent rather than this one.
      Intent web = shadowOf(app).getNextStartedActivity();
      assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
      assertEquals(ApiConfig.UserAgreementUrl, web.getStringExtra("url"));
      dialog.getView().findViewById(R.id.tv_user_policy).performClick();
      assertEquals(ApiConfig.PrivacyAgreementUrl, shadowOf(app).getNextStartedActivity().getStringExtra("url"));

      dialog.getView().findViewById(R.id.btn_agree).performClick();
      assertTrue(UserInfoManager.getIsShowUserProtocolDialog());
      // Only after agreeing does startup run the init request, and the splash finishes once it has
      // routed.
      waitFor(() -> splash.get().isFinishing());
      assertEquals(GuideActivity.class.getName(), nextStarted(app));
      assertEquals("116.4", stub.lastParams.get("/v1/init/getInitData").get("lng"));
      assertEquals("39.9", stub.lastParams.get("/v1/init/getInitData").get("lat"));
      // Each field of the init response is checked in shared preferences after the request: the
      // service contacts, the trial flag, the UI variant 3, and the whole settings object kept as
      // JSON under initData.
      assertEquals("10001", SPStaticUtils.getString("qqService"));
      assertEquals("400-000-0000", SPStaticUtils.getString("phoneService"));
      assertTrue(SPStaticUtils.getBoolean("isCanTryVip"));
      assertEquals(3, SPStaticUtils.getInt("showUiType"));
      assertEquals(stub.initSettings, com.alibaba.fastjson.JSON.parseObject(SPStaticUtils.getString("initData")));
    }
  }

  @Test
  public void laterLaunchSkipsConsentAndGuide() {
    giveDialer(app);
    // Consent and the guide are both marked as already seen, so startup should go straight to the
    // main screen.
    UserInfoManager.setIsShowUserProtocolDialog(true);
    UserInfoManager.setIsGuide(true);
    // Setting free on the stub should end with UserInfoManager reporting free once the init data
    // is handled.
    stub.initSettings.put("free", true);
    try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
      assertNull(splash.get().getFragmentManager().findFragmentByTag(""));
      waitFor(() -> splash.get().isFinishing());
      assertEquals(ThirdMainActivity.class.getName(), nextStarted(app));
      assertTrue(UserInfoManager.getIsFree());
    } finally {
      stub.initSettings.put("free", false);
    }
  }

  @Test
  public void emulatorOnlyShowsTheToastAndFailedRequestStays() throws Exception {
    try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
      // No giveDialer has been called yet, so the splash stops at the emulator check and shows no
      // consent dialog.
      assertEquals("此软件暂不支持模拟器", toast());
      assertNull(splash.get().getFragmentManager().findFragmentByTag(""));
    }
    giveDialer(app);
    UserInfoManager.setIsShowUserProtocolDialog(true);
    // Nothing should answer on port 1 of localhost, so the init request fails. The splash shows
    // the network error toast, stays open and starts nothing.
    ApiConfig.BaseUrl = "http://localhost:1";
    try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
      waitFor(() -> "网络异常，请稍后重试".equals(toast()));
      assertFalse(splash.get().isFinishing());
      assertNull(shadowOf(app).getNextStartedActivity());
    }
    // With the stub's URL back in place, a non-numeric showUiType makes the response unusable. The
    // splash shows the data error toast and does not finish.
    ApiConfig.BaseUrl = stub.url();
    stub.initSettings.put("showUiType", "x");
    try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
      waitFor(() -> "数据异常，请重试".equals(toast()));
      assertFalse(splash.get().isFinishing());
    } finally {
      // 3 is the value the first test expects for showUiType.
      stub.initSettings.put("showUiType", 3);
    }
  }

  @Test
  public void guideMarksItselfSeenAndOpensMain() {
    // initRouter prepares routing before the guide screen is built; the guide's button opens the
    // main screen through it.
    initRouter();
    try (ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup()) {
      guide.get().findViewById(R.id.btn_enter).performClick();
      assertTrue(UserInfoManager.getIsGuide());
      assertEquals(ThirdMainActivity.class.getName(), nextStarted(app));
      assertTrue(guide.get().isFinishing());
    }
  }

  @Test
  public void webScreenShowsTitleAndLoadsUrl() {
    // Starting the web screen through ActivityUtil, then building it from the queued intent,
    // checks that the title and URL extras reach the top bar and the WebView.
    ActivityUtil.startWebViewActivity("帮助反馈", ApiConfig.HelpAndFeedbackUrl);
    Intent intent = shadowOf(app).getNextStartedActivity();
    try (ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, intent).setup()) {
      QMUITopBarLayout topbar = web.get().findViewById(R.id.topbar);
      assertEquals("帮助反馈", topbar.getTopBar().getTitleView().getText().toString());
      WebView webView = web.get().findViewById(R.id.web_view);
      assertEquals(ApiConfig.HelpAndFeedbackUrl, shadowOf(webView).getLastLoadedUrl());
    }
  }
}
