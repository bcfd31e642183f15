/*
 * A started Service that cannot be bound. It moves itself to the foreground with a low-importance
 * notification and loops the raw silent audio resource for as long as it runs. onCreate sets up
 * the notification and the MediaPlayer, onStartCommand starts playback, and onDestroy releases the
 * player and removes the notification.
 */
package com.bridario.lib_common.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;

import com.bridario.lib_common.R;

/**
 * 前台服务：循环播放一段无声音频，保持应用在后台运行
 */
public class PlayerMusicService extends Service {
    private static final String CHANNEL_ID = "player_music";
    private MediaPlayer mMediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        Notification.Builder builder;
        // Android 8.0 and later need a notification channel before a foreground notification can
        // be shown, and older versions use the builder without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        startForeground(1, builder.setSmallIcon(R.drawable.img_third_avatar_default)
                .setContentTitle(getString(R.string.app_name)).setContentText("正在后台运行").build());
        // MediaPlayer.create returns null when the resource cannot be prepared. Every later use
        // therefore checks for null, and in that case the service stays in the foreground without
        // playing anything.
        mMediaPlayer = MediaPlayer.create(this, R.raw.silent);
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(true);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every startService call arrives here, and the isPlaying check leaves a loop that is
        // already running untouched.
        if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
        }
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        stopForeground(true);
    }
}
