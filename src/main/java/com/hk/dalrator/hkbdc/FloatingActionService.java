/*
 * Shows a floating overlay window for as long as the service lives. On creation it measures the
 * default display, fills the application's shared LayoutParams and adds a FloatingActionButton as
 * a window; on destruction it removes that window. BaseApplication starts and stops it as the app
 * enters and leaves the foreground. onBind returns null, so the service can only be started, not
 * bound.
 */
package com.hk.dalrator.hkbdc;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public class FloatingActionService extends Service {
    private WindowManager mWindowManager;
    private int mScreenWidth;
    private int mScreenHeight;
    private FloatingActionButton mButton;
    View view;

    @Override
    public void onCreate() {
        super.onCreate();
        initView();
        initEvent();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the window synchronously, undoing the addView done in initView.
        mWindowManager.removeViewImmediate(mButton);
    }

    private void initView() {

        view = LayoutInflater.from(getApplication()).inflate(R.layout.layout_floating_button, null);
        mWindowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = mWindowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;

        // This is the same object as BaseApplication.mFloatingLayoutParams, so setting type
        // through the static field and the other fields through this local variable all change one
        // object.
        WindowManager.LayoutParams mFloatingLayoutParams = ((BaseApplication) getApplication()).getmFloatingLayoutParams();
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // versions use TYPE_TOAST here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BaseApplication.mFloatingLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            BaseApplication.mFloatingLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        mFloatingLayoutParams.format = PixelFormat.RGBA_8888;
        // With NOT_FOCUSABLE and NOT_TOUCH_MODAL set, keys and touches outside the view go to the
        // windows behind it.
        mFloatingLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        mFloatingLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        mFloatingLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width spans the screen, and y is set to the measured screen height with LEFT|TOP
        // gravity; on a 1080×1920 display, x=0 and y=1920 push the window to the bottom edge.
        mFloatingLayoutParams.width = mScreenWidth;
        mFloatingLayoutParams.x = 0;
        mFloatingLayoutParams.y = mScreenHeight;
        mFloatingLayoutParams.alpha = 0.8f;

        mButton = FloatingActionButton.getInstance(this);
        mWindowManager.addView(mButton, mFloatingLayoutParams);
    }

    private void initEvent() {
        mButton.setOnClickListener(v -> {
        });
    }


}
