/*
 * Binds each NoticeBean to a row of the given layout and shows its content there. Taps on the
 * row's tv_cancel and btn_agree go to the adapter's item-child click listener, which the owner
 * sets.
 */
package com.bridario.module_third.home.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridario.lib_common.bean.NoticeBean;
import com.bridario.module_third.R;

import java.util.List;

/**
 * 消息列表：每条显示内容，拒绝与同意两个按钮
 */
public class ThirdNoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    public ThirdNoticeAdapter(Context context, int layoutResId, @Nullable List<NoticeBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {
        helper.setText(R.id.tv_notice_content, item.getContent());
        // That listener tells the two buttons apart by view id and receives the position of the
        // row.
        helper.addOnClickListener(R.id.tv_cancel, R.id.btn_agree);
    }
}
