// Plain stand-in for the liveness detector SDK, a vendor engine on the camera device that can't be
// had here. It judges no face: after start() it takes camera preview frames (NV21 of the preview
// size) and, once FRAME_COUNT have come, packs them into verificationData and reports success.
// A frame of another size fails with ERROR_BAD_FRAME; too few frames within TIMEOUT_MS fail with
// ERROR_TIMEOUT (4). Everything runs on the main thread.
package com.oliveapp.face.livenessdetectorsdk.livenessdetector;

import android.os.Handler;
import android.os.Looper;

import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.LivenessDetectionFrames;
import com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype.OliveappFaceInfo;

import java.io.ByteArrayOutputStream;

public class LivenessDetector {

    public static final int ERROR_BAD_FRAME = 1;
    public static final int ERROR_TIMEOUT = 4;
    public static final int FRAME_COUNT = 3;
    public static final long TIMEOUT_MS = 10000;

    public interface Listener {
        void onLivenessSuccess(OliveappFaceInfo faceInfo);

        void onLivenessFail(int errorType, LivenessDetectionFrames frames);
    }

    private final int frameSize;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> fail(ERROR_TIMEOUT);
    private final ByteArrayOutputStream frames = new ByteArrayOutputStream();
    private int frameCount;
    private boolean running;
    private LivenessDetectionFrames detectionPackage;

    public LivenessDetector(int previewWidth, int previewHeight, Listener listener) {
        this.frameSize = previewWidth * previewHeight * 3 / 2;
        this.listener = listener;
    }

    public void start() {
        running = true;
        handler.postDelayed(timeout, TIMEOUT_MS);
    }

    public void doDetection(byte[] frame) {
        if (!running) return;
        if (frame == null || frame.length != frameSize) {
            fail(ERROR_BAD_FRAME);
            return;
        }
        frames.write(frame, 0, frame.length);
        if (++frameCount == FRAME_COUNT) {
            stop();
            detectionPackage = new LivenessDetectionFrames(frames.toByteArray());
            listener.onLivenessSuccess(new OliveappFaceInfo());
        }
    }

    public LivenessDetectionFrames getLivenessDetectionPackage() {
        return detectionPackage;
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(timeout);
    }

    private void fail(int errorType) {
        stop();
        listener.onLivenessFail(errorType, new LivenessDetectionFrames(frames.toByteArray()));
    }
}
