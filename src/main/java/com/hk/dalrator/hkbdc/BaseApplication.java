/*
 * Sets up process-wide libraries when the app starts: multidex, the QR code library, a shared
 * OkHttp client, the Baidu map SDK with BD09LL coordinates, and NoHttp with database-backed cache
 * and cookies. NoHttp gets its own 30-second connect and read timeouts. Static fields hold state
 * shared with the floating overlay service. A lifecycle callback starts FloatingActionService when
 * an activity starts while the process is foreground and CanShowFloat is set, and stops it when an
 * activity stops and the process is no longer foreground.
 */
package com.hk.dalrator.hkbdc;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.view.WindowManager;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BaseApplication extends Application {
    public static boolean isTest = false;
    /**
     * Assigned in onCreate, so getInstance returns null for any caller that runs before the
     * application has been created.
     */
    private static BaseApplication instance;
    public static OkHttpClient okHttpClient;

    /**
     * Built only in onActivityStarted when the process is foreground, and then reused by
     * onActivityStopped to stop the same service.
     */
    public static Intent mIntent;//悬浮窗启动的Service
    public static boolean CanShowFloat = false;//是否显示悬浮按钮
    public static boolean CloseRunnable = false;//关闭悬浮按钮
    public static String showText = "";//悬浮按钮里面的文本

    /**
     * Holds the local class name of whichever activity started most recently; it is overwritten on
     * every start.
     */
    public static String START_ACTIVITY = "";


    /**
     * A single params object shared by every FloatingActionService instance, which rewrites its
     * fields in initView each time the service is created.
     */
    public static WindowManager.LayoutParams mFloatingLayoutParams = new WindowManager.LayoutParams();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing multidex in attachBaseContext makes classes in secondary dex files loadable
        // before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化二维码库
        ZXingLibrary.initDisplayOpinion(this);
        // The connect timeout is 5000 ms, and the read timeout is 300000 ms, which is five
        // minutes.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .readTimeout(300000L, TimeUnit.MILLISECONDS)
                .build();
        // Hands this client to OkHttpUtils so that requests made through it use these timeouts.
        OkHttpUtils.getInstance(okHttpClient);
        /***
         * 初始化百度地图sdk
         */
        SDKInitializer.initialize(this);

        //设置坐标类型为百度坐标（BD09LL）
        SDKInitializer.setCoordType(CoordType.BD09LL);

        instance = this;

        //NoHttp
        NoHttp.initialize(InitializationConfig.newBuilder(this)
                // 连接超时时间
                .connectionTimeout(30 * 1000)
                // 读取服务器返回数据的超时时间/socket timeout
                .readTimeout(30 * 1000)
                // 网络缓存
                .cacheStore(
                        new DBCacheStore(this)
                                // 启用缓存
                                .setEnable(true)
                )
                // 网络Cookie，不配置不会从response读取和保存cookie
                .cookieStore(
                        new DBCookieStore(this)
                                // 启用Cookie
                                .setEnable(true)
                )
                .networkExecutor(new OkHttpNetworkExecutor())
                .build());


// 设置日志输出的标签
        Logger.setTag("NoHttpSample");
// 关闭调试日志
        Logger.setDebug(false);

        // Registered last, after instance and the libraries are ready, so callbacks for the first
        // activity see initialized state.
        monitorActivityLifecycle();

    }

    public static BaseApplication getInstance() {
        return instance;
    }


    /**
     * Returns the static shared object, so changes made through it also show through
     * BaseApplication.mFloatingLayoutParams.
     */
    public WindowManager.LayoutParams getmFloatingLayoutParams() {
        return mFloatingLayoutParams;
    }

    // 应用回到前台时显示悬浮按钮，进入后台时关闭
    private void monitorActivityLifecycle() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                START_ACTIVITY = activity.getLocalClassName();
                // A fresh Intent is made on each foreground start, but the service is launched
                // only when CanShowFloat is true; CloseRunnable is cleared first.
                if (isRunningForeground()) {
                    mIntent = new Intent(BaseApplication.this, FloatingActionService.class);
                    if (CanShowFloat) {
                        CloseRunnable = false;
                        // Starting a service that is already running does not create it again, so
                        // its onCreate, and with it the overlay, runs only once.
                        startService(mIntent);
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Once the last visible activity stops, the process drops out of the foreground,
                // so CloseRunnable is set and the service is stopped; its onDestroy then removes
                // the overlay.
                if (!isRunningForeground()) {
                    CloseRunnable = true;
                    stopService(mIntent);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    // 判断本应用进程是否处于前台
    public boolean isRunningForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Returns true only when a process with IMPORTANCE_FOREGROUND has the same process name as
        // this application.
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcessInfo.processName.equals(getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

}
