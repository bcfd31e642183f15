/*
 * Plain holder for a user's name, phone, avatar and VIP state.
 */
package com.bridario.lib_common.bean;

/**
 * 用户基本信息
 */
public class UserInfo {
    private String name;
    private String phone;
    private String avatar;
    /**
     * An int rather than a boolean, so callers compare it against a value instead of testing it
     * directly. It is 0 when unset.
     */
    private int isVip;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }
}
