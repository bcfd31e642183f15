/*
 * A screen that shows only the shared activity_third_title layout, with its top bar heading set to
 * 我关注的TA through BaseActivity's initTopbar.
 */
package com.bridario.module_third.home.activity;

import android.os.Bundle;

import com.bridario.lib_common.base.BaseActivity;
import com.bridario.module_third.R;

/**
 * 我关注的人
 */
public class ThirdAddLoveTaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_title);
        initTopbar("我关注的TA");
    }
}
