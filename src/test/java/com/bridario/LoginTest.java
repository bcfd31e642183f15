/*
 * Tests ThirdLoginActivity: sending an SMS code, the countdown on the send button, input checks,
 * the agreement tick and its prompt, and login against the stub server. sendCode is the shared
 * first step: it sends for PHONE, waits for the sent toast, checks the countdown and returns the
 * code the stub issued. The agreement tick and each button press go through tap, which first moves
 * the main looper past the repeat-tap interval so the press is not dropped. After a login, the
 * tests check the stored token and whether the screen finished.
 */
package com.bridario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.activity.WebViewActivity;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.module_third.R;
import com.bridario.module_third.login.ThirdLoginActivity;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Login by phone and SMS code. */
public class LoginTest extends AppTest {
  /**
   * The number the stub is asked to send a code to, and whose code codeFor returns.
   */
  private static final String PHONE = "13800000001";

  /** A tap after the repeat-tap interval. */
  private static void tap(View view) {
    // Moving the clock 600 ms ahead keeps two taps in a row from being treated as one repeated
    // tap.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    view.performClick();
  }

  private static void type(ThirdLoginActivity login, String phone, String code) {
    ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
    ((EditText) login.findViewById(R.id.et_check_code)).setText(code);
  }

  /**
   * Sends a code for PHONE and returns the code the stub issued for it, leaving the code field
   * empty and the button counting down.
   */
  private String sendCode(ThirdLoginActivity login) {
    type(login, PHONE, "");
    TextView send = login.findViewById(R.id.tv_send_check_code);
    tap(send);
    // The send button is disabled at once, before the server answers.
    assertFalse(send.isEnabled());
    waitFor(() -> "验证码已发送".equals(toast()));
    // Ten seconds on the main looper takes the countdown from 60 to 50, which is the "50s" label.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    assertEquals("50s", send.getText().toString());
    // The code is read back from the stub, not from the screen.
    return stub.codeFor(PHONE);
  }

  @Test
  public void sendCodeThenLoginStoresTheTokenAndCloses() {
    try (ActivityController<ThirdLoginActivity> controller = Robolectric.buildActivity(ThirdLoginActivity.class).setup()) {
      ThirdLoginActivity login = controller.get();
      String code = sendCode(login);
      type(login, PHONE, code);
      // Ticking the agreement first lets login go ahead without the agreement prompt.
      tap(login.findViewById(R.id.tv_allow_choose));
      tap(login.findViewById(R.id.button_login));
      waitFor(login::isFinishing);
      assertFalse(UserInfoManager.getUserToken().isEmpty());
      // Login also stores a bPhoneAudit entry in shared preferences.
      assertTrue(SPStaticUtils.contains("bPhoneAudit"));
      // Sixty more seconds end the countdown, and the send button is enabled again even though the
      // screen is finishing.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
      assertTrue(login.findViewById(R.id.tv_send_check_code).isEnabled());
    }
  }

  @Test
  public void inputChecksAgreementToggleAndLinks() {
    try (ActivityController<ThirdLoginActivity> controller = Robolectric.buildActivity(ThirdLoginActivity.class).setup()) {
      ThirdLoginActivity login = controller.get();
      // Each row is phone, code and the expected toast. Empty phone, a seven-digit phone, an empty
      // code and a three-digit code each stop login with their own message.
      String[][] cases = {{"", "", "请输入手机号"}, {"1380000", "", "请输入正确的手机号"}, {PHONE, "", "请输入验证码"}, {PHONE, "123", "请输入正确的验证码"}};
      for (String[] c : cases) {
        type(login, c[0], c[1]);
        tap(login.findViewById(R.id.button_login));
        assertEquals(c[2], toast());
      }
      // A bad number makes the send button give a toast and stay enabled, so no countdown starts.
      type(login, "123", "");
      tap(login.findViewById(R.id.tv_send_check_code));
      assertEquals("请输入正确的手机号", toast());
      assertTrue(login.findViewById(R.id.tv_send_check_code).isEnabled());

      TextView allow = login.findViewById(R.id.tv_allow_choose);
      tap(allow);
      // The first tap shows the ticked drawable and the second shows the cancel drawable, so the
      // tick toggles.
      assertEquals(R.drawable.img_third_allow_choose, shadowOf(allow.getCompoundDrawables()[0]).getCreatedFromResId());
      tap(allow);
      assertEquals(R.drawable.img_third_allow_cancel, shadowOf(allow.getCompoundDrawables()[0]).getCreatedFromResId());

      tap(login.findViewById(R.id.tv_user_protocol));
      assertEquals(ApiConfig.UserAgreementUrl, shadowOf(app).getNextStartedActivity().getStringExtra("url"));
      tap(login.findViewById(R.id.tv_user_policy));
      // peekNextStartedActivity leaves the intent queued, so the following getNextStartedActivity
      // still reads the same privacy intent.
      assertEquals(WebViewActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
      assertEquals(ApiConfig.PrivacyAgreementUrl, shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }
  }

  @Test
  public void loginWithoutTheTickAsksFirstAndAcceptingLogsIn() {
    try (ActivityController<ThirdLoginActivity> controller = Robolectric.buildActivity(ThirdLoginActivity.class).setup()) {
      ThirdLoginActivity login = controller.get();
      type(login, PHONE, sendCode(login));
      // Without the tick, login shows a tips dialog under the empty tag instead of sending the
      // request.
      tap(login.findViewById(R.id.button_login));
      shadowOf(Looper.getMainLooper()).idle();
      DialogFragment tips = (DialogFragment) login.getFragmentManager().findFragmentByTag("");
      tips.getView().findViewById(R.id.tv_cancel).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      // Cancelling removes the dialog and leaves the stored token empty.
      assertFalse(tips.isAdded());
      assertEquals("", UserInfoManager.getUserToken());

      tap(login.findViewById(R.id.button_login));
      shadowOf(Looper.getMainLooper()).idle();
      ((DialogFragment) login.getFragmentManager().findFragmentByTag("")).getView().findViewById(R.id.btn_sure).performClick();
      waitFor(login::isFinishing);
      assertFalse(UserInfoManager.getUserToken().isEmpty());
    }
  }

  @Test
  public void wrongCodeShowsTheServersMessage() {
    try (ActivityController<ThirdLoginActivity> controller = Robolectric.buildActivity(ThirdLoginActivity.class).setup()) {
      ThirdLoginActivity login = controller.get();
      String code = sendCode(login);
      // Picks a code that surely differs from the one sent: "4321" if the stub issued "1234",
      // otherwise "1234".
      type(login, PHONE, code.equals("1234") ? "4321" : "1234");
      tap(login.findViewById(R.id.tv_allow_choose));
      tap(login.findViewById(R.id.button_login));
      // The server's own error text is shown as the toast.
      waitFor(() -> "验证码错误".equals(toast()));
      assertFalse(login.isFinishing());
      assertEquals("", UserInfoManager.getUserToken());
      // A failed attempt leaves the stub's stored code for the phone in place.
      assertNotEquals(null, stub.codeFor(PHONE));
    }
  }
}
