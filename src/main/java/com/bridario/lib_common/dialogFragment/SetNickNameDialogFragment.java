/*
 * A dialog with one text field for a new nickname. Confirm closes it and posts a SetNickNameEvent
 * with the trimmed text on the default EventBus. The inflation context comes from onAttach, and
 * show and dismiss are guarded against lifecycle state the same way as the other dialogs in this
 * package.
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
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bridario.lib_common.R;
import com.bridario.lib_common.event.SetNickNameEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 输入昵称
 */
public class SetNickNameDialogFragment extends DialogFragment implements View.OnClickListener {
    private Context mContext;
    private EditText mEtNickName;
    private QMUIRoundButton mBtnSure;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // mContext is already set by onAttach, which runs before this.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_set_nick_name_dialog, null);
        mEtNickName = view.findViewById(R.id.et_nick_name);

        mBtnSure = view.findViewById(R.id.btn_sure);
        mBtnSure.setOnClickListener(this);
        // A transparent background leaves only the layout's own drawing visible.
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
        if (v == mBtnSure) {
            dismissDialog();
            // Input "  Tom " is sent as "Tom". Input of only spaces is sent as an empty string,
            // because this class makes no emptiness check.
            EventBus.getDefault().post(new SetNickNameEvent(mEtNickName.getText().toString().trim()));
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Swallows the IllegalStateException thrown when the host has already saved its state, so
        // the dialog just does not show.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    public void dismissDialog() {
        // Dismisses only while attached to an activity that is not finishing, and allows state
        // loss so a late dismiss does not throw.
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }
}
