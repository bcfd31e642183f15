/*
 * Static login helpers: token checks, sending a verification code with a 60-second button
 * countdown, and submitting the login request. The countdown timer, the last context passed to
 * login, and its loading dialog live in static fields shared by every caller. destory cancels or
 * dismisses whatever those fields hold and clears them, and it can run at any point.
 */
package com.bridario.module_third.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.bean.LoginSubmitInfo;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.ActivityUtil;

import java.util.Map;

/**
 * 登陆组件
 */

public class ThirdLoginWidgetUtil {
    //定时器
    private static CountDownTimer mTimer;
    /**
     * Set by login to the context it was given and kept until destory clears it.
     */
    private static Context mContext;

    //活动指示标识
    private static QMUITipDialog mTipDialog;


    /**
     * 页面跳转
     */
    public static boolean startLoginActivity(Context context) {
        // Returns true when there is no token and the login screen has been opened, and false when
        // a token exists and nothing is started.
        if (TextUtils.isEmpty(UserInfoManager.getUserToken())) {
            ActivityUtil.startLoginActivity();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否登录
     */
    public static boolean isLogin() {
        if (TextUtils.isEmpty(UserInfoManager.getUserToken())) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 发送验证码
     */
    public static void sendCheckCode(final TextView tvSendCheckCode, Context context, final String phone) {
        // A null argument returns silently, before the button is disabled or a timer starts.
        if (tvSendCheckCode == null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (phone == null) {
            return;
        }
        // The button stays disabled until onFinish, which blocks repeat requests during the
        // countdown.
        tvSendCheckCode.setEnabled(false);
        // Runs 60 seconds with 1-second ticks, and each new timer replaces mTimer so only the
        // latest is cancelled by destory; for example, 42500 ms left shows 42s.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCheckCode.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                tvSendCheckCode.setEnabled(true);
                tvSendCheckCode.setText("获取验证码");
            }
        }.start();
        // The countdown is already running before this request, so it continues whether or not the
        // send succeeds.
        Map<String, String> map = new ArrayMap<>();
        map.put("phone", phone);
        NetRequestUtil.netSuccessRequest(context, map, "/v1/login/sendPhoneCode", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showLong("验证码已发送");
            }
        });
    }


    /**
     * 手机登录
     */
    public static void phoneLogin(Context context, String lng, String lat, String phone, String code) {
        // The empty token means login leaves the shanYanToken key out of the request.
        login(context, lng, lat, phone, code, "");
    }


    /**
     * 请求登录接口
     */
    private static void login(Context context, String lng, String lat, String phone, String code, String shanYanToken) {
        // Stored statically so destory can release the context and dialog later.
        mContext = context;
        mTipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载...")
                .create();
        mTipDialog.show();
        // lng and lat are always put into the map; phone, code and shanYanToken are added only
        // when non-empty.
        Map<String, String> map = new ArrayMap<>();
        map.put("lng", lng);
        map.put("lat", lat);
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        if (!TextUtils.isEmpty(code)) {
            map.put("code", code);
        }
        if (!TextUtils.isEmpty(shanYanToken)) {
            map.put("shanYanToken", shanYanToken);
        }
        NetRequestUtil.netSuccessRequest(context, mTipDialog, map, "/v1/login/submit", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                // If the result cannot be parsed into LoginSubmitInfo, a toast is shown and the
                // loading dialog is dismissed here.
                LoginSubmitInfo loginSubmitInfo = DataAnalysisUtil.jsonToBean(result, LoginSubmitInfo.class);
                if (loginSubmitInfo == null) {
                    ToastUtils.showLong("数据异常，请重试");
                    if (mTipDialog != null) {
                        mTipDialog.dismiss();
                    }
                    return;
                }
            }
        });
    }


    /**
     * 销毁
     */
    @SuppressLint("MissingPermission")
    public static void destory() {
        // Each field is checked before it is used and then nulled, so a repeat call does nothing.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mContext != null) {
            mContext = null;
        }
        if (mTipDialog != null) {
            mTipDialog.dismiss();
            mTipDialog = null;
        }
    }


}
