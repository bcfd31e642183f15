/*
 * Covers the tab screens ThirdMainActivity and MainActivity, the PlayerMusicService they start,
 * and the location dialog that leads to the init request. assertTab checks the shown fragment and
 * the selected tab strip item together, looking fragments up by tag. TAGS and TABS line up by
 * index. The location tests use allowLocation and locateUntil from AppTest and count RefreshEvent
 * posts through the onRefresh subscriber. Robolectric's ShadowMediaPlayer stands in for the media
 * player, so the service's looping playback can be checked without audio.
 */
package com.bridario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.event.RefreshEvent;
import com.bridario.lib_common.util.PlayerMusicService;
import com.bridario.location.R;
import com.bridario.location.main.MainActivity;
import com.bridario.module_third.home.activity.ThirdMainActivity;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The main screen's tabs, the location fix, the music service and MainActivity. */
public class MainScreensTest extends AppTest {
  /**
   * Fragment tags in tab order; TAGS[i] belongs to the tab view TABS[i].
   */
  private static final String[] TAGS = {"ThirdMapFragment", "ThirdHomeFragment", "ThirdUtilFragment", "ThirdMineFragment"};
  private static final int[] TABS = {R.id.rl_tab_first, R.id.rl_tab_second, R.id.rl_tab_third, R.id.rl_tab_fourth};
  /**
   * Counts RefreshEvent posts, and only while this test object is registered on the default
   * EventBus.
   */
  private int refreshEvents;

  @Subscribe
  public void onRefresh(RefreshEvent event) {
    refreshEvents++;
  }

