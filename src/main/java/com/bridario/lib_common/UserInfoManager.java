/*
 * Stores app and user values through SPStaticUtils, one string key per value, with static getters
 * and setters that read or write that key directly and keep no other state. Every setter writes at
 * once, and every getter returns whatever the last put stored under the same key, so any class can
 * share these values across screens and restarts. NetRequestUtil reads the token from here for
 * each request. removeAllData deletes only the values tied to the logged-in user and leaves the
 * rest in place.
 */
package com.bridario.lib_common;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * 用户与应用信息的本地存储，每项一个 SharedPreferences 键
 */
public class UserInfoManager {
    /**
     * The key strings are the stored identity of each value: changing a string orphans what was
     * saved under the old name, and the getter then returns the library default.
     */
    private static final String APP_CODE = "appCode";
    private static final String APP_CHANNEL = "appChannel";
    private static final String APP_OAID = "appOaid";
    private static final String USER_IMEI_ORIGIN = "userImeiOrigin";
    private static final String APP_UI_VERSION = "appUiVersion";
    private static final String CUR_TAB_INDEX = "curTabIndex";
    private static final String IS_FREE = "isFree";
    private static final String IS_GUIDE = "isGuide";
    private static final String IS_SHOW_USER_PROTOCOL_DIALOG = "isShowUserProtocolDialog";
    /**
     * Both coordinates are kept as text, not numbers, so any numeric use has to parse them first.
     */
    private static final String LATITUDE = "latituDestr";
    private static final String LONGITUDE = "longituDestr";
    private static final String ADDRESS_INFO = "addressInfo";
    private static final String ADDRESS_TIME_INFO = "addressTimeInfo";
    /**
     * NetRequestUtil.post sends this value as the token header on every request.
     */
    private static final String USER_TOKEN = "userToken";
    private static final String B_PHONE_AUDIT = "bPhoneAudit";
    private static final String USER_ID = "userId";
    private static final String USER_AVATAR = "userAvatar";
    private static final String USER_NIM_ACCID = "userNimAccid";
    private static final String USER_NIM_TOKEN = "userNimToken";
    private static final String INIT_DATA = "initData";
    private static final String IMEI = "imei";
    private static final String QQ_SERVICE = "qqService";
    private static final String WEIXIN_SERVICE = "weixinService";
    private static final String PHONE_SERVICE = "phoneService";
    private static final String SERVICE_TIME = "serviceTime";
    private static final String IS_AUDIT = "isAudit";
    private static final String IS_SWITCH_AUDIT = "isSwitchAudit";
    private static final String IS_CAN_TRY_VIP = "isCanTryVip";
    private static final String SHOW_UI_TYPE = "showUiType";

    /**
     * When the key was never written, this returns SPStaticUtils' string default, not a saved
     * code.
     */
    public static String getAppCode() {
        return SPStaticUtils.getString(APP_CODE);
    }

    public static void setAppCode(String appCode) {
        SPStaticUtils.put(APP_CODE, appCode);
    }

    public static void setAppChannel(String appChannel) {
        SPStaticUtils.put(APP_CHANNEL, appChannel);
    }

    public static void setAppOaid(String oaid) {
        SPStaticUtils.put(APP_OAID, oaid);
    }

    public static void setUserImeiOrigin(String imeiOrigin) {
        SPStaticUtils.put(USER_IMEI_ORIGIN, imeiOrigin);
    }

    /**
     * Stored as an int. Getters of this class do not read it back.
     */
    public static void setAppUiVersion(int version) {
        SPStaticUtils.put(APP_UI_VERSION, version);
    }

    /**
     * Returns the int default when no tab was saved, so a caller that indexes with it must accept
     * that value.
     */
    public static int getCurTabIndex() {
        return SPStaticUtils.getInt(CUR_TAB_INDEX);
    }

    public static void setCurTabIndex(int index) {
        SPStaticUtils.put(CUR_TAB_INDEX, index);
    }

    public static boolean getIsFree() {
        return SPStaticUtils.getBoolean(IS_FREE);
    }

    public static void setIsFree(boolean isFree) {
        SPStaticUtils.put(IS_FREE, isFree);
    }

    /**
     * Stays false until GuideActivity's enter button stores true, because a missing boolean key
     * reads as false.
     */
    public static boolean getIsGuide() {
        return SPStaticUtils.getBoolean(IS_GUIDE);
    }

