/*
 * Holds a login result: the token and the bPhoneAudit flag, both of which UserInfoManager has
 * setters for.
 */
package com.bridario.lib_common.bean;

/**
 * 登录结果
 */
public class LoginSubmitInfo {
    private String token;
    private boolean bPhoneAudit;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isbPhoneAudit() {
        return bPhoneAudit;
    }

    public void setbPhoneAudit(boolean bPhoneAudit) {
        this.bPhoneAudit = bPhoneAudit;
    }
}
