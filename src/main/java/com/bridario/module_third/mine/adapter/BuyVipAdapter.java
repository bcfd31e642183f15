/*
 * Fills one list row per VIP plan (VIPAndDiamondInfo): BaseQuickAdapter calls convert for each
 * bound row, which writes the name, prices and description and then styles the row by whether the
 * plan is the default one. The view fields only hold the views of the row converted last, and each
 * call reassigns them before use, so they carry no state between rows. The default plan gets the
 * selected background and one accent color, and every other plan gets the normal background and
 * white text.
 */
package com.bridario.module_third.mine.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridario.lib_common.bean.VIPAndDiamondInfo;
import com.bridario.module_third.R;

import java.util.List;

public class BuyVipAdapter extends BaseQuickAdapter<VIPAndDiamondInfo, BaseViewHolder> {

    private RelativeLayout mRlVip;
    private TextView mTvVipName;
    private TextView mTvVipYuan;
    private TextView mTvVipRealPrice;
    private TextView mTvVipOriginPrice;
    private TextView mTvVipPerDayPrice;
    private TextView mTvVipDesc;


    /**
     * Stores the context in the inherited mContext field, which convert needs to load the
     * drawables and colors.
     */
    public BuyVipAdapter(Context context, int layoutResId, @Nullable List<VIPAndDiamondInfo> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPAndDiamondInfo item) {

        mTvVipName = helper.getView(R.id.tv_vip_name);
        // The yuan label is looked up here so it can be recolored together with the prices below.
        mTvVipYuan = helper.getView(R.id.tv_tv_vip_real_price_yuan);

        mTvVipName.setText(item.getName());
        mTvVipRealPrice = helper.getView(R.id.tv_vip_real_price);
        mTvVipRealPrice.setText(item.getRealAmount());
        mTvVipOriginPrice = helper.getView(R.id.tv_vip_origin_price);
        // The original price gets a yuan sign, and the next line ORs the strike-through flag into
        // the paint's existing flags so the other paint flags stay set.
        mTvVipOriginPrice.setText("￥" + item.getOriginAmount());
        mTvVipOriginPrice.getPaint().setFlags(mTvVipOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mTvVipPerDayPrice = helper.getView(R.id.tv_vip_per_day_price);
        // Wraps the per-day price in a short note, for example a per-day price of 0.5 gives
        // "(仅0.5元/天)".
        mTvVipPerDayPrice.setText("(仅" + item.getPricePerDay() + "元/天)");

        mTvVipDesc = helper.getView(R.id.tv_vip_desc);
        if (TextUtils.isEmpty(item.getDescri())) {//描述信息
            // INVISIBLE instead of GONE keeps the description's layout space, so rows with and
            // without a description keep the same layout.
            mTvVipDesc.setVisibility(View.INVISIBLE);
        } else {
            mTvVipDesc.setVisibility(View.VISIBLE);
            mTvVipDesc.setText(item.getDescri());
        }
        mRlVip = helper.getView(R.id.rl_vip);

        // Only the value 1 marks the default plan, and any other value gets the normal style. Both
        // branches set the same views, so a reused row never keeps colors from the plan it showed
        // before.
        if (item.getIsDefault() == 1) {
            mRlVip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.img_second_vip_item_selected));
            mTvVipName.setTextColor(ContextCompat.getColor(mContext, R.color.c_A95924));
            mTvVipRealPrice.setTextColor(ContextCompat.getColor(mContext, R.color.c_A95924));
            mTvVipYuan.setTextColor(ContextCompat.getColor(mContext, R.color.c_A95924));
            mTvVipPerDayPrice.setTextColor(ContextCompat.getColor(mContext, R.color.c_A95924));
        } else {
            mRlVip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.img_second_vip_item_normal));
            mTvVipName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mTvVipRealPrice.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mTvVipYuan.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mTvVipPerDayPrice.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }
}
