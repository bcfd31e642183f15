/*
 * Fills ThirdNoticeActivity's two view fields by id and clears them on unbind. The one-argument
 * constructor searches the window's decor view. unbind may run only once per binding.
 */
package com.bridario.module_third.home.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridario.module_third.R;

public class ThirdNoticeActivity_ViewBinding implements Unbinder {
    private ThirdNoticeActivity target;

    @UiThread
    public ThirdNoticeActivity_ViewBinding(ThirdNoticeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThirdNoticeActivity_ViewBinding(ThirdNoticeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has the wrong type, and its
        // message names the field.
        target.mLlEmptyNotice = Utils.findRequiredViewAsType(source, R.id.ll_empty_notice, "field 'mLlEmptyNotice'", LinearLayout.class);
        target.mRvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'mRvNotice'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThirdNoticeActivity target = this.target;
        // target is nulled below, so a second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlEmptyNotice = null;
        target.mRvNotice = null;
    }
}
