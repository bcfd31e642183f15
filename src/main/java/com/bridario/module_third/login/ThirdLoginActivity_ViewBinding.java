/*
 * Connects ThirdLoginActivity to its layout. The constructor looks up each annotated view under
 * the root, type-checks it, and stores it in the activity's field. For five of the views it also
 * attaches a debouncing click listener that calls the activity's onClick. unbind reverses this: it
 * clears the fields and listeners, and a second call fails.
 */
package com.bridario.module_third.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bridario.module_third.R;

public class ThirdLoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null here marks the bindings as already cleared.
   */
  private ThirdLoginActivity target;

  /**
   * The five click views are kept so unbind can detach their listeners after the activity fields
   * have been nulled.
   */
  private View imgReturnClickView;
  private View tvSendCheckCodeClickView;
  private View buttonLoginClickView;
  private View tvUserProtocolClickView;
  private View tvUserPolicyClickView;

  @UiThread
  public ThirdLoginActivity_ViewBinding(ThirdLoginActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdLoginActivity_ViewBinding(final ThirdLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description names both the field and the
    // click method for the error message.
    view = Utils.findRequiredView(source, R.id.img_return, "field 'mImgReturn' and method 'onClick'");
    // castView fails with that description if the view is not an ImageView.
    target.mImgReturn = Utils.castView(view, R.id.img_return, "field 'mImgReturn'", ImageView.class);
    imgReturnClickView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before passing the view on,
    // and onClick then tells the five views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which looks up and type-checks in
    // a single call.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'mEtCheckCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_check_code, "field 'mTvSendCheckCode' and method 'onClick'");
    target.mTvSendCheckCode = Utils.castView(view, R.id.tv_send_check_code, "field 'mTvSendCheckCode'", TextView.class);
    tvSendCheckCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_login, "field 'mButtonLogin' and method 'onClick'");
    target.mButtonLogin = Utils.castView(view, R.id.button_login, "field 'mButtonLogin'", QMUIRoundButton.class);
    buttonLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "field 'mTvUserProtocol' and method 'onClick'");
    target.mTvUserProtocol = Utils.castView(view, R.id.tv_user_protocol, "field 'mTvUserProtocol'", TextView.class);
    tvUserProtocolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_policy, "field 'mTvUserPolicy' and method 'onClick'");
    target.mTvUserPolicy = Utils.castView(view, R.id.tv_user_policy, "field 'mTvUserPolicy'", TextView.class);
    tvUserPolicyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mTvAllowChoose gets no listener here, because the activity sets its click handling itself in
    // initDefaultData.
    target.mTvAllowChoose = Utils.findRequiredViewAsType(source, R.id.tv_allow_choose, "field 'mTvAllowChoose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdLoginActivity target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so this instance no longer refers to the activity.
    this.target = null;

    target.mImgReturn = null;
    target.mEtPhone = null;
    target.mEtCheckCode = null;
    target.mTvSendCheckCode = null;
    target.mButtonLogin = null;
    target.mTvUserProtocol = null;
    target.mTvUserPolicy = null;
    target.mTvAllowChoose = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // stored view is released.
    imgReturnClickView.setOnClickListener(null);
    imgReturnClickView = null;
    tvSendCheckCodeClickView.setOnClickListener(null);
    tvSendCheckCodeClickView = null;
    buttonLoginClickView.setOnClickListener(null);
    buttonLoginClickView = null;
    tvUserProtocolClickView.setOnClickListener(null);
    tvUserProtocolClickView = null;
    tvUserPolicyClickView.setOnClickListener(null);
    tvUserPolicyClickView = null;
  }
}
