/*
 * Checks application start-up and the floating button. The first test checks what the Application
 * sets up: the shared OkHttp client and its timeout, the scan library's display metrics, the map
 * SDK coordinate type, and NoHttp's cache and cookie stores. It then opens the launcher from the
 * package's launch intent and counts its buttons. The second test shows that an activity start
 * launches FloatingActionService, whose button appears as an overlay with showText. It also shows
 * that going to the background stops that service and that destroying the service removes the
 * button.
 */
package com.hk.dalrator.hkbdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * CanShowFloat is static, so it is reset after each test to keep it from carrying over.
     */
    @After
    public void hideFloat() {
        BaseApplication.CanShowFloat = false;
    }

    /** The start: the manifest's Application sets everything up, then the launcher opens. Prints its screen. */
    @Test
    public void startSetsUpTheAppAndOpensTheLauncher() throws Exception {
        // The manifest's Application is the same object BaseApplication.getInstance returns.
        assertSame(app, BaseApplication.getInstance());
        assertSame(BaseApplication.okHttpClient, OkHttpUtils.getInstance().getOkHttpClient());
        // The read timeout is 300000 ms, or five minutes.
        assertEquals(300000, BaseApplication.okHttpClient.readTimeoutMillis());
        assertTrue(ZXingLibrary.displayMetrics.widthPixels > 0);
        assertEquals(CoordType.BD09LL, SDKInitializer.getCoordType());
        InitializationConfig config = NoHttp.getInitializeConfig();
        assertTrue(config.getCacheStore().isEnable() && config.getCookieStore().isEnable());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the manifest's launch intent instead of being named, so
        // the test follows whatever the manifest declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        List<String> labels = new ArrayList<>();
        collectButtons(activity.getWindow().getDecorView(), labels);
        // Prints the title, class and button labels; only the count of three is asserted.
        System.out.println(activity.getTitle() + " (" + launcher.getSimpleName() + "): " + labels);
        assertEquals(3, labels.size());
    }

    /**
     * Walks the view tree depth-first and adds labels in layout order.
     */
    private static void collectButtons(View view, List<String> labels) {
        if (view instanceof Button) labels.add(((Button) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectButtons(((ViewGroup) view).getChildAt(i), labels);
        }
    }

    @Test
    public void floatingButtonShowsWhileTheAppIsInTheForeground() {
        BaseApplication.CanShowFloat = true;
        BaseApplication.showText = "正在录音";
        // Setting up the activity is what starts the service, and getNextStartedService picks up
        // that intent.
        ActivityController<TempActivity> activity = Robolectric.buildActivity(TempActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FloatingActionService.class.getName(), started.getComponent().getClassName());

        // Only create runs here, and the button is already in the window manager afterwards.
        ServiceController<FloatingActionService> service = Robolectric.buildService(FloatingActionService.class, started).create();
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        View button = windowManager.getViews().stream().filter(view -> view instanceof FloatingActionButton).findFirst().get();
        assertEquals("正在录音", ((TextView) button).getText().toString());
        // An application overlay window, so the button draws over other apps.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) button.getLayoutParams()).type);

        // Marks this process as cached, so the check made when the activity stops sees the app in
        // the background.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                app.getApplicationInfo().processName, 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        activity.pause().stop();
        // Stopping the activity stops the same service intent it started.
        assertEquals(started, shadowOf(app).getNextStoppedService());
        service.destroy();
        // Destroying the service removes the button from the window manager.
        assertFalse(windowManager.getViews().contains(button));
    }
}
