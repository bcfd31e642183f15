/*
 * A screen that shows only the shared activity_third_title layout, with its top bar heading set to
 * 定位设置 through BaseActivity's initTopbar.
 */
package com.bridario.module_third.mine.activity;

import android.os.Bundle;

import com.bridario.lib_common.base.BaseActivity;
import com.bridario.module_third.R;

/**
 * 定位设置
 */
public class ThirdLocationSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_title);
        initTopbar("定位设置");
    }
}
