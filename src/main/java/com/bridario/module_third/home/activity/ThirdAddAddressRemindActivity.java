/*
 * Lets the user add or edit one named location entry in a list that belongs to the user given by
 * uid, then submits the whole list. The caller passes uid, position, the list as JSON and, for
 * edit mode, the entry itself as JSON; with no entry the screen adds a new one. Tapping the
 * address row opens GpsActivity, whose result fills address, geo and range. The top-bar button
 * checks that a name and an address are set, updates the list, and posts it as JSON; the screen
 * closes only after a successful response.
 */
package com.bridario.module_third.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.bridario.lib_common.activity.GpsActivity;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.PersonListInfo;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.module_third.R;
import com.bridario.module_third.R2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThirdAddAddressRemindActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R2.id.topbar)
    QMUITopBarLayout mTopbar;
    @BindView(R2.id.rl_select_address)
    RelativeLayout mRlSelectAddress;
    @BindView(R2.id.et_address_name)
    EditText mEtAddressName;
    @BindView(R2.id.tv_address)
    TextView mTvAddress;


    /**
     * These three hold the current pick; an empty address blocks submission, and range stays at
     * 500 unless an edited entry or a map result replaces it.
     */
    private String address = "";
    private String geo = "";
    private int range = 500;
    private int uid;
    /**
     * Index in mInOutLocationsBeanList that the entry being edited occupies; after an add it is
     * moved to the new last slot.
     */
    private int position;
    private List<PersonListInfo.InOutLocationsBean> mInOutLocationsBeanList;
    private PersonListInfo.InOutLocationsBean mInOutLocationsBeanPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_add_address_remind);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        initTopbar("添加地点");
        mInOutLocationsBeanList = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            uid = extras.getInt("uid");
            position = extras.getInt("position");
            // If the list extra cannot be parsed into a list, an empty list is used so that add
            // mode can still append.
            mInOutLocationsBeanList = DataAnalysisUtil.jsonToArrayList(extras.getString("mInOutLocationsBeanList"),PersonListInfo.InOutLocationsBean.class);
            if (mInOutLocationsBeanList == null) {
                mInOutLocationsBeanList = new ArrayList<>();
            }
            mInOutLocationsBeanPosition = DataAnalysisUtil.jsonToBean(extras.getString("mInOutLocationsBeanPosition"),PersonListInfo.InOutLocationsBean.class);
        }
        // A parsed entry switches the screen to edit mode and pre-fills the name, the address and
        // the stored range.
        if (mInOutLocationsBeanPosition != null) {
            mEtAddressName.setText(mInOutLocationsBeanPosition.getKeyName());
            address=mInOutLocationsBeanPosition.getGeoDesc();
            geo =mInOutLocationsBeanPosition.getGeo();
            mTvAddress.setText(mInOutLocationsBeanPosition.getGeoDesc());
            range = mInOutLocationsBeanPosition.getRange();
        }
        mRlSelectAddress.setOnClickListener(this);
        mTopbar.addRightTextButton("完成", R.id.topbar_right_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name check runs before the address check, so a missing name is reported
                // first.
                if (TextUtils.isEmpty(mEtAddressName.getText().toString())) {
                    ToastUtils.showLong("请输入地点名称");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showLong("请选择地址");
                    return;
                }
                // Add mode appends a new entry marked effective, and a later press edits that entry.
                // Edit mode overwrites the entry at position and leaves its effect flag unchanged.
                if (mInOutLocationsBeanPosition == null) {
                    PersonListInfo.InOutLocationsBean inOutLocationsBean = new PersonListInfo.InOutLocationsBean();
                    inOutLocationsBean.setGeo(geo);
                    inOutLocationsBean.setGeoDesc(address);
                    inOutLocationsBean.setKeyName(mEtAddressName.getText().toString());
                    inOutLocationsBean.setRange(range);
                    inOutLocationsBean.setEffect(true);
                    mInOutLocationsBeanList.add(inOutLocationsBean);
                    mInOutLocationsBeanPosition = inOutLocationsBean;
                    position = mInOutLocationsBeanList.size() - 1;
                    changeInOutLocations();
                } else {
                    mInOutLocationsBeanPosition.setGeo(geo);
                    mInOutLocationsBeanPosition.setGeoDesc(address);
                    mInOutLocationsBeanPosition.setKeyName(mEtAddressName.getText().toString());
                    mInOutLocationsBeanPosition.setRange(range);
                    // Writing the edited object back at position overwrites whatever that slot
                    // held; position comes from the caller or from an earlier add.
                    mInOutLocationsBeanList.set(position, mInOutLocationsBeanPosition);
                    changeInOutLocations();
                }


            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the map-picker result with data updates the fields; a cancelled pick leaves the
        // earlier address, geo and range unchanged.
        if (requestCode == 299 && data != null) {
            Bundle bundle = data.getExtras();
            address = bundle.getString("address");
            geo = bundle.getString("geo");
            // getInt returns 0 when the result has no range, so that value replaces the previous
            // range.
            range = bundle.getInt("range");
            mTvAddress.setText(address);
        }
    }

    @Override
    public void onClick(View v) {
        // Registered only on the address row, so every click here opens the map picker with the
        // request code checked above.
        startActivityForResult(new Intent(this, GpsActivity.class), 299);
    }

    private void changeInOutLocations() {
        // The whole list is sent, not just the changed entry, so the request replaces the stored
        // list for this uid.
        String jsonString = JSON.toJSONString(mInOutLocationsBeanList);
        Map<String, String> map = new ArrayMap<>();
        map.put("uid", uid + "");
        map.put("inOutLocations", jsonString);
        // Only a success callback is given, so after a failed request the screen stays open and
        // the local list keeps the change.
        NetRequestUtil.netSuccessRequest(this, map, "/v1/watch/changeInOutLocations", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String message) {
                ToastUtils.showLong("提交成功");
                finish();
            }
        });
    }

}
