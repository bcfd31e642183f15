/*
 * ButterKnife binding for ThirdMineFragment. The constructor fills the fragment's view fields from
 * the given root and sends clicks on those views to the fragment's onClick, and unbind clears both
 * the fields and the listeners. The binding holds the fragment from construction until unbind,
 * which may run only once.
 */
package com.bridario.module_third.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.bridario.module_third.R;

/**
 * Binds the 14 views of ThirdMineFragment and sends all their clicks to its onClick. unbind undoes both.
 */
public class ThirdMineFragment_ViewBinding implements Unbinder {
  private ThirdMineFragment target;

  /**
   * Holds its own references to the clickable views, so unbind can still reach them after it has
   * set the fragment's fields to null.
   */
  private View[] clickViews;

  @UiThread
  public ThirdMineFragment_ViewBinding(final ThirdMineFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type throws here, before any listener
    // has been set.
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mImgSetting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'mImgSetting'", ImageView.class);
    target.mRlVipCenter = Utils.findRequiredViewAsType(source, R.id.rl_vip_center, "field 'mRlVipCenter'", QMUIRoundRelativeLayout.class);
    target.mLlMyCare = Utils.findRequiredViewAsType(source, R.id.ll_my_care, "field 'mLlMyCare'", QMUIRoundLinearLayout.class);
    target.mLlMyTrack = Utils.findRequiredViewAsType(source, R.id.ll_my_track, "field 'mLlMyTrack'", QMUIRoundLinearLayout.class);
    target.mLlCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'mLlCourse'", QMUIRoundLinearLayout.class);
    target.mLlHelp = Utils.findRequiredViewAsType(source, R.id.ll_help, "field 'mLlHelp'", QMUIRoundLinearLayout.class);
    target.mLlMyShare = Utils.findRequiredViewAsType(source, R.id.ll_my_share, "field 'mLlMyShare'", QMUIRoundLinearLayout.class);
    target.mLlMyService = Utils.findRequiredViewAsType(source, R.id.ll_my_service, "field 'mLlMyService'", QMUIRoundLinearLayout.class);
    target.mLlFreeVip = Utils.findRequiredViewAsType(source, R.id.ll_free_vip, "field 'mLlFreeVip'", QMUIRoundLinearLayout.class);
    target.mLlMyRemmber = Utils.findRequiredViewAsType(source, R.id.ll_my_remmber, "field 'mLlMyRemmber'", QMUIRoundLinearLayout.class);
    target.mLlOut = Utils.findRequiredViewAsType(source, R.id.ll_out, "field 'mLlOut'", QMUIRoundLinearLayout.class);
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", QMUIRadiusImageView.class);

    // The @OnClick ids of onClick, each through a DebouncingOnClickListener as the generated bindings do.
    clickViews = new View[] {target.mLlMyRemmber, target.mLlOut, target.mImgIcon, target.mTvPhone, target.mTvNickName,
        target.mImgSetting, target.mRlVipCenter, target.mLlMyCare, target.mLlMyTrack, target.mLlCourse, target.mLlHelp,
        target.mLlMyShare, target.mLlMyService, target.mLlFreeVip};
    // ButterKnife's DebouncingOnClickListener shares one enabled flag among all its instances and
    // turns it back on with a post to the main thread. A second tap on any of these views before
    // that post runs is therefore dropped.
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is passed on, so onClick has to tell the views apart by id.
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdMineFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNickName = null;
    target.mTvPhone = null;
    target.mImgSetting = null;
    target.mRlVipCenter = null;
    target.mLlMyCare = null;
    target.mLlMyTrack = null;
    target.mLlCourse = null;
    target.mLlHelp = null;
    target.mLlMyShare = null;
    target.mLlMyService = null;
    target.mLlFreeVip = null;
    target.mLlMyRemmber = null;
    target.mLlOut = null;
    target.mImgIcon = null;

    // Removing the listeners drops their reference to the fragment, so views that outlive unbind
    // do not keep it alive.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
