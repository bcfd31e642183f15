/*
 * Reports the result of one AMapUtil location request: a location on success, no data on failure.
 */
package com.bridario.lib_common.interf;

import com.amap.api.location.AMapLocation;

/**
 * 一次定位的结果
 */
public interface AMapLocationCallback {
    void onLocationSuccess(AMapLocation aMapLocation);

    void onLocationFail();
}
