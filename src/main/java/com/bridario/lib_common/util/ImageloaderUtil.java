/*
 * Downloads an image from a URL on a new thread for each call, decodes it and hands the bitmap to
 * the ImageView's UI thread. A null view, an empty URL, data that does not decode and a network
 * error all end without touching the view, and the errors are only logged.
 */
package com.bridario.lib_common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 加载网络图片到 ImageView
 */
public class ImageloaderUtil {

    public static void load(ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    imageView.post(() -> {
                        imageView.setImageBitmap(bitmap);
                        // The tag records which URL the shown bitmap came from, and it is set only
                        // after a successful decode.
                        imageView.setTag(url);
                    });
                }
            } catch (Exception e) {
                L.v("ImageloaderUtil", e.toString());
            }
        }).start();
    }
}