  /** Only the fragment of the given tab is visible, and only that tab is selected. */
  private static void assertTab(FragmentActivity activity, int index) {
    // Pending fragment transactions run on the main looper first; without this, a tab change made
    // by a click would not be visible yet.
    shadowOf(Looper.getMainLooper()).idle();
    for (int i = 0; i < TAGS.length; i++) {
      Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAGS[i]);
      // The tag is the assertion message. A fragment counts as shown only when it exists, is added
      // and is not hidden, so a hidden or missing fragment both read as not shown.
      assertEquals(TAGS[i], i == index, fragment != null && fragment.isAdded() && !fragment.isHidden());
      assertEquals(i == index, activity.findViewById(TABS[i]).isSelected());
    }
  }

  @Test
  public void tabsSwitchAndBackTwiceExits() {
    try (ActivityController<ThirdMainActivity> main = Robolectric.buildActivity(ThirdMainActivity.class).setup()) {
      ThirdMainActivity activity = main.get();
      // The screen opens on index 1, the second tab.
      assertTab(activity, 1);
      assertEquals(View.GONE, activity.findViewById(R.id.tv_message_num_second).getVisibility());
      // Building the main screen also starts the music service.
      assertEquals(PlayerMusicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
      activity.findViewById(R.id.rl_tab_first).performClick();
      assertTab(activity, 0);
      activity.findViewById(R.id.rl_tab_fourth).performClick();
      assertTab(activity, 3);
      // Tapping the tab that is already selected keeps it.
      activity.findViewById(R.id.rl_tab_fourth).performClick();
      assertTab(activity, 3);
      activity.findViewById(R.id.rl_tab_third).performClick();
      assertTab(activity, 2);
      // After recreation the screen is back on index 1, so the chosen tab does not survive.
      activity = main.recreate().get();
      assertTab(activity, 1);

      // The first back press is consumed with a toast and does not finish; the second press
      // finishes.
      assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
      assertEquals("再按一次退出程序", toast());
      assertFalse(activity.isFinishing());
      activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      assertTrue(activity.isFinishing());
    }
  }

  @Test
  public void musicServiceLoopsSilenceInTheForeground() {
    // Any media source reports a 1000 ms duration with no preparation delay, so playback can start
    // at once.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    AtomicReference<MediaPlayer> player = new AtomicReference<>();
    // The listener captures the player the service creates, so the test can inspect it afterwards.
    ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player.set(mediaPlayer));
    // startCommand is given flags 0 and start id 1.
    ServiceController<PlayerMusicService> service = Robolectric.buildService(PlayerMusicService.class).create().startCommand(0, 1);
    assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
    assertTrue(player.get().isLooping());
    assertTrue(player.get().isPlaying());
    service.destroy();
    // Destroying the service ends the player, its last state in ShadowMediaPlayer.
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.get()).getState());
  }

  @Test
  public void agreedLocationDialogStoresTheFixAndFetchesInitData() throws Exception {
    // Registering starts the refreshEvents count; the finally block unregisters even if an
    // assertion fails.
    EventBus.getDefault().register(this);
    allowLocation();
    try (ActivityController<ThirdMainActivity> main = Robolectric.buildActivity(ThirdMainActivity.class).setup()) {
      // Confirming the location dialog stores "1" under locationPermission.
      ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
      assertEquals("1", SPStaticUtils.getString("locationPermission"));
      locateUntil(() -> refreshEvents > 0);
      // Exactly one RefreshEvent is expected per fix.
      assertEquals(1, refreshEvents);
      // Compared to within 0.001, so any stored text that parses near 39.910 passes.
      assertEquals(39.910, Double.parseDouble(UserInfoManager.getLatitudeStr()), 1e-3);
      assertEquals(116.404, Double.parseDouble(UserInfoManager.getLongitudeStr()), 1e-3);
      // The fix time is stored as yyyy-MM-dd HH:mm:ss, for example 2000-01-01 12:00:00.
      assertTrue(SPStaticUtils.getString("addressTimeInfo").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
      assertEquals("2", SPStaticUtils.getString("noticeflag"));
      // The init request sends the same strings that were stored for the fix.
      assertEquals(UserInfoManager.getLongitudeStr(), stub.lastParams.get("/v1/init/getInitData").get("lng"));
      assertEquals(UserInfoManager.getLatitudeStr(), stub.lastParams.get("/v1/init/getInitData").get("lat"));
    } finally {
      EventBus.getDefault().unregister(this);
    }
  }

  @Test
  public void declinedDialogStoresNothingAndFailedFixKeepsTheLocation() throws Exception {
    try (ActivityController<ThirdMainActivity> main = Robolectric.buildActivity(ThirdMainActivity.class).setup()) {
      ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
      // Cancelling stores nothing, so locationPermission reads as the empty default, and no screen
      // is started.
      assertEquals("", SPStaticUtils.getString("locationPermission"));
      assertNull(shadowOf(app).getNextStartedActivity());
    }
    // Agreed before, permission granted, but no fix comes: the stored location stays.
    SPStaticUtils.put("locationPermission", "1");
    UserInfoManager.setLatitudeStr("1.5");
    allowLocation();
    // Clearing the recorded init request lets the end of the test tell that none was sent in this
    // run.
    stub.lastParams.remove("/v1/init/getInitData");
    try (ActivityController<ThirdMainActivity> main = Robolectric.buildActivity(ThirdMainActivity.class).setup()) {
      // The loop moves 100 seconds of main-looper time in 1-second steps, with a 20 ms real sleep
      // each step (about 2 s in all) so background threads get a chance to deliver a fix if one
      // were coming.
      for (int i = 0; i < 100; i++) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(20);
      }
      assertEquals("1.5", UserInfoManager.getLatitudeStr());
      assertNull(stub.lastParams.get("/v1/init/getInitData"));
    }
  }

  @Test
  public void mainActivityHostsTheTabFragmentsPerUiVariant() {
    try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
      MainActivity activity = main.get();
      // With the default app code, the fifth tab is hidden and the fourth is shown.
      assertEquals(View.GONE, activity.findViewById(R.id.rl_tab_fifth).getVisibility());
      assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_tab_fourth).getVisibility());
      assertTab(activity, 1);
      activity.findViewById(R.id.rl_tab_first).performClick();
      assertTab(activity, 0);
      activity.findViewById(R.id.rl_tab_fourth).performClick();
      assertTab(activity, 3);
      activity = main.recreate().get();
      assertTab(activity, 1);
      activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      assertTrue(activity.isFinishing());
    }
    // App code 50011 hides the fourth tab as well.
    UserInfoManager.setAppCode("50011");
    try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
      assertEquals(View.GONE, main.get().findViewById(R.id.rl_tab_fourth).getVisibility());
      assertEquals(View.GONE, main.get().findViewById(R.id.rl_tab_fifth).getVisibility());
      // Confirming the dialog on this variant starts the utilcode library's UtilsTransActivity.
      ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
      assertEquals("com.blankj.utilcode.util.UtilsTransActivity", nextStarted(app));
    }
  }
}
