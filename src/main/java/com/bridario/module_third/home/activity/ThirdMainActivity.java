/*
 * Hosts a four-tab screen whose fragments share one container, and at launch it starts a music
 * playback service and tries to get a location fix. initView wires the tab clicks and calls
 * initFragments, which drops any restored fragments, builds the fragment list and shows index 1.
 * It then reads stored consent flags to decide whether to show a consent dialog, request
 * permission, or go straight to startLocation. Each successful fix stores coordinates, address and
 * time in UserInfoManager and calls getInitData, whose parsed reply saveInitData copies into
 * UserInfoManager. Back presses are intercepted, so the activity finishes only on a second press
 * within two seconds.
 */
package com.bridario.module_third.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.InitInfo;
import com.bridario.lib_common.event.RefreshEvent;
import com.bridario.lib_common.interf.AMapLocationCallback;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.AMapUtil;
import com.bridario.lib_common.util.L;
import com.bridario.lib_common.util.MyDialogTool;
import com.bridario.lib_common.util.PlayerMusicService;
import com.bridario.module_third.R;
import com.bridario.module_third.home.fragment.ThirdHomeFragment;
import com.bridario.module_third.location.ThirdMapFragment;
import com.bridario.module_third.mine.fragment.ThirdMineFragment;
import com.bridario.module_third.utils.fragment.ThirdUtilFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under this path so other modules can open it by path instead of by
 * class.
 */
