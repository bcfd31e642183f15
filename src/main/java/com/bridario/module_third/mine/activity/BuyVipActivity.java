/*
 * Membership screen routed as /third/BuyVipActivity. It sets up a vertical list backed by
 * mVipList, asks the server for the VIP plans and refills that list from the reply.
 */
package com.bridario.module_third.mine.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.VIPAndDiamondInfo;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.module_third.R;
import com.bridario.module_third.mine.adapter.BuyVipAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心：服务器下发的会员套餐列表
 */
@Route(path = "/third/BuyVipActivity")
public class BuyVipActivity extends BaseActivity {
    /**
     * The adapter is given this same list, so changes made here followed by notifyDataSetChanged
     * are what refresh the rows.
     */
    private final List<VIPAndDiamondInfo> mVipList = new ArrayList<>();
    private BuyVipAdapter mBuyVipAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_vip);
        initTopbar("会员中心");
        RecyclerView rvVip = findViewById(R.id.rv_vip);
        rvVip.setLayoutManager(new LinearLayoutManager(this));
        mBuyVipAdapter = new BuyVipAdapter(this, R.layout.item_buy_vip, mVipList);
        rvVip.setAdapter(mBuyVipAdapter);
        NetRequestUtil.netSuccessRequest(this, null, "/v1/vip/getVipList", data -> {
            List<VIPAndDiamondInfo> list = DataAnalysisUtil.jsonToArrayList(data, VIPAndDiamondInfo.class);
            // A reply that cannot be parsed into a list leaves the rows as they were, while an
            // empty list clears them.
            if (list == null) return;
            // Clearing first keeps a repeated reply from doubling the plans.
            mVipList.clear();
            mVipList.addAll(list);
            mBuyVipAdapter.notifyDataSetChanged();
        });
    }
}
