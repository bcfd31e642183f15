/*
 * Tests the mine tab of ThirdMainActivity and ThirdSettingActivity against the stub server. It
 * covers the signed-out defaults, nickname and avatar changes, the entries that open other
 * screens, the VIP trial, logout and account deletion. mineTab builds the main screen, logs in
 * through the stub and opens the fourth tab. It leaves the activity in the main field, which text,
 * tap and opened then read. tap moves the clock past the repeat-tap interval, clicks, runs the
 * looper and returns the intent that was started, so each entry's target is checked by its next
 * started screen. The two subscribers collect AvatarInfoEvent and LogoutEvent into events in
 * arrival order, for the tests that register.
 */
package com.bridario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.activity.WebViewActivity;
import com.bridario.lib_common.event.AvatarInfoEvent;
import com.bridario.lib_common.event.LogoutEvent;
import com.bridario.lib_common.event.SendImgPathEvent;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.module_third.R;
import com.bridario.module_third.home.activity.ThirdAddLoveTaActivity;
import com.bridario.module_third.home.activity.ThirdAddressRemindSettingActivity;
import com.bridario.module_third.home.activity.ThirdMainActivity;
import com.bridario.module_third.home.activity.ThirdTrackActivity;
import com.bridario.module_third.login.ThirdLoginActivity;
import com.bridario.module_third.mine.activity.BuyVipActivity;
import com.bridario.module_third.mine.activity.ThirdSettingActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The mine tab, nickname, avatar, its entries, the VIP trial, logout and settings. */
public class MineTest extends AppTest {
  private static final String PHONE = "13900000002";
  /**
   * Filled only while this test is registered on EventBus, and in the order events arrive, so
   * index 0 is the first event received.
   */
  private final List<Object> events = new ArrayList<>();
  /**
   * Set by mineTab and read by text, tap and opened, so mineTab must run before them.
   */
  private ThirdMainActivity main;

  @Subscribe
  public void onEvent(AvatarInfoEvent event) {
    events.add(event);
  }

  @Subscribe
  public void onEvent(LogoutEvent event) {
    events.add(event);
  }

  /** The mine tab, the fourth of the main screen; signed in as phone (null: signed out), it waits for the user's info. */
  private ActivityController<ThirdMainActivity> mineTab(String phone) {
    initRouter();
    // stub.login returns the token the stub issued, which is stored as if the user had logged in.
    if (phone != null) UserInfoManager.setUserToken(stub.login(phone));
    ActivityController<ThirdMainActivity> controller = Robolectric.buildActivity(ThirdMainActivity.class).setup();
    main = controller.get();
    main.findViewById(R.id.rl_tab_fourth).performClick();
    // Signed in, the tab is ready once the phone number is shown; signed out, there is nothing to
    // wait for.
    if (phone != null) waitFor(() -> phone.equals(text(R.id.tv_phone)));
    return controller;
  }

  /** Leaves the mine tab and comes back: the tab asks for the user's info again. */
  private void reshowMine() {
    tap(R.id.rl_tab_first);
    tap(R.id.rl_tab_fourth);
  }

  private String text(int id) {
    // Runs pending main-thread work so the text read is current.
    shadowOf(Looper.getMainLooper()).idle();
    return ((TextView) main.findViewById(id)).getText().toString();
  }

