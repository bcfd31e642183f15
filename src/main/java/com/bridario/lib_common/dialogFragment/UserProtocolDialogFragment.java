/*
 * Shows the user agreement and privacy consent dialog, picking its layout by channel UI variant
 * and blocking every way out except the two choices. The two text links open the agreement pages
 * in a web activity and leave the dialog open. Agreeing dismisses it, stores a flag in
 * UserInfoManager, reports consent to the AMap services SDK and posts an EnterAppEvent on the
 * default EventBus. Disagreeing exits the whole app.
 */
package com.bridario.lib_common.dialogFragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amap.api.services.core.ServiceSettings;
import com.blankj.utilcode.util.AppUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bridario.lib_common.R;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.constant.AppCodeConstant;
import com.bridario.lib_common.event.EnterAppEvent;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.lib_common.util.ActivityUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 对话框
 */
public class UserProtocolDialogFragment extends DialogFragment implements View.OnClickListener {
    private Context mContext;
    private TextView mTvUserProtocol, mTvUserPolicy, mTvDisagree;
    private QMUIRoundButton mBtnAgree;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Checks run from second through eighth in this order, and each matching check stores its
        // UI version as a side effect. The fifth variant reuses the fourth layout, and unmatched
        // channels get the default layout.
        if (AppCodeConstant.isBelongSecondUI()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_second_dialog_user_protocol, null);
        } else if (AppCodeConstant.isBelongThirdUI()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_third_dialog_user_protocol, null);
        } else if (AppCodeConstant.isBelongFourthUI()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_fourth_dialog_user_protocol, null);
        } else if (AppCodeConstant.isBelongFifthUI()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_fourth_dialog_user_protocol, null);
        } else if (AppCodeConstant.isBelongSixthUI()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_sixth_dialog_user_protocol, null);
        } else if (AppCodeConstant.isBelongSeventhUI()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_seventh_dialog_user_protocol, null);
        } else if (AppCodeConstant.isBelongEighthUI()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_release_second_dialog_user_protocol, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_dialog_user_protocol, null);
        }
        // Every layout chosen above must contain these four ids with matching view types.
        mTvUserProtocol = view.findViewById(R.id.tv_user_protocol);
        mTvUserProtocol.setOnClickListener(this);

        mTvUserPolicy = view.findViewById(R.id.tv_user_policy);
        mTvUserPolicy.setOnClickListener(this);

        mBtnAgree = view.findViewById(R.id.btn_agree);
        mBtnAgree.setOnClickListener(this);

        mTvDisagree = view.findViewById(R.id.tv_disagree);
        mTvDisagree.setOnClickListener(this);
        // Reports to the AMap services SDK, with both flags true, that the privacy notice is being
        // shown. The user's consent itself is reported only when agree is clicked.
        ServiceSettings.updatePrivacyShow(mContext, true, true);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // The dialog is neither cancelable nor closed by outside taps, so the only ways out are
        // agree and disagree.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes both the down and up events of the back key, so back
                // cannot close the dialog. All other keys are passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity context) {
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        if (v == mTvUserProtocol) {
            // The links only open pages; the dialog remains showing underneath for the decision.
            ActivityUtil.startPrivacyWebActivity(getActivity(), "用户协议", ApiConfig.UserAgreementUrl);
        } else if (v == mTvUserPolicy) {
            ActivityUtil.startPrivacyWebActivity(getActivity(), "隐私协议", ApiConfig.PrivacyAgreementUrl);
        } else if (v == mBtnAgree) {
            dismissDialog();
            // Dismissal and storing the flag come before consent is reported and EnterAppEvent is
            // posted.
            UserInfoManager.setIsShowUserProtocolDialog(true);
            ServiceSettings.updatePrivacyAgree(mContext, true);
            EventBus.getDefault().post(new EnterAppEvent());
        } else if (v == mTvDisagree) {
            // Disagreeing never closes the dialog on its own; the app exits instead.
            AppUtils.exitApp();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // An IllegalStateException from showing is swallowed, so on that failure no consent
            // dialog appears and no choice is recorded.
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    public void dismissDialog() {
        // With no attached activity, or one that is finishing, the dialog is left as it is.
        // Otherwise it is dismissed even if state was saved.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }
}