@Route(path = "/third/ThirdMainActivity")
public class ThirdMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches against.
     */
    private static final int IMAGE_PICKER = 102;

    /**
     * Index into mFragments of the fragment currently shown. It starts at 0 before initFragments
     * switches to 1, so the first switch treats fragment 0 as the one to hide.
     */
    private int mCurrentIndex;
    private FrameLayout mFlContainer;
    /**
     * Order matches the tab order (0 map, 1 home, 2 util, 3 mine); switchFragments and onClick
     * index straight into it.
     */
    private List<Fragment> mFragments;

    private RelativeLayout mRlTabFirst;
    private RelativeLayout mRlTabSecond;
    private RelativeLayout mRlTabThird;
    private RelativeLayout mRlTabFourth;
    /**
     * Badge on the second tab; switchFragments hides it whenever tab 1 is shown.
     */
    private TextView mTvMessageNumSecond;
    private int mMessageNum = 0;

    /**
     * Set in onCreate, so it refers to the most recently created instance of this activity, and
     * cleared when that instance is destroyed.
     */
    public static ThirdMainActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_third_main);
        initView();
    }

    public void initView() {
        // Logs the app's signing-certificate SHA1 at verbose level.
        L.v("SHA1SHA1:", String.valueOf(AppUtils.getAppSignaturesSHA1()));
        mRlTabFirst = findViewById(R.id.rl_tab_first);
        mRlTabSecond = findViewById(R.id.rl_tab_second);
        mRlTabThird = findViewById(R.id.rl_tab_third);
        mRlTabFourth = findViewById(R.id.rl_tab_fourth);
        mTvMessageNumSecond = findViewById(R.id.tv_message_num_second);

        mRlTabFirst.setOnClickListener(this);
        mRlTabSecond.setOnClickListener(this);
        mRlTabThird.setOnClickListener(this);
        mRlTabFourth.setOnClickListener(this);
        // Only a starting state: initFragments switches to index 1 right after, which moves the
        // selection to the second tab.
        mRlTabFirst.setSelected(true);

        initFragments();
        Intent intent = new Intent();
        intent.setClass(this, PlayerMusicService.class);
        // On Android O and later a service started from here must go through
        // startForegroundService, which requires the service to call startForeground shortly
        // after; older versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    private void initFragments() {
        // Fragments restored after a recreation are removed, so only the new instances below fill
        // the container.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            restored.remove(fragment);
        }
        // commitNow runs the removal synchronously, so restored copies are gone before
        // switchFragments adds the new instances with the same tags.
        restored.commitNow();
        mFragments = new ArrayList<>();
        mFragments.add(ThirdMapFragment.newInstance());
        mFragments.add(ThirdHomeFragment.newInstance());
        mFragments.add(ThirdUtilFragment.newInstance());
        mFragments.add(ThirdMineFragment.newInstance());
        // Home is shown first; since mCurrentIndex is still 0, the index check in switchFragments
        // passes.
        switchFragments(1);

        // locationPermission is "1" once the user accepted the dialog; locationPermission2 is "1"
        // once permission was denied on Android Q or later. With both set, location starts without
        // asking; with only the first set, permission is requested again; otherwise the dialog is
        // shown.
        if (SPStaticUtils.getString("locationPermission").equals("1")) {
            if (SPStaticUtils.getString("locationPermission2").equals("1")) {
                startLocation();
            } else {
                getUserLocationPermission();
            }
        } else {
            // Confirming stores the consent flag and requests permission. Cancelling does nothing,
            // so there is no location fix this launch and the dialog returns on the next launch.
            MyDialogTool.showCustomLayoutDialog(this, R.layout.view_message_tip_dialog, "权限申请提示", "查看自己位置轨迹信息会获取定位信息，用于查看自己的位置信息和好友的位置轨迹信息，以便更好的使用。是否开启权限？", "同意", "不同意", new MyDialogTool.DialogCallBack() {
                @Override
                public void setOnConfrimListener() {
                    SPStaticUtils.put("locationPermission", "1");
                    getUserLocationPermission();
                }

                @Override
                public void setOnCancelListener() {

                }
            });
        }

    }

    @SuppressLint("WrongConstant")
    private void getUserLocationPermission() {
        // Only this branch records a denial in locationPermission2, so below Q the permission is
        // requested on every launch. Both branches start location whether permission is granted or
        // denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PermissionUtils.permission("LOCATION").callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    startLocation();
                }

                @Override
                public void onDenied() {
                    SPStaticUtils.put("locationPermission2", "1");
                    startLocation();
                }
            }).request();
        } else {
            PermissionUtils.permission("LOCATION").callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    startLocation();
                }

                @Override
                public void onDenied() {
                    startLocation();
                }
            }).request();

        }
    }

    /**
     * Counts successful fixes; it is only ever incremented.
     */
    private int locationCount = 0;

    @SuppressLint("MissingPermission")
    private void startLocation() {
        AMapUtil.getLocation(this, new AMapLocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {

                locationCount++;
                L.v("aMapLocation,,", "纬度：" + aMapLocation.getLatitude() + "经度：" + aMapLocation.getLongitude());
                L.v("aMapLocation,定位类型：", "" + aMapLocation.getLocationType());

                // If noticeflag is already "1" it is rewritten unchanged. Any other value becomes
                // "2", and both last-number counters are reset to 0 on that fix.
                if (SPStaticUtils.getString("noticeflag").equals("1")) {
                    SPStaticUtils.put("noticeflag", "1");
                } else {
                    SPStaticUtils.put("noticeflag", "2");
                    SPStaticUtils.put("systemLastNum", 0);
                    SPStaticUtils.put("friendLastNum", 0);
                }

                //定位完将经纬度和定位时间传递出去
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The fix time in epoch milliseconds is formatted with the pattern above in the
                // device's default time zone.
                String addressTime = sdf.format(new Date(aMapLocation.getTime()));
                UserInfoManager.setLatitudeStr("" + aMapLocation.getLatitude());
                UserInfoManager.setLongitudeStr("" + aMapLocation.getLongitude());
                UserInfoManager.setAddressInfo(aMapLocation.getAddress());
                UserInfoManager.setAddressTimeInfo(addressTime);

                // Note the argument order: longitude first, then latitude.
                getInitData("" + aMapLocation.getLongitude(), "" + aMapLocation.getLatitude());
            }

            @Override
            public void onLocationFail() {
            }

        });

    }

    private void getInitData(String lng, String lat) {
        Map<String, String> map = new ArrayMap<>();
        map.put("lng", lng);
        map.put("lat", lat);

        // Sends the coordinates to the init endpoint. The raw reply is stored before parsing, so
        // it is kept even when parsing yields null and the method returns early.
        NetRequestUtil.netSuccessRequest(this, map, "/v1/init/getInitData", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String s) {
                UserInfoManager.setInitData(s);
                InitInfo initInfo = DataAnalysisUtil.jsonToBean(s, InitInfo.class);
                if (initInfo == null) return;
                saveInitData(initInfo);
            }
        });


    }

    /**
     * Copies each server-provided setting into UserInfoManager for other screens to read.
     */
    private void saveInitData(InitInfo initInfo) {
        UserInfoManager.setImei(initInfo.getIMEI());
        UserInfoManager.setQqService(initInfo.getQqService());
        UserInfoManager.setWeixinService(initInfo.getWeixinService());
        UserInfoManager.setPhoneService(initInfo.getPhoneService());
        UserInfoManager.setServiceTime(initInfo.getServiceTime());
        UserInfoManager.setIsAudit(initInfo.isIsAudit());
        UserInfoManager.setIsSwitchAudit(initInfo.isSwitchAudit());
        UserInfoManager.setIsFree(initInfo.isFree());
        UserInfoManager.setIsCanTryVip(initInfo.isCanTryVip());
        UserInfoManager.setShowUiType(initInfo.getShowUiType());
        UserInfoManager.setbPhoneAudit(initInfo.isbPhoneAudit());

        // RefreshEvent is posted unless firstlocation is "1"; nothing in this file writes that
        // key.
        if (!SPStaticUtils.getString("firstlocation").equals("1")) {
            EventBus.getDefault().post(new RefreshEvent());
        }

    }


    /**
     * 切换Fragment
     *
     * @param index 下标
     */
    public void switchFragments(int index) {
        // The tab index is recorded even when the switch below is skipped.
        UserInfoManager.setCurTabIndex(index);
        //点同一个不切换
        if (index == 0 || index != mCurrentIndex) {
            // Index 0 always passes the check, so tapping the first tab again re-runs the
            // transaction on the already-current fragment.
            Fragment fragment = mFragments.get(index);
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            // Hides the current fragment only if it is visible. A fragment is added on first use,
            // tagged with its simple class name, and only shown afterwards.
            if (!mFragments.get(mCurrentIndex).isHidden()) {
                trx.hide(mFragments.get(mCurrentIndex));
            }
            if (!fragment.isAdded()) {
                L.v("Main", "添加了" + fragment.toString());
                trx.add(R.id.fl_container, fragment, fragment.getClass().getSimpleName());
                trx.show(fragment);
            } else {
                L.v("Main", "展示了" + fragment.toString());
                trx.show(fragment);
            }
            // Allows the commit even after state has been saved, accepting that this switch may be
            // lost if the activity is restored.
            trx.commitAllowingStateLoss();
            mCurrentIndex = index;
            // For indices 0 to 3, exactly one tab view is marked selected, matching the fragment
            // just shown.
            if (mCurrentIndex == 0) {
                //tab1选中
                mRlTabFirst.setSelected(true);
                mRlTabSecond.setSelected(false);
                mRlTabThird.setSelected(false);
                mRlTabFourth.setSelected(false);
            } else if (mCurrentIndex == 1) {
                //tab2选中
                mTvMessageNumSecond.setVisibility(View.GONE);
                mRlTabFirst.setSelected(false);
                mRlTabSecond.setSelected(true);
                mRlTabThird.setSelected(false);
                mRlTabFourth.setSelected(false);
            } else if (mCurrentIndex == 2) {
                //tab3选中
                mRlTabFirst.setSelected(false);
                mRlTabSecond.setSelected(false);
                mRlTabThird.setSelected(true);
                mRlTabFourth.setSelected(false);
            } else if (mCurrentIndex == 3) {
                //tab4选中
                mRlTabFirst.setSelected(false);
                mRlTabSecond.setSelected(false);
                mRlTabThird.setSelected(false);
                mRlTabFourth.setSelected(true);
            } else if (mCurrentIndex == 4) {
                //tab5选中
                mRlTabFirst.setSelected(false);
                mRlTabSecond.setSelected(false);
                mRlTabThird.setSelected(false);
                mRlTabFourth.setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each tab view id to its fragment index.
        int id = v.getId();
        if (id == R.id.rl_tab_first) {
            switchFragments(0);
        } else if (id == R.id.rl_tab_second) {
            switchFragments(1);
        } else if (id == R.id.rl_tab_third) {
            switchFragments(2);
        } else if (id == R.id.rl_tab_fourth) {
            switchFragments(3);
        } else if (id == R.id.rl_tab_fifth) {
            switchFragments(4);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.v("LocalMedia", "requestCode" + requestCode);
        // Acts only when data is returned for IMAGE_PICKER, and then only below Lollipop, where it
        // shows a failure toast; otherwise nothing happens.
        if (data != null && requestCode == IMAGE_PICKER) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ToastUtils.showLong("上传失败");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截返回事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按的是回退键
            // The back key is always consumed here; exit decides whether to finish.
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long clickTime = 0;

    private void exit() {
        // Example: a press at t shows the toast and sets clickTime to t. A press at t+1500 gives
        // 1500, not over 2000, so the activity finishes. A press at t+2500 shows the toast again
        // and resets clickTime.
        if ((System.currentTimeMillis() - clickTime) > 2000) {
            Toast.makeText(ThirdMainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            clickTime = System.currentTimeMillis();
        } else {
            L.v("MainActivity", "销毁执行了");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if the field still points here, so a newer instance created before this one
        // is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

}