  /** Taps a view after the repeat-tap interval and answers the screen it started. */
  private Intent tap(int id) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    main.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Takes the next started intent off the queue, or returns null if the tap started nothing.
    return shadowOf(app).getNextStartedActivity();
  }

  private String opened(int id) {
    Intent intent = tap(id);
    // Returns null when nothing was started, as in the logout test where the tap has to wait for
    // the user's info.
    return intent == null ? null : intent.getComponent().getClassName();
  }

  private static void confirm() {
    ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
  }

  @Test
  public void signedOutShowsDefaultsAndAccountEntriesOpenLogin() {
    // The free flag is set, yet signed out both VIP rows stay hidden.
    UserInfoManager.setIsFree(true);
    try (ActivityController<ThirdMainActivity> controller = mineTab(null)) {
      assertEquals("点击注册/登录", text(R.id.tv_phone));
      assertEquals(View.GONE, main.findViewById(R.id.rl_vip_center).getVisibility());
      assertEquals(View.GONE, main.findViewById(R.id.ll_free_vip).getVisibility());
      // Each account entry, signed out, opens the login screen instead of its own screen.
      for (int id : new int[] {R.id.img_icon, R.id.tv_phone, R.id.tv_nick_name, R.id.img_setting, R.id.rl_vip_center, R.id.ll_my_care,
          R.id.ll_my_track, R.id.ll_my_share, R.id.ll_my_service, R.id.ll_free_vip, R.id.ll_my_remmber, R.id.ll_out}) {
        assertEquals(ThirdLoginActivity.class.getName(), opened(id));
      }
      // Course and help open web pages without needing a login.
      assertEquals(ApiConfig.GuidanceUrl, tap(R.id.ll_course).getStringExtra("url"));
      assertEquals(ApiConfig.HelpAndFeedbackUrl, tap(R.id.ll_help).getStringExtra("url"));
    }
  }

  @Test
  public void profileNicknameAndAvatar() throws Exception {
    EventBus.getDefault().register(this);
    try (ActivityController<ThirdMainActivity> controller = mineTab(PHONE)) {
      assertEquals(View.VISIBLE, main.findViewById(R.id.rl_vip_center).getVisibility());
      // Opening the tab posts an AvatarInfoEvent carrying the user's phone.
      assertEquals(PHONE, ((AvatarInfoEvent) events.get(0)).getPhone());

      tap(R.id.tv_nick_name);
      DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("");
      ((EditText) dialog.getView().findViewById(R.id.et_nick_name)).setText("小明");
      dialog.getView().findViewById(R.id.btn_sure).performClick();
      // The shown nickname has two trailing spaces after the name.
      assertEquals("小明  ", text(R.id.tv_nick_name));
      waitFor(() -> "资料已提交，请等待审核通过~".equals(toast()));
      // The change is sent as a one-field JSON object in newInfoJson.
      assertEquals("{\"name\":\"小明\"}", stub.lastParams.get("/v1/user/changeInfo").get("newInfoJson"));
      stub.lastParams.remove("/v1/user/changeInfo");
      // An empty nickname sends no request.
      EventBus.getDefault().post(new com.bridario.lib_common.event.SetNickNameEvent(""));
      assertNull(stub.lastParams.get("/v1/user/changeInfo"));

      File image = File.createTempFile("avatar", ".png");
      try (FileOutputStream out = new FileOutputStream(image)) {
        // A 4 by 4 PNG is enough for the avatar upload to handle a real image file.
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
      }
      EventBus.getDefault().post(new SendImgPathEvent(image.getPath()));
      // The avatar view's tag is set to the uploaded image URL, which is how the test waits for
      // the upload and reads the URL.
      waitFor(() -> main.findViewById(R.id.img_icon).getTag() != null);
      String url = (String) main.findViewById(R.id.img_icon).getTag();
      assertTrue(stub.lastParams.get("/v1/user/changeInfo").get("newInfoJson").equals("{\"avatar\":\"" + url + "\"}"));
      assertEquals(url, ((AvatarInfoEvent) events.get(events.size() - 1)).getAvatar());
      // The last AvatarInfoEvent carries the new avatar URL and still holds the nickname set
      // earlier.
      assertEquals("小明", ((AvatarInfoEvent) events.get(events.size() - 1)).getName());

      // The tab's view goes while its info loads (the stub holds the answer), and comes back.
      androidx.fragment.app.Fragment mine = main.getSupportFragmentManager().findFragmentByTag("ThirdMineFragment");
      int loaded;
      // Holding the stub's lock while re-showing the tab and detaching the fragment makes sure the
      // view is gone before the info request can be answered.
      synchronized (stub) {
        reshowMine();
        main.getSupportFragmentManager().beginTransaction().detach(mine).commitNow();
        // The event count is noted inside the lock, so the wait below sees only the answer that
        // arrives after the detach.
        loaded = events.size();
      }
      waitFor(() -> events.size() > loaded);
      // The fragment is attached again after the answer has arrived with its view detached.
      main.getSupportFragmentManager().beginTransaction().attach(mine).commitNow();
    } finally {
      EventBus.getDefault().unregister(this);
    }
  }

  @Test
  public void entriesOpenTheirScreensAndTheTrialIsRefusedUnlessGranted() {
    try (ActivityController<ThirdMainActivity> controller = mineTab(PHONE)) {
      assertEquals(ThirdSettingActivity.class.getName(), opened(R.id.img_setting));
      assertEquals(BuyVipActivity.class.getName(), opened(R.id.rl_vip_center));
      assertEquals(ThirdAddLoveTaActivity.class.getName(), opened(R.id.ll_my_care));
      Intent track = tap(R.id.ll_my_track);
      assertEquals(ThirdTrackActivity.class.getName(), track.getComponent().getClassName());
      // The track screen is opened with the fixed "我自己" in place of a phone number.
      assertEquals("我自己", track.getStringExtra("phonenum"));
      Intent service = tap(R.id.ll_my_service);
      assertEquals(WebViewActivity.class.getName(), service.getComponent().getClassName());
      // The service URL carries empty yunxinAccid and yunxinToken query values.
      assertEquals(ApiConfig.ServicePageUrl + "?yunxinAccid=&yunxinToken=", service.getStringExtra("url"));

      tap(R.id.ll_my_share);
      ((DialogFragment) main.getFragmentManager().findFragmentByTag("")).getView().findViewById(R.id.btn_share).performClick();
      Intent share = shadowOf(app).getNextStartedActivity();
      assertEquals(Intent.ACTION_CHOOSER, share.getAction());
      // Sharing opens a chooser, and the wrapped intent's text contains "定位".
      assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("定位"));

      // A non-VIP user is sent to the buy screen with a toast instead of the reminder settings.
      assertEquals(BuyVipActivity.class.getName(), opened(R.id.ll_my_remmber));
      assertEquals("您还不是会员，请开通vip解锁所有功能。", toast());
      tap(R.id.ll_free_vip);
      // The trial is refused until the stub grants it for this phone, and then it succeeds.
      waitFor(() -> "暂不支持试用，请开通会员".equals(toast()));
      stub.grantTrial(PHONE);
      tap(R.id.ll_free_vip);
      waitFor(() -> "试用成功".equals(toast()));
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
      // opened taps again on each check, so the wait retries until the reminder entry opens its
      // settings screen.
      waitFor(() -> ThirdAddressRemindSettingActivity.class.getName().equals(opened(R.id.ll_my_remmber)));
    }
  }

  @Test
  public void logoutClearsTheUserAndTheServerForgetsTheToken() {
    // vip is logged in and made VIP on the stub first. next is the user who logs in after the
    // logout.
    String vip = "13900000012", next = "13900000013";
    stub.login(vip);
    stub.grantVip(vip);
    try (ActivityController<ThirdMainActivity> controller = mineTab(vip)) {
      String token = UserInfoManager.getUserToken();
      tap(R.id.ll_out);
      confirm();
      waitFor(() -> "退出成功".equals(toast()));
      assertEquals("", UserInfoManager.getUserToken());
      assertEquals("点击注册/登录", text(R.id.tv_phone));
      // Logout also sets the app code back to 50009.
      assertEquals("50009", UserInfoManager.getAppCode());
      // Putting back the token from before logout and re-showing the tab gets the login-first
      // toast, so the server no longer accepts that token.
      UserInfoManager.setUserToken(token);
      reshowMine();
      waitFor(() -> "请先登录".equals(toast()));
      // The next user's taps wait for this user's info: the last user's VIP opens nothing.
      UserInfoManager.setUserToken(stub.login(next));
      // The new user's info has not loaded, so the tap opens nothing even though the last user was
      // VIP.
      assertNull(opened(R.id.ll_my_remmber));
      reshowMine();
      waitFor(() -> next.equals(text(R.id.tv_phone)));
      // Once the new user's info is shown, the entry sends a non-VIP to the buy screen.
      assertEquals(BuyVipActivity.class.getName(), opened(R.id.ll_my_remmber));
    }
  }

  @Test
  public void settingsPagesAboutLogoutAndAccountDeletion() {
    EventBus.getDefault().register(this);
    UserInfoManager.setUserToken(stub.login(PHONE));
    try (ActivityController<ThirdSettingActivity> controller = Robolectric.buildActivity(ThirdSettingActivity.class).setup()) {
      ThirdSettingActivity settings = controller.get();
      settings.findViewById(R.id.rl_user_protocol).performClick();
      assertEquals(ApiConfig.UserAgreementUrl, shadowOf(app).getNextStartedActivity().getStringExtra("url"));
      // The looper runs between clicks so each click's work ends before the next starts.
      shadowOf(Looper.getMainLooper()).idle();
      settings.findViewById(R.id.rl_user_privacy).performClick();
      assertEquals(ApiConfig.PrivacyAgreementUrl, shadowOf(app).getNextStartedActivity().getStringExtra("url"));
      shadowOf(Looper.getMainLooper()).idle();
      settings.findViewById(R.id.rl_about_us).performClick();
      assertEquals("定位", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
      // The about dialog shows the title "定位" and the version message.
      assertEquals("版本 1.0.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
      shadowOf(Looper.getMainLooper()).idle();
      settings.findViewById(R.id.tv_logout).performClick();
      confirm();
      waitFor(settings::isFinishing);
      assertEquals("", UserInfoManager.getUserToken());
      // The first event received is a LogoutEvent, posted when logging out from settings.
      assertTrue(events.get(0) instanceof LogoutEvent);
    }
    // A fresh login for the same phone, since the logout above cleared the token.
    UserInfoManager.setUserToken(stub.login(PHONE));
    try (ActivityController<ThirdSettingActivity> controller = Robolectric.buildActivity(ThirdSettingActivity.class).setup()) {
      controller.get().findViewById(R.id.rl_delete_account).performClick();
      confirm();
      waitFor(controller.get()::isFinishing);
      // After deletion the stub no longer has the user, the token is cleared and the deletion
      // toast is shown.
      assertFalse(stub.hasUser(PHONE));
      assertEquals("", UserInfoManager.getUserToken());
      assertEquals("账号已注销", toast());
    } finally {
      EventBus.getDefault().unregister(this);
    }
  }
}
