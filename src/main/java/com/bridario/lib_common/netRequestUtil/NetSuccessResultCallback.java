package com.bridario.lib_common.netRequestUtil;

/**
 * 请求成功时收到返回的 data（JSON 文本）
 */
public interface NetSuccessResultCallback {
    void onSuccess(String data);
}
