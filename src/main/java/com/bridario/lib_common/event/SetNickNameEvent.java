/*
 * Immutable event carrying the nickname text, which SetNickNameDialogFragment has already trimmed.
 */
package com.bridario.lib_common.event;

/**
 * 输入的新昵称
 */
public class SetNickNameEvent {
    private final String nickName;

    public SetNickNameEvent(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
