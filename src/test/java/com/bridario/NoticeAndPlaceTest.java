package com.bridario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.activity.GpsActivity;
import com.bridario.lib_common.bean.PersonListInfo.InOutLocationsBean;
import com.bridario.module_third.R;
import com.bridario.module_third.home.activity.ThirdAddAddressRemindActivity;
import com.bridario.module_third.home.activity.ThirdMainActivity;
import com.bridario.module_third.home.activity.ThirdNoticeActivity;
import com.bridario.module_third.login.ThirdLoginActivity;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The notice centre from the home tab, and place reminders with the place picker. */
public class NoticeAndPlaceTest extends AppTest {
  private static final String ME = "13700000003";
  private static final String LIST = "[{\"effect\":false,\"geo\":\"1,2\",\"geoDesc\":\"家的地址\",\"keyName\":\"家\",\"range\":300},"
      + "{\"effect\":true,\"geo\":\"3,4\",\"geoDesc\":\"公司地址\",\"keyName\":\"公司\",\"range\":800}]";

  private static String rowText(RecyclerView list, int position, int id) {
    return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
  }

  private static void tapRow(RecyclerView list, int position, int id) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
  }

  @Test
  public void noticesAreAgreedOrRefusedAndReloaded() {
    int first = stub.requestWatch("13700000004", ME);
    int second = stub.requestWatch("13700000005", ME);
    Intent open;
    initRouter();
    try (ActivityController<ThirdMainActivity> main = Robolectric.buildActivity(ThirdMainActivity.class).setup()) {
      shadowOf(Looper.getMainLooper()).idle();
      main.get().findViewById(R.id.ll_notice).performClick(); // the home tab's 消息中心, signed out
      assertEquals(ThirdLoginActivity.class.getName(), nextStarted(app));
      UserInfoManager.setUserToken(stub.login(ME));
      main.get().findViewById(R.id.ll_notice).performClick();
      open = shadowOf(app).getNextStartedActivity();
    }
    try (ActivityController<ThirdNoticeActivity> controller = Robolectric.buildActivity(ThirdNoticeActivity.class, open).setup()) {
      RecyclerView list = controller.get().findViewById(R.id.rv_notice);
      waitFor(() -> list.getChildCount() == 2);
      assertEquals("13700000004 申请查看你的位置", rowText(list, 0, R.id.tv_notice_content));
      tapRow(list, 0, R.id.btn_agree);
      waitFor(() -> stub.watchStatus(first) == 1 && rowText(list, 0, R.id.tv_notice_content).endsWith("（已同意）"));
      tapRow(list, 1, R.id.tv_cancel);
      waitFor(() -> stub.watchStatus(second) == 2 && rowText(list, 1, R.id.tv_notice_content).endsWith("（已拒绝）"));
      assertEquals(View.GONE, controller.get().findViewById(R.id.ll_empty_notice).getVisibility());
    }
    UserInfoManager.setUserToken(stub.login("13700000006"));
    try (ActivityController<ThirdNoticeActivity> controller = Robolectric.buildActivity(ThirdNoticeActivity.class).setup()) {
      waitFor(() -> controller.get().findViewById(R.id.ll_empty_notice).getVisibility() == View.VISIBLE);
      assertEquals(View.GONE, controller.get().findViewById(R.id.rv_notice).getVisibility());
    }
  }

  @Test
  public void addModePicksAPlaceAndPostsTheList() throws Exception {
    UserInfoManager.setUserToken(stub.login(ME));
    Intent intent = new Intent(app, ThirdAddAddressRemindActivity.class).putExtra("uid", 7).putExtra("mInOutLocationsBeanList", LIST);
    try (ActivityController<ThirdAddAddressRemindActivity> controller = Robolectric.buildActivity(ThirdAddAddressRemindActivity.class, intent).setup()) {
      ThirdAddAddressRemindActivity remind = controller.get();
      View done = remind.findViewById(R.id.topbar_right_button);
      done.performClick();
      assertEquals("请输入地点名称", toast());
      ((EditText) remind.findViewById(R.id.et_address_name)).setText("学校");
      done.performClick();
      assertEquals("请选择地址", toast());

      remind.findViewById(R.id.rl_select_address).performClick();
      Intent pick = shadowOf(remind).getNextStartedActivityForResult().intent;
      allowLocation();
      assertEquals(GpsActivity.class.getName(), pick.getComponent().getClassName());
      try (ActivityController<GpsActivity> gps = Robolectric.buildActivity(GpsActivity.class, pick).setup()) {
        TextView geo = gps.get().findViewById(R.id.tv_geo);
        locateUntil(() -> geo.getText().length() > 0);
        assertEquals("", ((EditText) gps.get().findViewById(R.id.et_address)).getText().toString());
        ((EditText) gps.get().findViewById(R.id.et_address)).setText("海淀区学院路1号");
        EditText range = gps.get().findViewById(R.id.et_range);
        assertEquals("500", range.getText().toString());
        range.setText("");
        gps.get().findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入提醒半径", toast());
        assertFalse(gps.get().isFinishing());
        range.setText("1200");
        gps.get().findViewById(R.id.btn_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gps.get()).getResultCode());
        shadowOf(remind).receiveResult(pick, Activity.RESULT_OK, shadowOf(gps.get()).getResultIntent());
      }
      assertEquals("海淀区学院路1号", ((TextView) remind.findViewById(R.id.tv_address)).getText().toString());
      done.performClick();
      waitFor(() -> "提交成功".equals(toast()));
      assertTrue(remind.isFinishing());
      List<InOutLocationsBean> saved = JSON.parseArray(stub.inOutLocations.get("7"), InOutLocationsBean.class);
      assertEquals(3, saved.size());
      assertEquals("学校", saved.get(2).getKeyName());
      assertTrue(saved.get(2).isEffect());
      assertEquals(1200, saved.get(2).getRange());
      assertTrue(saved.get(2).getGeo().matches("116\\.40\\d*,39\\.91\\d*"));
    }
  }

  @Test
  public void editModeReplacesTheEntryInPlace() {
    UserInfoManager.setUserToken(stub.login(ME));
    Intent intent = new Intent(app, ThirdAddAddressRemindActivity.class).putExtra("uid", 8).putExtra("position", 1)
        .putExtra("mInOutLocationsBeanList", LIST).putExtra("mInOutLocationsBeanPosition", JSON.parseArray(LIST).getString(1));
    try (ActivityController<ThirdAddAddressRemindActivity> controller = Robolectric.buildActivity(ThirdAddAddressRemindActivity.class, intent).setup()) {
      assertEquals("公司地址", ((TextView) controller.get().findViewById(R.id.tv_address)).getText().toString());
      ((EditText) controller.get().findViewById(R.id.et_address_name)).setText("新公司");
      controller.get().findViewById(R.id.topbar_right_button).performClick();
      waitFor(() -> controller.get().isFinishing());
    }
    List<InOutLocationsBean> saved = JSON.parseArray(stub.inOutLocations.get("8"), InOutLocationsBean.class);
    assertEquals(2, saved.size());
    assertEquals("家", saved.get(0).getKeyName());
    assertEquals("新公司", saved.get(1).getKeyName());
    assertEquals(800, saved.get(1).getRange());
    assertEquals("3,4", saved.get(1).getGeo());
  }
}
