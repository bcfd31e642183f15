/*
 * Binds five views of the settings screen to fields of ThirdSettingActivity and sends their clicks
 * to the activity's onClick, then undoes both in unbind. The constructor looks up each view by id
 * under the source view, casts it into the matching target field, keeps its own reference to it
 * and attaches a debouncing click listener. unbind clears the target's fields and then the
 * listeners, and may run only once per binding: a second call throws IllegalStateException.
 */
package com.bridario.module_third.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridario.module_third.R;

public class ThirdSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null first there, so a repeated unbind call is detected.
   */
  private ThirdSettingActivity target;

  /**
   * Private copies of the clickable views, kept so unbind can still remove their listeners after
   * it has nulled the target's fields.
   */
  private View rlUserProtocolView;
  private View rlUserPrivacyView;
  private View rlAboutUsView;
  private View tvLogoutView;
  private View rlDeleteAccountView;

  @UiThread
  public ThirdSettingActivity_ViewBinding(ThirdSettingActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdSettingActivity_ViewBinding(final ThirdSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and its error message names both the
    // field and the click method that needed it.
    view = Utils.findRequiredView(source, R.id.rl_user_protocol, "field 'mRlUserProtocol' and method 'onClick'");
    target.mRlUserProtocol = Utils.castView(view, R.id.rl_user_protocol, "field 'mRlUserProtocol'", RelativeLayout.class);
    rlUserProtocolView = view;
    // The debouncing listener drops quick repeat clicks before they reach the activity, and all
    // five views share the single target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_privacy, "field 'mRlUserPrivacy' and method 'onClick'");
    target.mRlUserPrivacy = Utils.castView(view, R.id.rl_user_privacy, "field 'mRlUserPrivacy'", RelativeLayout.class);
    rlUserPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'mRlAboutUs' and method 'onClick'");
    target.mRlAboutUs = Utils.castView(view, R.id.rl_about_us, "field 'mRlAboutUs'", RelativeLayout.class);
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onClick'");
    target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete_account, "field 'mRlDeleteAccount' and method 'onClick'");
    target.mRlDeleteAccount = Utils.castView(view, R.id.rl_delete_account, "field 'mRlDeleteAccount'", RelativeLayout.class);
    rlDeleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdSettingActivity target = this.target;
    // A second unbind fails here instead of reaching the view fields below, which are already null
    // by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlUserProtocol = null;
    target.mRlUserPrivacy = null;
    target.mRlAboutUs = null;
    target.mTvLogout = null;
    target.mRlDeleteAccount = null;

    // Removing each listener releases the anonymous class that holds the final target, then the
    // view reference itself is dropped.
    rlUserProtocolView.setOnClickListener(null);
    rlUserProtocolView = null;
    rlUserPrivacyView.setOnClickListener(null);
    rlUserPrivacyView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    rlDeleteAccountView.setOnClickListener(null);
    rlDeleteAccountView = null;
  }
}