    public static void setIsGuide(boolean isGuide) {
        SPStaticUtils.put(IS_GUIDE, isGuide);
    }

    public static boolean getIsShowUserProtocolDialog() {
        return SPStaticUtils.getBoolean(IS_SHOW_USER_PROTOCOL_DIALOG);
    }

    public static void setIsShowUserProtocolDialog(boolean isShow) {
        SPStaticUtils.put(IS_SHOW_USER_PROTOCOL_DIALOG, isShow);
    }

    public static String getLatitudeStr() {
        return SPStaticUtils.getString(LATITUDE);
    }

    public static void setLatitudeStr(String latitude) {
        SPStaticUtils.put(LATITUDE, latitude);
    }

    public static String getLongitudeStr() {
        return SPStaticUtils.getString(LONGITUDE);
    }

    public static void setLongitudeStr(String longitude) {
        SPStaticUtils.put(LONGITUDE, longitude);
    }

    public static void setAddressInfo(String addressInfo) {
        SPStaticUtils.put(ADDRESS_INFO, addressInfo);
    }

    public static void setAddressTimeInfo(String addressTime) {
        SPStaticUtils.put(ADDRESS_TIME_INFO, addressTime);
    }

    /**
     * After logout this reads the default again, because removeAllData deletes the key.
     */
    public static String getUserToken() {
        return SPStaticUtils.getString(USER_TOKEN);
    }

    public static void setUserToken(String token) {
        SPStaticUtils.put(USER_TOKEN, token);
    }

    public static void setbPhoneAudit(boolean bPhoneAudit) {
        SPStaticUtils.put(B_PHONE_AUDIT, bPhoneAudit);
    }

    /**
     * There is no stored id until something writes USER_ID. Until then the int default comes back.
     */
    public static int getUserId() {
        return SPStaticUtils.getInt(USER_ID);
    }

    public static String getUserAvatar() {
        return SPStaticUtils.getString(USER_AVATAR);
    }

    public static String getUserNimAccid() {
        return SPStaticUtils.getString(USER_NIM_ACCID);
    }

    public static String getUserNimToken() {
        return SPStaticUtils.getString(USER_NIM_TOKEN);
    }

    /**
     * Keeps the raw text as given. It is not parsed here.
     */
    public static void setInitData(String initData) {
        SPStaticUtils.put(INIT_DATA, initData);
    }

    public static void setImei(String imei) {
        SPStaticUtils.put(IMEI, imei);
    }

    public static void setQqService(String qqService) {
        SPStaticUtils.put(QQ_SERVICE, qqService);
    }

    public static void setWeixinService(String weixinService) {
        SPStaticUtils.put(WEIXIN_SERVICE, weixinService);
    }

    public static void setPhoneService(String phoneService) {
        SPStaticUtils.put(PHONE_SERVICE, phoneService);
    }

    public static void setServiceTime(String serviceTime) {
        SPStaticUtils.put(SERVICE_TIME, serviceTime);
    }

    /**
     * These setters take the same types as the matching InitInfo fields: isAudit, switchAudit,
     * canTryVip and showUiType.
     */
    public static void setIsAudit(boolean isAudit) {
        SPStaticUtils.put(IS_AUDIT, isAudit);
    }

    public static void setIsSwitchAudit(boolean isSwitchAudit) {
        SPStaticUtils.put(IS_SWITCH_AUDIT, isSwitchAudit);
    }

    public static void setIsCanTryVip(boolean isCanTryVip) {
        SPStaticUtils.put(IS_CAN_TRY_VIP, isCanTryVip);
    }

    public static void setShowUiType(int showUiType) {
        SPStaticUtils.put(SHOW_UI_TYPE, showUiType);
    }

    /**
     * 退出登录：清除登录用户的数据，保留应用自身的设置（渠道、协议、引导、位置）
     */
    public static void removeAllData() {
        // Removes six keys: token, id, avatar, both NIM values and B_PHONE_AUDIT. IS_FREE,
        // INIT_DATA, the service contacts and the audit flags stay stored, so their getters still
        // return the earlier values.
        SPStaticUtils.remove(USER_TOKEN);
        SPStaticUtils.remove(USER_ID);
        SPStaticUtils.remove(USER_AVATAR);
        SPStaticUtils.remove(USER_NIM_ACCID);
        SPStaticUtils.remove(USER_NIM_TOKEN);
        SPStaticUtils.remove(B_PHONE_AUDIT);
    }
}
