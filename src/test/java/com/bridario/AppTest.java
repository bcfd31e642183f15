package com.bridario;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$third;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.lib_common.util.ViewClickUtil;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/** Runs the app under Robolectric against the stub server; SharedPreferences and the router start fresh per test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  protected static StubServer stub;
  protected Application app;

  @Before
  public void startApp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    Utils.init(app); // utilcode keeps the first test's Application in statics otherwise
    if (stub == null) stub = new StubServer(0);
    ApiConfig.BaseUrl = stub.url();
    ApiConfig.UploadUrl = stub.url() + "/upload";
    // An installed app is signed (the main screens log the signature's SHA1).
    SigningInfo signing = new SigningInfo();
    shadowOf(signing).setSignatures(new Signature[] {new Signature("0102030405")});
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signingInfo = signing;
    // ARouter keeps the first Application it was given in statics: let this test's app initialise it again.
    setStatic(ARouter.class, "hasInit", false);
    // Robolectric's clock starts again each test: forget the last tap time of the previous one.
    setStatic(ViewClickUtil.class, "lastClickTime", Long.MIN_VALUE / 2);
  }

  private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
    Field field = owner.getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, value);
  }

  @After
  public void clearPrefs() {
    shadowOf(Looper.getMainLooper()).idle(); // runs what the test's last taps posted (ButterKnife's debounce reset)
    SPStaticUtils.clear();
  }

  /** What a real device has: an app that answers ACTION_DIAL (else utilcode counts it as an emulator). */
  protected static void giveDialer(Application app) {
    ResolveInfo dialer = new ResolveInfo();
    dialer.activityInfo = new ActivityInfo();
    dialer.activityInfo.packageName = "com.android.dialer";
    dialer.activityInfo.name = "com.android.dialer.Dialer";
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456")), dialer);
  }

  /** The splash's router set-up, for tests that open a screen without the splash. */
  protected void initRouter() {
    ARouter.init(app);
    ARouter.getInstance().addRouteGroup(new ARouter$$Group$$third());
  }

  /** Runs the main looper until the condition holds (requests run on their own threads). */
  protected static void waitFor(BooleanSupplier condition) {
    for (int i = 0; i < 500; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) return;
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
    fail("condition not reached; latest toast: " + toast());
  }

  /** The user grants location and GPS is on. */
  protected void allowLocation() {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
  }

  /** The GPS reports a fix until the condition holds. */
  protected void locateUntil(BooleanSupplier condition) throws InterruptedException {
    ShadowLocationManager gps = shadowOf(app.getSystemService(LocationManager.class));
    for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      if (i % 10 == 5) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.908722);
        location.setLongitude(116.397499);
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        gps.simulateLocation(location);
      }
      Thread.sleep(20);
    }
  }

  /** The text of the latest toast, plain or utilcode's custom-view one. */
  protected static String toast() {
    shadowOf(Looper.getMainLooper()).idle();
    Toast toast = ShadowToast.getLatestToast();
    if (toast == null) return null;
    return ShadowToast.getTextOfLatestToast() != null ? ShadowToast.getTextOfLatestToast() : text(toast.getView());
  }

  /** The first text inside a view. */
  protected static String text(View view) {
    if (view instanceof TextView) return ((TextView) view).getText().toString();
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      String text = text(((ViewGroup) view).getChildAt(i));
      if (text != null) return text;
    }
    return null;
  }

  protected static String nextStarted(Application app) {
    Intent intent = shadowOf(app).getNextStartedActivity();
    return intent == null ? null : intent.getComponent().getClassName();
  }
}
