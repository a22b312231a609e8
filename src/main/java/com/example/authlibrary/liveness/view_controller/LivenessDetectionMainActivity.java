/*
 * Connects the camera to the detector. onCreate opens the front-facing camera and sizes a
 * LivenessDetector to the camera's preview size. A preview callback then passes each frame to
 * doDetection, and an offscreen texture keeps the preview running without a visible view. Any
 * failure during that setup goes to onInitializeFail instead of onInitializeSucc. onDestroy stops
 * the detector and releases the camera.
 */
package com.example.authlibrary.liveness.view_controller;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;

import com.example.authlibrary.R;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.LivenessDetector;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.OliveappFaceInfo;

/**
 * Opens the front camera and feeds its preview to the liveness detector. Subclasses get
 * onInitializeSucc or onInitializeFail, call startVerification, and then get
 * onLivenessSuccess(OliveappFaceInfo) or onLivenessFail.
 */
public class LivenessDetectionMainActivity extends Activity implements LivenessDetector.Listener {

    /**
     * This stays null if no front camera exists or the open call throws.
     */
    private Camera mCamera;
    /**
     * This is set only after the camera opens, and startVerification and
     * getLivenessDetectionPackage use it directly, so call them only after onInitializeSucc.
     */
    private LivenessDetector mDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveness_detection_main);
        try {
            mCamera = Camera.open(frontCameraId());
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mDetector = new LivenessDetector(size.width, size.height, this);
            // Each preview buffer goes to the detector on whatever thread the camera delivers
            // callbacks on.
            mCamera.setPreviewCallback((data, camera) -> mDetector.doDetection(data));
            // startPreview needs a target before it delivers frames, and an offscreen texture
            // supplies one without showing anything.
            mCamera.setPreviewTexture(new SurfaceTexture(0));
            mCamera.startPreview();
        } catch (Exception e) {
            onInitializeFail(e);
            return;
        }
        onInitializeSucc();
    }

    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the first front-facing id. For example, with camera 0 facing back and camera 1
        // facing front, it returns 1.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return id;
            }
        }
        throw new IllegalStateException("没有前置摄像头");
    }

    public void onInitializeSucc() {
    }

    public void onInitializeFail(Throwable e) {
    }

    public void startVerification() {
        mDetector.start();
    }

    /**
     * This is the detector callback. It forwards the detector's current package with the face
     * info, so subclasses get both.
     */
    public void onLivenessSuccess(OliveappFaceInfo oliveappFaceInfo) {
        onLivenessSuccess(getLivenessDetectionPackage(), oliveappFaceInfo);
    }

    public void onLivenessSuccess(LivenessDetectionFrames livenessDetectionFrames, OliveappFaceInfo oliveappFaceInfo) {
    }

    public void onLivenessFail(int errorType, LivenessDetectionFrames livenessDetectionFrames) {
    }

    public LivenessDetectionFrames getLivenessDetectionPackage() {
        return mDetector.getLivenessDetectionPackage();
    }

    @Override
    protected void onDestroy() {
        // These null checks cover an onCreate that failed before the fields were set.
        if (mDetector != null) {
            mDetector.stop();
        }
        if (mCamera != null) {
            // The callback is cleared before release so no frame reaches the detector after it has
            // stopped.
            mCamera.setPreviewCallback(null);
            mCamera.release();
        }
        super.onDestroy();
    }
}
