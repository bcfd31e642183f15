/*
 * Builds each page and upload address by appending a path to BaseUrl.
 */
package com.bridario.lib_common.netRequestUtil;

/**
 * 服务器地址与页面地址
 */
public class ApiConfig {
    /**
     * 服务器地址：系统属性 bridario.api，默认本机
     */
    public static String BaseUrl = System.getProperty("bridario.api", "http://localhost:8866");
    /**
     * 头像上传地址（上传存储）
     */
    public static String UploadUrl = BaseUrl + "/upload";

    /**
     * These values are computed once, when the class initializes. Reassigning BaseUrl later does
     * not change them, because they copied its value at that moment.
     */
    public static String UserAgreementUrl = BaseUrl + "/page/userAgreement.html";
    public static String PrivacyAgreementUrl = BaseUrl + "/page/privacyAgreement.html";
    public static String GuidanceUrl = BaseUrl + "/page/guidance.html";
    public static String HelpAndFeedbackUrl = BaseUrl + "/page/helpAndFeedback.html";
    public static String ServicePageUrl = BaseUrl + "/page/service.html";
}
