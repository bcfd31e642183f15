/*
 * Runs a single location request and reports the outcome once through AMapLocationCallback. A new
 * client is created on each call, set up for one fix with address lookup, and destroyed inside its
 * own listener before the result is passed on.
 */
package com.bridario.lib_common.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.bridario.lib_common.interf.AMapLocationCallback;

/**
 * 高德单次定位
 */
public class AMapUtil {

    public static void getLocation(Context context, AMapLocationCallback callback) {
        // 用户已在启动时同意隐私协议
        AMapLocationClient.updatePrivacyShow(context, true, true);
        // The consent calls come before the client is created. The constructor can throw, and a
        // throw lands in the catch below and is reported as a failure.
        AMapLocationClient.updatePrivacyAgree(context, true);
        try {
            // Uses the application context, so the client does not keep the calling activity.
            AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            // A single fix, so the listener is expected to fire once per request.
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            client.setLocationOption(option);
            client.setLocationListener(aMapLocation -> {
                // Stops and destroys the client before calling back, so each call's client is
                // released after its one result.
                client.stopLocation();
                client.onDestroy();
                // Success requires a non-null location with error code LOCATION_SUCCESS. Anything
                // else goes to onLocationFail.
                if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    callback.onLocationSuccess(aMapLocation);
                } else {
                    L.v("AMapUtil", aMapLocation == null ? "null" : aMapLocation.getErrorInfo());
                    callback.onLocationFail();
                }
            });
            client.startLocation();
        } catch (Exception e) {
            callback.onLocationFail();
        }
    }
}
