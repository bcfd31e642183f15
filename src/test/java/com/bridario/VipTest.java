package com.bridario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.bridario.lib_common.dialogFragment.UnlockPlaceNoticeDialogFragment;
import com.bridario.lib_common.dialogFragment.UnlockVipDialogFragment;
import com.bridario.lib_common.event.DeleteFriendEvent;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.module_third.R;
import com.bridario.module_third.home.activity.ThirdAddLoveTaActivity;
import com.bridario.module_third.mine.activity.BuyVipActivity;
import com.bridario.module_third.mine.activity.ThirdBuyVipActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The VIP plans and the two unlock dialogs. */
public class VipTest extends AppTest {
  private int deleteEvents;

  @Subscribe
  public void onDelete(DeleteFriendEvent event) {
    deleteEvents++;
  }

  private static <T extends View> T cell(RecyclerView list, int row, int id) {
    return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
  }

  @Test
  public void plansShowWithTheDefaultHighlighted() {
    initRouter();
    ActivityUtil.startBuyVipActivity();
    assertEquals(ThirdBuyVipActivity.class.getName(), nextStarted(app));
    for (Class<? extends BuyVipActivity> screen : new Class[] {BuyVipActivity.class, ThirdBuyVipActivity.class}) {
      try (ActivityController<? extends BuyVipActivity> controller = Robolectric.buildActivity(screen).setup()) {
        RecyclerView list = controller.get().findViewById(R.id.rv_vip);
        waitFor(() -> list.getChildCount() == 2);
        int brown = ContextCompat.getColor(app, R.color.c_A95924);
        assertEquals("月度会员", ((TextView) cell(list, 0, R.id.tv_vip_name)).getText().toString());
        assertEquals(R.drawable.img_second_vip_item_normal, shadowOf(cell(list, 0, R.id.rl_vip).getBackground()).getCreatedFromResId());
        assertEquals(0xFFFFFFFF, ((TextView) cell(list, 0, R.id.tv_vip_name)).getCurrentTextColor());
        assertEquals(View.INVISIBLE, cell(list, 0, R.id.tv_vip_desc).getVisibility());
        assertEquals("￥60", ((TextView) cell(list, 0, R.id.tv_vip_origin_price)).getText().toString());
        assertTrue((((TextView) cell(list, 0, R.id.tv_vip_origin_price)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("(仅1.0元/天)", ((TextView) cell(list, 0, R.id.tv_vip_per_day_price)).getText().toString());
        assertEquals(R.drawable.img_second_vip_item_selected, shadowOf(cell(list, 1, R.id.rl_vip).getBackground()).getCreatedFromResId());
        assertEquals(brown, ((TextView) cell(list, 1, R.id.tv_vip_real_price)).getCurrentTextColor());
        assertEquals("198", ((TextView) cell(list, 1, R.id.tv_vip_real_price)).getText().toString());
        assertEquals("最划算", ((TextView) cell(list, 1, R.id.tv_vip_desc)).getText().toString());
        assertEquals(View.VISIBLE, cell(list, 1, R.id.tv_vip_desc).getVisibility());
      }
    }
  }

  /** Shows the dialog from a screen, taps the view and answers whether the dialog went away. */
  private static boolean tapInDialog(Activity host, DialogFragment dialog, int id) {
    dialog.show(host.getFragmentManager(), "unlock");
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(dialog.getDialog().isShowing());
    dialog.getView().findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return !dialog.isAdded();
  }

  @Test
  public void unlockDialogsCloseOpenTheVipScreenOrDeleteTheFriend() {
    initRouter();
    EventBus.getDefault().register(this);
    try (ActivityController<ThirdAddLoveTaActivity> controller = Robolectric.buildActivity(ThirdAddLoveTaActivity.class).setup()) {
      Activity host = controller.get();
      assertTrue(tapInDialog(host, new UnlockPlaceNoticeDialogFragment(), R.id.tv_close));
      assertEquals(0, deleteEvents);
      assertEquals(null, nextStarted(app));
      assertTrue(tapInDialog(host, new UnlockPlaceNoticeDialogFragment(), R.id.btn_sure));
      assertEquals(ThirdBuyVipActivity.class.getName(), nextStarted(app));
      assertTrue(tapInDialog(host, new UnlockPlaceNoticeDialogFragment(), R.id.btn_delete));
      assertEquals(1, deleteEvents);

      assertTrue(tapInDialog(host, new UnlockVipDialogFragment(), R.id.tv_close));
      assertTrue(tapInDialog(host, new UnlockVipDialogFragment(), R.id.btn_sure));
      assertEquals(null, nextStarted(app));
      assertFalse(host.isFinishing());
    } finally {
      EventBus.getDefault().unregister(this);
    }
  }
}
