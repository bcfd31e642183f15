/*
 * Builds and shows a Dialog from a layout the caller chooses, fills in its title, message and
 * button texts, and reports through DialogCallBack which button closed it.
 */
package com.bridario.lib_common.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridario.lib_common.R;

/**
 * 自定义布局的提示对话框
 */
public class MyDialogTool {

    /**
     * At most one of the two methods runs per dialog, and it runs after the dialog has been
     * dismissed. The callback must not be null, because either button calls it.
     */
    public interface DialogCallBack {
        void setOnConfrimListener();

        void setOnCancelListener();
    }

    /**
     * 布局需有 tv_title、tv_message、tv_confirm、tv_cancel
     */
    public static Dialog showCustomLayoutDialog(Context context, int layoutId, String title, String message, String confirm, String cancel, DialogCallBack callBack) {
        Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_message)).setText(message);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setText(confirm);
        tvConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            callBack.setOnConfrimListener();
        });
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setText(cancel);
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            callBack.setOnCancelListener();
        });
        dialog.setContentView(view);
        // The back key and taps outside the dialog are ignored, so only the two buttons or the
        // returned Dialog can close it.
        dialog.setCancelable(false);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        return dialog;
    }
}
