/*
 * Sets up process-wide state when the application starts: it stores a static reference to itself,
 * writes fixed app code and channel values into UserInfoManager, logs a meta-data value and
 * installs a default uncaught-exception handler. After any uncaught exception in any thread, that
 * handler relaunches the app and kills the current process.
 */
package com.bridario.location.main;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.blankj.utilcode.util.AppUtils;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.util.L;

public class MyApplication extends Application {

    public static MyApplication myApplication;
    private NotificationManager mNManager;
    private Notification notify1;

    /**
     * Registered in onCreate as the default handler; it ignores the thread and the exception and
     * only calls restartApp.
     */
    private Thread.UncaughtExceptionHandler restartHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable exception) {
            restartApp();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        initAppData();
        L.i("wwb",getUMKEY());
        Thread.setDefaultUncaughtExceptionHandler(restartHandler);

    }
private String getUMKEY(){
    ApplicationInfo appInfo = null;
    try {
        appInfo = getPackageManager()
                .getApplicationInfo(getPackageName(),
                        PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
    }
    // A failed package lookup leaves appInfo null, and null is returned; otherwise the value comes
    // from the manifest meta-data bundle.
    if(appInfo==null){
        return null;
    }else {
        return appInfo.metaData.getString("UMENG_APPKEY");
    }
}

    private void initAppData() {
        try {
            // Fixed strings; the catch writes fallback values if either setter throws.
            UserInfoManager.setAppCode("50009");
            UserInfoManager.setAppChannel("oppo");
        } catch (Exception e) {
            UserInfoManager.setAppCode("default");
            UserInfoManager.setAppChannel("channel");
        }
    }

    /**
     * 出现异常后，自动重启app
     */
    public void restartApp() {

        // Relaunch is requested before the process is killed, because nothing after killProcess
        // would run.
        AppUtils.relaunchApp();
        // 关闭进程
        Process.killProcess(Process.myPid());
    }
}
