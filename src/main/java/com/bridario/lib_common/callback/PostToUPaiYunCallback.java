/*
 * Upload callback: onSuccess receives a url string and onFail receives a message.
 */
package com.bridario.lib_common.callback;

/**
 * 图片上传结果
 */
public interface PostToUPaiYunCallback {
    void onSuccess(String url);

    void onFail(String msg);
}
