/*
 * Uploads the bytes of a local file on a background thread to ApiConfig.UploadUrl, named by the
 * file's name, and reads the JSON reply. It reports back on the main thread with the data field as
 * the address on success, or with a message otherwise.
 */
package com.bridario.lib_common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bridario.lib_common.callback.PostToUPaiYunCallback;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;

/**
 * 把图片上传到上传存储，返回图片地址
 */
public class PostToUPaiYunUtil {

    public static void postImgToUPaiYun(Context context, String path, PostToUPaiYunCallback callback) {
        new Thread(() -> {
            String url = null;
            String msg = "上传失败";
            try {
                File file = new File(path);
                // The whole file is read into memory at its current length, and a missing file
                // throws and ends in onFail with the default message.
                byte[] bytes = new byte[(int) file.length()];
                try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                    in.readFully(bytes);
                }
                // The name is URL-encoded, so photo 1.jpg is sent as name=photo+1.jpg, and the
                // reply body is decoded as UTF-8 before parsing.
                JSONObject result = JSON.parseObject(new String(NetRequestUtil.post(ApiConfig.UploadUrl + "?name="
                        + URLEncoder.encode(file.getName(), "UTF-8"), "application/octet-stream", bytes), "UTF-8"));
                if (result.getIntValue("code") == NetRequestUtil.SUCCESS_CODE) {
                    url = result.getString("data");
                } else {
                    msg = result.getString("msg");
                }
            } catch (Exception e) {
                L.v("PostToUPaiYunUtil", e.toString());
            }
            final String imgUrl = url;
            final String failMsg = msg;
            new Handler(Looper.getMainLooper()).post(() -> {
                // A success code with no data field still leaves imgUrl null, so it ends in onFail
                // with the default 上传失败, because msg is only replaced on a non-success code.
                if (imgUrl != null) {
                    callback.onSuccess(imgUrl);
                } else {
                    callback.onFail(failMsg);
                }
            });
        }).start();
    }
}
