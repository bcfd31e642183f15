/*
 * Base activity that gives subclasses a helper to set up the top bar and shortcuts to start
 * another activity.
 */
package com.bridario.lib_common.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.bridario.lib_common.R;

/**
 * 页面基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 设置布局中 topbar 的标题，返回键关闭页面
     */
    public void initTopbar(String title) {
        // The layout must contain a view with id topbar, so call this after setContentView, as
        // GpsActivity and WebViewActivity do.
        QMUITopBarLayout topbar = findViewById(R.id.topbar);
        topbar.setTitle(title);
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
    }

    public void toActivity(Class<?> cls) {
        toActivity(cls, null);
    }

    public void toActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // With a null bundle the activity starts with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
