/*
 * Sends form-encoded POSTs on a new background thread, parses the reply as a JSON envelope, and
 * returns to the main thread either to pass the envelope's data to the callback or to show an
 * error toast. post does the raw HTTP exchange and adds the stored login token as a header.
 * netSuccessRequest builds the form body, calls post, and judges success only by the envelope
 * code. The callback is invoked only on success, so a failure never reaches the caller.
 */
package com.bridario.lib_common.netRequestUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bridario.lib_common.UserInfoManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求：表单 POST 到服务器，返回 {code, msg, data}
 */
public class NetRequestUtil {
    /**
     * Compared with the envelope's code field, not the HTTP status. Any other code counts as
     * failure.
     */
    public static final int SUCCESS_CODE = 200;

    public static void netSuccessRequest(Context context, Map<String, String> map, String path, NetSuccessResultCallback callback) {
        // Overload without a tip dialog, so a failure only shows a toast.
        netSuccessRequest(context, null, map, path, callback);
    }

    /**
     * 在后台线程请求；成功时在主线程把 data 交给 callback，失败时提示 msg 并关闭 tipDialog
     */
    public static void netSuccessRequest(Context context, QMUITipDialog tipDialog, Map<String, String> map, String path, NetSuccessResultCallback callback) {
        new Thread(() -> {
            // Stays null if encoding, the request or parsing throws. The main-thread block treats
            // null as failure.
            JSONObject result = null;
            try {
                StringBuilder form = new StringBuilder();
                if (map != null) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        // Joins the pairs with &, URL-encoding keys and values as UTF-8 in the
                        // map's iteration order. For example, name "a b" and age null give
                        // name=a+b&age=.
                        form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                    }
                }
                // A body that is not JSON makes parsing throw, so result stays null.
                result = JSON.parseObject(new String(post(ApiConfig.BaseUrl + path, "application/x-www-form-urlencoded",
                        form.toString().getBytes("UTF-8")), "UTF-8"));
            } catch (Exception ignored) {
            }
            // Copied into a final local because the lambda below can only capture effectively
            // final variables, and result is reassigned inside the try.
            final JSONObject response = result;
            // Posts to the main looper, so the callback, the dialog dismiss and the toast all run
            // on the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (response != null && response.getIntValue("code") == SUCCESS_CODE) {
                    // data is passed as raw JSON text. tipDialog is not dismissed on this path, so
                    // closing it is left to the callback.
                    callback.onSuccess(response.getString("data"));
                    return;
                }
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
                // Shows the server's msg when it is present. Otherwise, including when response is
                // null, it falls back to a generic network-error toast.
                String msg = response == null ? null : response.getString("msg");
                ToastUtils.showLong(TextUtils.isEmpty(msg) ? "网络异常，请稍后重试" : msg);
            });
        }).start();
    }

    /**
     * 带登录 token 的 POST，返回响应体
     */
    public static byte[] post(String url, String contentType, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read timeouts of 10 seconds each. A timeout throws, and the caller turns it
        // into the generic failure toast.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        // Sent on every call, including before login, when the getter returns its default.
        connection.setRequestProperty("token", UserInfoManager.getUserToken());
        // The body is written and its stream closed before the response is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        // getInputStream throws for HTTP error statuses, so a 4xx or 5xx reply surfaces as an
        // exception rather than a body.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the body in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            // Runs even if reading throws, so the connection is always released.
            connection.disconnect();
        }
    }
}
