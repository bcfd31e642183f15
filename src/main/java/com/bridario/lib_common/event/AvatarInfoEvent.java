/*
 * Immutable event carrying a user's name, phone and avatar, all fixed at construction. Any of them
 * may be null, because the constructor checks nothing.
 */
package com.bridario.lib_common.event;

/**
 * 用户名、手机号和头像已加载
 */
public class AvatarInfoEvent {
    private final String name;
    private final String phone;
    private final String avatar;

    public AvatarInfoEvent(String name, String phone, String avatar) {
        this.name = name;
        this.phone = phone;
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }
}
