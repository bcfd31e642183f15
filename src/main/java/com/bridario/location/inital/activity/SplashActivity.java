/*
 * Entry screen that, on a real device, waits for the user protocol and then sets up routing and
 * fetches startup data using the last stored coordinates. The fetched data is written into
 * UserInfoManager and decides whether the app moves to the main screen or the guide, after which
 * the splash finishes. The activity is registered on the default EventBus from onCreate to
 * onDestroy, so an EnterAppEvent posted while it is alive runs the same start sequence as the
 * already-accepted branch.
 */
package com.bridario.location.inital.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$third;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.InitInfo;
import com.bridario.lib_common.constant.AppCodeConstant;
import com.bridario.lib_common.dialogFragment.UserProtocolDialogFragment;
import com.bridario.lib_common.event.EnterAppEvent;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.location.BuildConfig;
import com.bridario.location.main.MyApplication;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity {
    private int state = 0;
    public static final int REQUEST_CODE_PERMISSIONS = 101;
    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before showUserProtocol, so the subscriber is in place before any dialog
        // opens.
        EventBus.getDefault().register(this);

        ScreenUtils.setFullScreen(this); // 将app设置为全屏
        // Stores the build channel under the key "channel" on every launch.
        SPStaticUtils.put("channel", BuildConfig.CHANNEL);

        BarUtils.setStatusBarVisibility(this, false); // 隐藏状态栏

        // Clears the stored OAID and original IMEI on every launch.
        UserInfoManager.setAppOaid("");
        UserInfoManager.setUserImeiOrigin("");

        showUserProtocol();

    }

    private void showUserProtocol() {
        // On an emulator only a toast is shown and nothing else runs, so the splash never
        // advances.
        if (DeviceUtils.isEmulator()) {
            ToastUtils.showLong("此软件暂不支持模拟器");
        } else {
            // A false flag shows the protocol dialog and startup waits. A true flag goes straight
            // to SDK setup and the data fetch.
            if (!UserInfoManager.getIsShowUserProtocolDialog()) {
                UserProtocolDialogFragment dialog = new UserProtocolDialogFragment();
                dialog.show(getFragmentManager(), "");
            } else {
                initSdk();
                startLocation();
            }
        }
    }

    private void initSdk() {
        // Logging and debug mode are turned on only when the app is a debug build.
        if (AppUtils.isAppDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(MyApplication.myApplication);
        // No dex scan finds the routes of this build: the "third" group is registered here.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$third());
    }

    /**
     * Runs on the main thread for each EnterAppEvent and repeats initSdk and startLocation, so a
     * second event would set up routing and request the data again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EnterAppEvent(EnterAppEvent event) {
        initSdk();
        startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The coordinates are sent as the strings they were stored as, with no check on their value.
     */
    private void getInitData(String lng, String lat) {
        Map<String, String> map = new ArrayMap<>();
        map.put("lng", lng);
        map.put("lat", lat);
        NetRequestUtil.netSuccessRequest(this, map, "/v1/init/getInitData", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String data) {
                // The raw JSON is stored before parsing, so it is kept even if parsing yields
                // nothing. An unparsable result shows a toast and the splash stays.
                UserInfoManager.setInitData(data);
                InitInfo initInfo = DataAnalysisUtil.jsonToBean(data, InitInfo.class);
                if (initInfo == null) {
                    ToastUtils.showLong("数据异常，请重试");
                    return;
                }
                saveInitData(initInfo);
            }
        });
    }

    /**
     * Copies each field of the parsed result into UserInfoManager before navigating, so the next
     * screen reads the fresh values.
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

        // Second-UI builds always go to the main screen. Otherwise the guide flag picks main or
        // guide. Both paths finish the splash, so pressing back does not return to it.
        if (AppCodeConstant.isBelongSecondUI()) {
            ActivityUtil.startMainActivity();
            finish();
        } else {
            if (UserInfoManager.getIsGuide()) {
                ActivityUtil.startMainActivity();
            } else {
                ActivityUtil.startGuideActivity();
            }
            finish();
        }

    }

    @SuppressLint("WrongConstant")
    private void getUserLocationPermission() {
        // On Android 10 and above, background location is asked for only after foreground location
        // is granted. Every grant or denial path ends in startLocation, so startup continues
        // either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PermissionUtils.permission("LOCATION")
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            PermissionUtils.permission("android.permission.ACCESS_BACKGROUND_LOCATION")
                                    .callback(new PermissionUtils.SimpleCallback() {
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

                        @Override
                        public void onDenied() {
                            startLocation();
                        }
                    }).request();
        } else {
            PermissionUtils.permission("LOCATION")
                    .callback(new PermissionUtils.SimpleCallback() {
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

    @SuppressLint("MissingPermission")
    private void startLocation() {
        // No location is obtained here; it passes the last stored longitude and latitude on to
        // getInitData.
        getInitData(UserInfoManager.getLongitudeStr(), UserInfoManager.getLatitudeStr());
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onDestroy() {
        // Unregistering here stops EnterAppEvent delivery to the destroyed activity.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
