/*
 * Drives the liveness flow end to end under Robolectric. Each step starts a check through
 * YituAuthHelper with a chosen AuthEnum and builds the activity from the intent startAuth
 * launched. It then feeds fake preview frames through the shadow camera and reads the single JSON
 * result passed to the callback. The THIRD and LAND_VIDEO success cases start FaceServer on the
 * api_url port, so the comparison request is answered locally; they check both the reply and the
 * parameters FaceServer received. The failure cases cover no camera, a timeout, a bad frame, a
 * missing package and an unreachable server.
 */
package com.example.authlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.authlibrary.bean.AuthBean;
import com.example.authlibrary.bean.AuthEnum;
import com.example.authlibrary.liveness.SampleLivenessActivity;
import com.example.authlibrary.liveness.view_controller.LivenessDetectionMainActivity;
import com.example.authlibrary.util.AuthUtil;
import com.example.authlibrary.utils.YituAuthHelper;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.LivenessDetector;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.OliveappFaceInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import faceserver.FaceServer;

@RunWith(RobolectricTestRunner.class)
public class LivenessTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every callback result lands here and result() removes them one at a time, so each step must
     * consume its result before the next start.
     */
    private final List<String> results = new ArrayList<>();
    private SampleLivenessActivity activity;

    /**
     * Registers camera 0 as front-facing before each test, because frontCameraId throws when there
     * is none.
     */
    @Before
    public void frontCamera() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
    }

    private ActivityController<SampleLivenessActivity> start(AuthEnum type, String videoByte) {
        AuthBean bean = new AuthBean();
        bean.setType(type);
        bean.setName("张三");
        bean.setRequestToken("token-1");
        bean.setApplyType("2");
        bean.setDangerHint("请本人操作");
        bean.setVideoByte(videoByte);
        // results::add is the callback, so results from every step in a test append to the same
        // list.
        YituAuthHelper.getInstance().startAuth(app, bean, results::add);
        // Builds the activity from the exact intent startAuth started. setup runs create through
        // resume, so onCreate opens the camera here.
        ActivityController<SampleLivenessActivity> controller =
                Robolectric.buildActivity(SampleLivenessActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        activity = controller.get();
        return controller;
    }

    /** Feeds count preview frames of the camera's preview size plus extra bytes, and returns them packed. */
    private byte[] feedFrames(int count, int extra) throws Exception {
        // The camera field is private, so reflection is used to reach it and drive its preview
        // callback.
        Field field = LivenessDetectionMainActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(activity);
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] packed = new byte[0];
        for (int i = 0; i < count; i++) {
            // width*height*3/2 is one NV21 frame; a 640x480 preview would give 460800 bytes, and
            // extra=1 makes each frame one byte too long.
            byte[] frame = new byte[size.width * size.height * 3 / 2 + extra];
            // Each frame is filled with its own index, so the packed bytes show both order and
            // completeness.
            Arrays.fill(frame, (byte) i);
            shadowOf(camera).invokePreviewCallback(frame);
            // Appends the frame to packed, which is the image package the NORMAL and THIRD cases
            // expect back.
            packed = Arrays.copyOf(packed, packed.length + frame.length);
            System.arraycopy(frame, 0, packed, packed.length - frame.length, frame.length);
        }
        return packed;
    }

    private JSONObject result() throws InterruptedException {
        // Polls up to 1000 times, about 10 seconds, running main-looper tasks each round, because
        // server calls complete on other threads.
        for (int i = 0; i < 1000 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Exactly one result per step, so a duplicate callback fails here.
        assertEquals(1, results.size());
        return JSON.parseObject(results.remove(0));
    }

    private static HttpServer faceServer() throws Exception {
        // The port is taken from api_url so that FaceServer listens where the app posts.
        return FaceServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort());
    }

    @Test
    public void normalReturnsTheImagePackage() throws Exception {
        // NORMAL makes no server call, so no FaceServer is started.
        start(AuthEnum.NORMAL, null);
        byte[] frames = feedFrames(LivenessDetector.FRAME_COUNT, 0);
        JSONObject result = result();
        assertEquals(1, result.getIntValue("State"));
        // Content is the Base64 of exactly the frames that were fed.
        assertArrayEquals(frames, Base64.decode(result.getString("Content"), Base64.DEFAULT));
        // The activity finishes itself after reporting.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thirdComparesThePackageOnTheServer() throws Exception {
        HttpServer server = faceServer();
        try {
            start(AuthEnum.THIRD, null);
            byte[] frames = feedFrames(LivenessDetector.FRAME_COUNT, 0);
            JSONObject result = result();
            assertEquals(1, result.getIntValue("State"));
            assertEquals("OtherFacePairVerification 比对成功", result.getString("Message"));
            // Value is itself JSON text, hence the second parse.
            assertEquals("100", JSON.parseObject(result.getString("Value")).getString("Similarity"));
            JSONObject content = JSON.parseObject(result.getString("Content"));
            assertEquals("token-1", content.getString("TID"));
            assertEquals("0", content.getString("LZZT"));
            // query_image_package carries the same packed frames, Base64-encoded.
            assertArrayEquals(frames, Base64.decode(FaceServer.lastParameter.getString("query_image_package"), Base64.DEFAULT));
            assertEquals("张三", JSON.parseObject(FaceServer.lastParameter.getString("ModuleStr")).getString("NAME"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void landVideoShowsTheHintAndSendsTheVideo() throws Exception {
        HttpServer server = faceServer();
        try {
            // The video text must reach the server unchanged as VideoStr.
            start(AuthEnum.LAND_VIDEO, "dmlkZW8=");
            ViewGroup content = activity.findViewById(R.id.rl_content);
            // The hint is the last child added to rl_content.
            assertEquals("请本人操作", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
            feedFrames(LivenessDetector.FRAME_COUNT, 0);
            assertEquals("GTFacePairVerification 比对成功", result().getString("Message"));
            assertEquals("dmlkZW8=", FaceServer.lastParameter.getString("VideoStr"));
            assertEquals("2", FaceServer.lastParameter.getString("ApplyType"));
        } finally {
            server.stop(0);
        }

        // An empty video fails before any request is made, so this part runs after the server has
        // stopped.
        start(AuthEnum.LAND_VIDEO, "");
        feedFrames(LivenessDetector.FRAME_COUNT, 0);
        assertEquals("视频文件不存在", result().getString("Message"));
        assertTrue(activity.isFinishing());
        // The wait dialog is closed on this failure path too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        start(AuthEnum.LAND_VIDEO, "dmlkZW8=");
        // Pressing back before any result reports State 0 with its own message.
        activity.onBackPressed();
        JSONObject back = result();
        assertEquals(0, back.getIntValue("State"));
        assertEquals("语音识别不通过，请重试！", back.getString("Message"));
    }

    @Test
    public void failuresComeBackWithStateZero() throws Exception {
        // With no camera info registered, frontCameraId throws and onInitializeFail reports.
        ShadowCamera.clearCameraInfo();
        start(AuthEnum.NORMAL, null);
        assertEquals("无法初始化活体检测", result().getString("Message"));
        assertTrue(activity.isFinishing());
        // Restores the front camera for the remaining steps.
        frontCamera();

        start(AuthEnum.NORMAL, null);
        // Advancing the main looper by TIMEOUT_MS with no frames fed triggers the detector's
        // timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LivenessDetector.TIMEOUT_MS));
        assertEquals("超时，请重试", result().getString("Message"));

        start(AuthEnum.NORMAL, null);
        // A single frame that is one byte too long makes detection fail.
        feedFrames(1, 1);
        assertEquals("活检失败，请重试", result().getString("Message"));

        // Success is reported while the detector holds no package
        start(AuthEnum.NORMAL, null);
        activity.onLivenessSuccess(new OliveappFaceInfo());
        assertEquals("活检失败，请重试", result().getString("Message"));
        assertTrue(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // No face server runs
        start(AuthEnum.THIRD, null);
        feedFrames(LivenessDetector.FRAME_COUNT, 0);
        JSONObject unreachable = result();
        assertEquals(0, unreachable.getIntValue("State"));
        assertEquals("比对信息异常，请重试！", unreachable.getString("Message"));
        // When the post cannot connect, Content carries the exception text.
        assertTrue(unreachable.getString("Content").contains("ConnectException"));
    }

    @Test
    public void authUtilBuildsTheThirdListBodyAndResults() {
        // The body sits under parasInfo, the name PostBean's field serializes to.
        JSONObject body = JSON.parseObject(AuthUtil.getParamOtherAuthYSThirdListJson(app, "token-2")).getJSONObject("parasInfo");
        assertEquals("OtherAuthYSThirdList", body.getString("SBH"));
        JSONObject parameter = JSON.parseObject(body.getString("PARAMETER"));
        assertEquals("token-2", parameter.getString("Token"));
        // PackageName is the app's package, not the library's.
        assertEquals("com.hk.dalrator.hkbdc", parameter.getString("PackageName"));

        // A null Value is accepted.
        JSONObject result = JSON.parseObject(AuthUtil.returnAuthResultJson(1, "成功", null, "c"));
        assertEquals(1, result.getIntValue("State"));
        assertEquals("成功", result.getString("Message"));
        assertEquals("c", result.getString("Content"));
    }
}
