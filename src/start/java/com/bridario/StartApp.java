package com.bridario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/**
 * Starts the app as a launcher does, under Robolectric (its host here): MyApplication, then the activity of the
 * launcher intent, against the stub server, on a device that has a dialer. Prints what the screen shows.
 * Run: mvn -B -ntp -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() throws Exception {
    StubServer stub = new StubServer(0);
    System.setProperty("bridario.api", stub.url()); // read when ApiConfig first loads: server, upload and page addresses
    AppTest.giveDialer(RuntimeEnvironment.getApplication());

    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    Activity activity = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    for (int i = 0; i < 50; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    StringBuilder screen = new StringBuilder("== " + activity.getClass().getSimpleName() + " ==\n");
    WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
    for (String name : windows.getViewRootNames()) {
      print(windows.getRootView(name), screen);
    }
    System.out.println(screen);
    stub.stop();
  }

  private static void print(View view, StringBuilder screen) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      screen.append(view instanceof android.widget.Button || view.isClickable() ? "[" : "").append(((TextView) view).getText())
          .append(view instanceof android.widget.Button || view.isClickable() ? "]" : "").append('\n');
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      print(((ViewGroup) view).getChildAt(i), screen);
    }
  }
}
