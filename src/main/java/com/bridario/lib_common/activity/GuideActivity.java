/*
 * Shows the guide screen. The enter button stores the guide flag in UserInfoManager, opens the
 * main screen through ActivityUtil and finishes, so the guide is not left in the back stack.
 */
package com.bridario.lib_common.activity;

import android.os.Bundle;

import com.bridario.lib_common.R;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.util.ActivityUtil;

/**
 * 引导页：进入后不再显示
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_enter).setOnClickListener(v -> {
            UserInfoManager.setIsGuide(true);
            ActivityUtil.startMainActivity();
            finish();
        });
    }
}
