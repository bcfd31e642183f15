/*
 * Plain holder that pairs an int watchId with its content text. Neither is validated, so unset
 * values stay 0 and null.
 */
package com.bridario.lib_common.bean;

/**
 * 一条消息：查看位置的申请
 */
public class NoticeBean {
    private int watchId;
    private String content;

    public int getWatchId() {
        return watchId;
    }

    public void setWatchId(int watchId) {
        this.watchId = watchId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
