/*
 * Home page fragment that inflates its layout and wires up the notice entry. A tap first lets
 * ThirdLoginWidgetUtil send the user to login, and only otherwise opens ThirdNoticeActivity.
 */
package com.bridario.module_third.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bridario.lib_common.base.BaseFragment;
import com.bridario.module_third.R;
import com.bridario.module_third.home.activity.ThirdNoticeActivity;
import com.bridario.module_third.login.ThirdLoginWidgetUtil;

/**
 * 首页
 */
public class ThirdHomeFragment extends BaseFragment {

    public static ThirdHomeFragment newInstance() {
        return new ThirdHomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third_home, container, false);
        // 消息中心：未登录先去登录
        view.findViewById(R.id.ll_notice).setOnClickListener(v -> {
            // A true result means the login path was taken, so the notice screen is not opened on
            // that tap.
            if (ThirdLoginWidgetUtil.startLoginActivity(getActivity())) return;
            getBaseActivity().toActivity(ThirdNoticeActivity.class);
        });
        return view;
    }
}
