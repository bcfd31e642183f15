/*
 * Runs a phone-number and verification-code login screen. onClick routes taps by view id: it
 * closes the screen, requests a code, or opens the agreement and privacy pages. For login it first
 * checks the phone and code lengths and the consent toggle, then hands the request to
 * LoginWidgetUtil. The activity registers with EventBus in onCreate and unregisters in onDestroy,
 * and while registered a LoginEvent repeats the login with whatever the two fields hold.
 */
package com.bridario.module_third.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.dialogFragment.LoginTipsDialogFragment;
import com.bridario.lib_common.event.LoginEvent;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.ViewClickUtil;
import com.bridario.lib_common.widget.LoginWidgetUtil;
import com.bridario.module_third.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ARouter registers this activity under this path string, so other modules can open it without a
 * compile-time reference to the class.
 */
@Route(path = "/third/ThirdLoginActivity")
public class ThirdLoginActivity extends BaseActivity {
    @BindView(R.id.img_return)
    ImageView mImgReturn;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_check_code)
    EditText mEtCheckCode;
    @BindView(R.id.tv_send_check_code)
    TextView mTvSendCheckCode;
    @BindView(R.id.button_login)
    QMUIRoundButton mButtonLogin;
    @BindView(R.id.tv_user_protocol)
    TextView mTvUserProtocol;
    @BindView(R.id.tv_user_policy)
    TextView mTvUserPolicy;
    @BindView(R.id.tv_allow_choose)
    TextView mTvAllowChoose;

    /**
     * Consent starts unticked, so the login button only shows the tips dialog until the user taps
     * mTvAllowChoose once.
     */
    private boolean isAllowChoose = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_login);
        // Binding must come before initDefaultData, which uses mButtonLogin and mTvAllowChoose;
        // without it those fields are still null there.
        ButterKnife.bind(this);
        initDefaultData();
        // Registration is what lets setLogin receive LoginEvent, and it is balanced by the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化数据
     */
    private void initDefaultData() {
        mButtonLogin.setChangeAlphaWhenPress(true);
        //切换用户勾选状态
        mTvAllowChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the left drawable to match, so the icon and
                // isAllowChoose stay in step.
                if (isAllowChoose) {
                    isAllowChoose = false;
                    //用户未选中
                    mTvAllowChoose.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(ThirdLoginActivity.this, R.drawable.img_third_allow_cancel), null, null, null);
                } else {
                    isAllowChoose = true;
                    //用户选中
                    mTvAllowChoose.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(ThirdLoginActivity.this, R.drawable.img_third_allow_choose), null, null, null);
                }
            }
        });
        // The gap between icon and text is 4 pixels, since this setter takes pixels rather than
        // dp.
        mTvAllowChoose.setCompoundDrawablePadding(4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginWidgetUtil.destory();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.img_return, R.id.tv_send_check_code, R.id.button_login, R.id.tv_user_protocol, R.id.tv_user_policy})
    public void onClick(View view) {
        // When ViewClickUtil.singleClick() returns false, the tap is dropped and none of the
        // branches below run.
        if (!ViewClickUtil.singleClick())
            return;
        //关闭当前页面
        if (view.getId() == R.id.img_return) {
            finish();
        }
        //发送验证码
        else if (view.getId() == R.id.tv_send_check_code) {
            if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                ToastUtils.showLong("请输入手机号");
                return;
            }
            // Only the character count is checked; for example a 10-character entry such as
            // 1380013800 is rejected, while any 11-character entry passes on to the next step.
            if (mEtPhone.getText().length() != 11) {
                ToastUtils.showLong("请输入正确的手机号");
                return;
            }
            LoginWidgetUtil.sendCheckCode(mTvSendCheckCode, this, mEtPhone.getText().toString());
        }
        //登录
        else if (view.getId() == R.id.button_login) {
            if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
                ToastUtils.showLong("请输入手机号");
                return;
            }
            if (mEtPhone.getText().length() != 11) {
                ToastUtils.showLong("请输入正确的手机号");
                return;
            }
            if (TextUtils.isEmpty(mEtCheckCode.getText().toString())) {
                ToastUtils.showLong("请输入验证码");
                return;
            }
            // The code must be exactly 4 characters, so a 6-character code is rejected here before
            // any request is made.
            if (mEtCheckCode.getText().length() != 4) {
                ToastUtils.showLong("请输入正确的验证码");
                return;
            }
            // Consent is checked last, after both field checks pass; when it is unticked the user
            // sees the tips dialog and no request is sent.
            if (!isAllowChoose) {
                LoginTipsDialogFragment loginTipsDialogFragment = new LoginTipsDialogFragment();
                loginTipsDialogFragment.show(getFragmentManager(), "");
                return;
            }
            // Coordinates come from UserInfoManager as strings and are sent together with the
            // entered phone and code.
            LoginWidgetUtil.phoneLogin(this, UserInfoManager.getLongitudeStr(), UserInfoManager.getLatitudeStr(), mEtPhone.getText().toString(), mEtCheckCode.getText().toString());
        }
        //查看用户协议
        else if (view.getId() == R.id.tv_user_protocol) {
            ActivityUtil.startWebViewActivity("用户协议", ApiConfig.UserAgreementUrl);
        }
        //查看隐私政策
        else if (view.getId() == R.id.tv_user_policy) {
            ActivityUtil.startWebViewActivity("隐私政策", ApiConfig.PrivacyAgreementUrl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLogin(LoginEvent loginEvent) {
        // Delivered on the main thread, this repeats phoneLogin with the current field text,
        // without rerunning the length and consent checks from onClick.
        LoginWidgetUtil.phoneLogin(this, UserInfoManager.getLongitudeStr(), UserInfoManager.getLatitudeStr(), mEtPhone.getText().toString(), mEtCheckCode.getText().toString());
    }
}
