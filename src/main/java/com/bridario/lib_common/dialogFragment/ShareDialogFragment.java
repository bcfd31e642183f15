/*
 * A dialog that invites the user to share the app. Close dismisses it. Share dismisses it and
 * opens the system chooser with a plain-text ACTION_SEND intent whose message includes the
 * app_name string resource.
 */
package com.bridario.lib_common.dialogFragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bridario.lib_common.R;

/**
 * 分享应用：打开系统分享
 */
public class ShareDialogFragment extends DialogFragment implements View.OnClickListener {
    private Context mContext;
    private TextView mTvClose;
    private QMUIRoundButton mBtnShare;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_share_dialog, null);
        mTvClose = view.findViewById(R.id.tv_close);
        mTvClose.setOnClickListener(this);

        mBtnShare = view.findViewById(R.id.btn_share);
        mBtnShare.setOnClickListener(this);
        // A transparent window background so only the layout itself is drawn.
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
        } else if (v == mBtnShare) {
            dismissDialog();
            // With ACTION_SEND and type text/plain, any installed app that accepts text is offered
            // in the chooser.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The app name is read from resources, so the message follows whatever app_name the
            // build defines.
            intent.putExtra(Intent.EXTRA_TEXT, "我在用「" + mContext.getString(R.string.app_name) + "」和家人好友共享位置，一起来用吧！");
            // Starts through the activity kept in onAttach. An activity context does not need
            // FLAG_ACTIVITY_NEW_TASK, which a non-activity context would require.
            mContext.startActivity(Intent.createChooser(intent, "分享到"));
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // If the host has saved its state, the IllegalStateException is swallowed and nothing
            // is shown.
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    public void dismissDialog() {
        // Guards against a detached or finishing activity and uses the state-loss variant so a
        // late dismiss cannot throw.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }
}
