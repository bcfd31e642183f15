/*
 * Gates features on a stored user token and drives phone-code login. sendCheckCode locks the send
 * button for a 60-second countdown while it requests a code. phoneLogin submits location, phone
 * and code, stores the returned token and audit flag, then finishes the hosting activity. The
 * timer, the last login context and the loading dialog sit in static fields shared across calls,
 * so only the most recent countdown and dialog are tracked, and destory cancels and clears them.
 */
package com.bridario.lib_common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.bean.LoginSubmitInfo;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;

import java.util.Map;

public class LoginWidgetUtil {

    private static CountDownTimer mTimer;
    private static Context mContext;
    private static QMUITipDialog mTipDialog;

    /**
     * Returns true when the stored token is null or empty, meaning the caller has no logged-in
     * user.
     */
    public static boolean startLoginActivity(Context context) {
        if (TextUtils.isEmpty(UserInfoManager.getUserToken())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The inverse of startLoginActivity: true only for a non-empty stored token.
     */
    public static boolean isLogin() {
        if (TextUtils.isEmpty(UserInfoManager.getUserToken())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns without doing anything if any argument is null. Otherwise the countdown starts
     * before the request is sent, so the button stays locked for the full minute even if the
     * request fails.
     */
    public static void sendCheckCode(TextView tvSendCheckCode, Context context, String phone) {
        if (null == tvSendCheckCode || null == context || null == phone) {
            return;
        }
        // Stays disabled until onFinish, so taps during the countdown cannot send another request.
        tvSendCheckCode.setEnabled(false);
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds by integer division; for example, 45200 ms left shows "45s".
                tvSendCheckCode.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                tvSendCheckCode.setEnabled(true);
                tvSendCheckCode.setText("获取验证码");
            }
        };
        mTimer.start();

        // Only the phone number is sent, and the toast appears only through the success callback.
        Map<String, String> map = new ArrayMap<>();
        map.put("phone", phone);
        NetRequestUtil.netSuccessRequest(context, map, "/v1/login/sendPhoneCode", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showLong("验证码已发送");
            }
        });
    }

    public static void phoneLogin(Context context, String lng, String lat, String phone, String code) {
        login(context, lng, lat, phone, code, "");
    }

    /**
     * Keeps the context and dialog in static fields so destory can release them. Longitude and
     * latitude are always sent, while phone and code are added only when non-empty.
     */
    private static void login(Context context, String lng, String lat, String phone, String code, String wxCode) {
        mContext = context;
        mTipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载...")
                .create();
        mTipDialog.show();
        Map<String, String> map = new ArrayMap<>();
        map.put("lng", lng);
        map.put("lat", lat);
        if (!TextUtils.isEmpty(phone))
            map.put("phone", phone);
        if (!TextUtils.isEmpty(code))
            map.put("code", code);
        // The dialog is handed to the request, and it is also dismissed below on both outcomes of
        // parsing.
        NetRequestUtil.netSuccessRequest(context, mTipDialog, map, "/v1/login/submit", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String data) {
                LoginSubmitInfo loginSubmitInfo = DataAnalysisUtil.jsonToBean(data, LoginSubmitInfo.class);
                if (null == loginSubmitInfo) {
                    ToastUtils.showLong("数据异常，请重试");
                    if (null != mTipDialog) mTipDialog.dismiss();
                    return;
                }
                if (null != mTipDialog) mTipDialog.dismiss();
                // The token saved here is what isLogin and startLoginActivity read from then on.
                UserInfoManager.setUserToken(loginSubmitInfo.getToken());
                UserInfoManager.setbPhoneAudit(loginSubmitInfo.isbPhoneAudit());
                // Finishes the activity behind the captured context parameter rather than
                // mContext, so destory clearing mContext does not change this step.
                if (null != context)
                    ActivityUtils.getActivityByContext(context).finish();
            }
        });
    }

    /**
     * Every step is null-checked, so calling this before any timer or dialog exists just leaves
     * the fields null.
     */
    @SuppressLint("MissingPermission")
    public static void destory() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mContext) {
            mContext = null;
        }
        if (mTipDialog != null) mTipDialog.dismiss();
        mTipDialog = null;
    }
}
