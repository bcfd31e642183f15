/*
 * ButterKnife binding that looks up the activity's views by id in a root view and stores them in
 * the activity's fields, then clears those fields again in unbind. The binding holds the activity
 * only until unbind.
 */
package com.bridario.module_third.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.bridario.module_third.R;

/**
 * Binds the four views of ThirdAddAddressRemindActivity. unbind clears the references again.
 */
public class ThirdAddAddressRemindActivity_ViewBinding implements Unbinder {
  private ThirdAddAddressRemindActivity target;

  @UiThread
  public ThirdAddAddressRemindActivity_ViewBinding(ThirdAddAddressRemindActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity must already
    // have set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdAddAddressRemindActivity_ViewBinding(ThirdAddAddressRemindActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has another
    // type, so a change to the layout breaks construction instead of leaving a null field.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    target.mRlSelectAddress = Utils.findRequiredViewAsType(source, R.id.rl_select_address, "field 'mRlSelectAddress'", RelativeLayout.class);
    target.mEtAddressName = Utils.findRequiredViewAsType(source, R.id.et_address_name, "field 'mEtAddressName'", EditText.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdAddAddressRemindActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mRlSelectAddress = null;
    target.mEtAddressName = null;
    target.mTvAddress = null;
  }
}
