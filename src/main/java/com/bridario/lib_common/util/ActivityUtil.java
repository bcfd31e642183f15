/*
 * Opens the app's screens from anywhere. The main, login and VIP screens are reached by ARouter
 * path through navigation, while the guide and web pages are started by class, either through
 * utilcode's ActivityUtils or from an Activity the caller passes in. Both web starters build their
 * arguments with webBundle. showUserLocationDialog shows a MyDialogTool dialog first and asks for
 * the location permission only after the user confirms.
 */
package com.bridario.lib_common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bridario.lib_common.R;
import com.bridario.lib_common.activity.GuideActivity;
import com.bridario.lib_common.activity.WebViewActivity;

/**
 * 页面跳转：module_third 的页面走路由，lib_common 的页面用 Intent
 */
public class ActivityUtil {

    public static void startMainActivity() {
        navigation("/third/ThirdMainActivity");
    }

    public static void startLoginActivity() {
        navigation("/third/ThirdLoginActivity");
    }

    /**
     * Goes to the ThirdBuyVipActivity route, which is the BuyVipActivity subclass, and not to the
     * /third/BuyVipActivity path that BuyVipActivity declares itself.
     */
    public static void startBuyVipActivity() {
        navigation("/third/ThirdBuyVipActivity");
    }

    private static void navigation(String path) {
        ARouter.getInstance().build(path).greenChannel().navigation();
    }

    public static void startGuideActivity() {
        ActivityUtils.startActivity(GuideActivity.class);
    }

    public static void startWebViewActivity(String title, String url) {
        ActivityUtils.startActivity(webBundle(title, url), WebViewActivity.class);
    }

    /**
     * 同意隐私协议之前打开协议页面，此时路由尚未初始化
     */
    public static void startPrivacyWebActivity(Activity activity, String title, String url) {
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtras(webBundle(title, url)));
    }

    /**
     * The keys title and url are the only arguments either web starter passes to WebViewActivity,
     * so a reader of the bundle must use these same keys.
     */
    private static Bundle webBundle(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        return bundle;
    }

    /**
     * 说明定位权限的用途，同意后申请定位权限
     */
    public static void showUserLocationDialog(Activity activity) {
        MyDialogTool.showCustomLayoutDialog(activity, R.layout.view_message_tip_dialog, "权限申请提示", "查看自己位置轨迹信息会获取定位信息，用于查看自己的位置信息和好友的位置轨迹信息，以便更好的使用。是否开启权限？", "同意", "不同意", new MyDialogTool.DialogCallBack() {
            @Override
            public void setOnConfrimListener() {
                // Requests the LOCATION permission through utilcode with no callback, so a refusal
                // is not reported back, and the cancel handler below does nothing.
                PermissionUtils.permission("LOCATION").request();
            }

            @Override
            public void setOnCancelListener() {
            }
        });
    }
}
