/*
 * Settings screen whose rows are bound by ButterKnife and handled in one onClick method. Two rows
 * open web pages at the agreement addresses from ApiConfig, one shows the app name and version,
 * and logout and account deletion both go through confirm. confirm asks the user first, then calls
 * the given server path; on a reply it clears local user data, posts LogoutEvent and closes the
 * screen.
 */
package com.bridario.module_third.mine.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.event.LogoutEvent;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.module_third.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置：用户协议、隐私政策、关于我们、退出登录、注销账号
 */
public class ThirdSettingActivity extends BaseActivity {
    @BindView(R.id.rl_user_protocol)
    RelativeLayout mRlUserProtocol;
    @BindView(R.id.rl_user_privacy)
    RelativeLayout mRlUserPrivacy;
    @BindView(R.id.rl_about_us)
    RelativeLayout mRlAboutUs;
    @BindView(R.id.tv_logout)
    TextView mTvLogout;
    @BindView(R.id.rl_delete_account)
    RelativeLayout mRlDeleteAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_setting);
        // Must follow setContentView, because binding looks the rows up in the inflated layout.
        ButterKnife.bind(this);
        initTopbar("设置");
    }

    @OnClick({R.id.rl_user_protocol, R.id.rl_user_privacy, R.id.rl_about_us, R.id.tv_logout, R.id.rl_delete_account})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_user_protocol) {
            ActivityUtil.startWebViewActivity("用户协议", ApiConfig.UserAgreementUrl);
        } else if (id == R.id.rl_user_privacy) {
            ActivityUtil.startWebViewActivity("隐私政策", ApiConfig.PrivacyAgreementUrl);
        } else if (id == R.id.rl_about_us) {
            // The dialog's 确定 button has no listener and only dismisses the dialog.
            new AlertDialog.Builder(this).setTitle(AppUtils.getAppName())
                    .setMessage("版本 " + AppUtils.getAppVersionName()).setPositiveButton("确定", null).show();
        } else if (id == R.id.tv_logout) {
            confirm("确定要退出登录?", "/v1/user/loginOut", "退出成功");
        } else if (id == R.id.rl_delete_account) {
            confirm("注销后账号数据将被删除且无法恢复，确定要注销账号?", "/v1/user/deleteAccount", "账号已注销");
        }
    }

    /**
     * 确认后请求服务器，成功后清除用户数据并关闭页面
     */
    private void confirm(String message, String path, String success) {
        // 取消 has no listener and only closes the dialog, so nothing is sent unless 确定 is tapped.
        new AlertDialog.Builder(this).setMessage(message).setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> NetRequestUtil.netSuccessRequest(this, null, path, data -> {
                    // User data is removed before LogoutEvent is posted, so its handlers already
                    // find it gone. finish runs inside the reply handler, so the screen stays open
                    // until the server answers.
                    UserInfoManager.removeAllData();
                    ToastUtils.showLong(success);
                    EventBus.getDefault().post(new LogoutEvent());
                    finish();
                })).show();
    }
}
