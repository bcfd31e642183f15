/*
 * Shows the user's notice list from the server and lets them accept or reject view requests
 * inline. onCreate binds the views and then calls getDataList and initRvList. The request callback
 * and the adapter share mNoticeBeans: the callback refills that list in place and notifies the
 * adapter. Accepting or rejecting posts an audit request and then reloads the whole list.
 */
package com.bridario.module_third.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.NoticeBean;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.ViewClickUtil;
import com.bridario.module_third.R;
import com.bridario.module_third.home.adapter.ThirdNoticeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThirdNoticeActivity extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate through ThirdNoticeActivity_ViewBinding, which looks
     * these views up by R.id.ll_empty_notice and R.id.rv_notice.
     */
    @BindView(2131493116)
    LinearLayout mLlEmptyNotice;
    @BindView(2131493291)
    RecyclerView mRvNotice;

    private ThirdNoticeAdapter mNoticeAdapter;
    /**
     * The adapter holds this same list, so it must be changed in place; assigning a new list would
     * leave the adapter showing the old one.
     */
    private List<NoticeBean> mNoticeBeans = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_notice);
        ButterKnife.bind(this);
        initDefaultData();
    }

    private void initDefaultData() {
        initTopbar("消息中心");
        getDataList();
        initRvList();
    }

    private void getDataList() {
        Map<String, String> map = new ArrayMap<>();
        // Requests only the first page of type 0 notices.
        map.put("type", "0");
        map.put("page", "1");
        NetRequestUtil.netSuccessRequest(this, map, "/v1/notice/getList", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String s) {
                // Cleared before parsing so that entries from a previous load never mix with new
                // ones. An empty result swaps the list for the empty view.
                mNoticeBeans.clear();
                List<NoticeBean> beans = DataAnalysisUtil.jsonToArrayList(s, NoticeBean.class);
                if (beans.size() == 0) {
                    mRvNotice.setVisibility(View.GONE);
                    mLlEmptyNotice.setVisibility(View.VISIBLE);
                } else {
                    mRvNotice.setVisibility(View.VISIBLE);
                    mLlEmptyNotice.setVisibility(View.GONE);
                    mNoticeBeans.addAll(beans);
                    mNoticeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initRvList() {
        mRvNotice.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mNoticeAdapter = new ThirdNoticeAdapter(this, R.layout.item_third_notice, mNoticeBeans);
        mRvNotice.setAdapter(mNoticeAdapter);

        mNoticeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // singleClick drops rapid repeated taps, so one tap sends at most one audit
                // request.
                if (!ViewClickUtil.singleClick())
                    return;
                NoticeBean noticeBean = mNoticeBeans.get(position);
                // The cancel view rejects the request (status 2) and the agree button accepts it
                // (status 1).
                if (view.getId() == R.id.tv_cancel) {
                    auditWatchApply(noticeBean.getWatchId(), 2);
                } else if (view.getId() == R.id.btn_agree) {
                    auditWatchApply(noticeBean.getWatchId(), 1);
                }
            }
        });
    }

    /**
     * 同意或拒绝被查看人的查看请求
     *
     * @param status  1=同意，2=拒绝
     */
    private void auditWatchApply(int watchId, int status) {
        Map<String, String> map = new ArrayMap<>();
        map.put("watchId", watchId + "");
        map.put("status", status + "");
        NetRequestUtil.netSuccessRequest(this, map, "/v1/watch/auditWatchApply", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String s) {
                // Reloads the list after a successful audit so the handled request reflects its
                // new state.
                getDataList();
            }
        });
    }

}
