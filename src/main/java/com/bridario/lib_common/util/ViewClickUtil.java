/*
 * Gates clicks across the whole app through one static timestamp that every caller of singleClick
 * shares.
 */
package com.bridario.lib_common.util;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class ViewClickUtil {
    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Starts at minus the interval, so the very first call passes even at elapsed time 0, because
     * 0 - (-500) = 500 is not below 500.
     */
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    /**
     * 距上次点击不足 500 毫秒时返回 false
     */
    public static boolean singleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
