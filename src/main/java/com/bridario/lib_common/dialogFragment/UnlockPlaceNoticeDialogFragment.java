/*
 * Shows a notice dialog with a close link, a confirm button and a delete button, choosing its
 * layout by the channel's UI variant. onAttach keeps the host activity as the context that
 * onCreateView inflates with, and the fragment lifecycle runs attachment first. Each of the three
 * views dismisses the dialog. Confirm then opens the VIP purchase screen, and delete posts a
 * DeleteFriendEvent on the default EventBus.
 */
package com.bridario.lib_common.dialogFragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bridario.lib_common.R;
import com.bridario.lib_common.constant.AppCodeConstant;
import com.bridario.lib_common.event.DeleteFriendEvent;
import com.bridario.lib_common.util.ActivityUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 位置解锁提示对话框
 */
public class UnlockPlaceNoticeDialogFragment extends DialogFragment implements View.OnClickListener {
    private Context mContext;
    private TextView mTvClose;
    private QMUIRoundButton mBtnSure, mBtnDelete;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Checks run in the order second, seventh, eighth, and each matching check also writes its
        // UI version into UserInfoManager. Any other channel falls through to the default layout.
        if (AppCodeConstant.isBelongSecondUI()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_second_unlock_place_notice_dialog, null);
        } else if (AppCodeConstant.isBelongSeventhUI()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_seventh_place_notice_dialog, null);
        } else if (AppCodeConstant.isBelongEighthUI()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_release_second_unlock_place_notice_dialog, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_unlock_place_notice_dialog, null);
        }
        // Each of the four layouts must contain tv_close, btn_sure and btn_delete with these view
        // types, or setting the listeners fails.
        mTvClose = view.findViewById(R.id.tv_close);
        mTvClose.setOnClickListener(this);

        mBtnSure = view.findViewById(R.id.btn_sure);
        mBtnSure.setOnClickListener(this);

        mBtnDelete = view.findViewById(R.id.btn_delete);
        mBtnDelete.setOnClickListener(this);

        // Colour 0 is fully transparent, so the window's default dialog background is hidden and
        // only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return view;
    }

    @Override
    public void onAttach(Activity context) {
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        if (v == mTvClose) {
            dismissDialog();
        } else if (v == mBtnSure) {
            // The dialog is dismissed before the purchase screen is started.
            dismissDialog();
            ActivityUtil.startBuyVipActivity();
        } else if (v == mBtnDelete) {
            dismissDialog();
            // The event carries no data; whichever subscriber is registered on the default bus
            // decides what gets deleted.
            EventBus.getDefault().post(new DeleteFriendEvent());
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    public void dismissDialog() {
        // Nothing happens when the fragment has no activity or the activity is finishing. Allowing
        // state loss avoids an exception if the host's state is already saved.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }
}
