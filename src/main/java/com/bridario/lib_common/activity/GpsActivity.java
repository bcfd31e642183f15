/*
 * Lets the user pick a place. It requests one location fix, shows the coordinates and fills in the
 * address. On confirm it returns the address, the coordinates and an integer radius to the caller
 * through setResult. The confirm button will not finish the screen until a fix has arrived and
 * both input fields are filled.
 */
package com.bridario.lib_common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.ToastUtils;
import com.bridario.lib_common.R;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.interf.AMapLocationCallback;
import com.bridario.lib_common.util.AMapUtil;

/**
 * 选择地点：定位得到坐标，用户确认地址后返回 address、geo（"lng,lat"）和 range（提醒半径，米）
 */
public class GpsActivity extends BaseActivity {
    private EditText mEtAddress;
    private EditText mEtRange;
    private TextView mTvGeo;
    /**
     * Empty until a successful fix arrives. The confirm handler reads emptiness as "no fix yet",
     * and a failed fix leaves it empty.
     */
    private String geo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps);
        initTopbar("选择地点");
        mEtAddress = findViewById(R.id.et_address);
        mTvGeo = findViewById(R.id.tv_geo);
        mEtRange = findViewById(R.id.et_range);
        AMapUtil.getLocation(this, new AMapLocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                // Longitude comes first: 116.39 and 39.9 give "116.39,39.9", the same order that
                // PersonListInfo's geo uses.
                geo = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
                mTvGeo.setText(geo);
                // Fills the address only when the field is empty, so text the user typed before
                // the fix arrived is kept.
                if (TextUtils.isEmpty(mEtAddress.getText())) {
                    mEtAddress.setText(aMapLocation.getAddress());
                }
            }

            @Override
            public void onLocationFail() {
                ToastUtils.showLong("定位失败，请检查定位权限");
            }
        });
        findViewById(R.id.btn_sure).setOnClickListener(v -> {
            if (TextUtils.isEmpty(geo)) {
                ToastUtils.showLong("正在定位，请稍候");
                return;
            }
            if (TextUtils.isEmpty(mEtAddress.getText())) {
                ToastUtils.showLong("请输入地址");
                return;
            }
            if (TextUtils.isEmpty(mEtRange.getText())) {
                ToastUtils.showLong("请输入提醒半径");
                return;
            }
            Intent data = new Intent();
            data.putExtra("address", mEtAddress.getText().toString());
            data.putExtra("geo", geo);
            // The radius goes back as an int extra, so the receiving screen reads it with
            // getIntExtra.
            data.putExtra("range", Integer.parseInt(mEtRange.getText().toString()));
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
