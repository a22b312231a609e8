// Stand-in for the audio recorder library's RecordManager (not served by any registry here): it
// records mono PCM from the microphone with android.media.AudioRecord and, on stop(), writes it as
// a WAV file into the record directory. States, errors and the file reach the listeners on the
// main thread. Only the members this project calls.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper.RecordState;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RecordManager {

    private static final RecordManager INSTANCE = new RecordManager();
    private RecordConfig recordConfig = new RecordConfig();
    private RecordStateListener recordStateListener;
    private RecordResultListener recordResultListener;
    private volatile boolean recording;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * Both arguments are ignored in this stub, whereas the recorder library's init keeps the
     * application context and switches its logging on or off.
     */
    public void init(Application application, boolean showLog) {
    }

    public RecordConfig getRecordConfig() {
        return recordConfig;
    }

    public void changeRecordConfig(RecordConfig recordConfig) {
        this.recordConfig = recordConfig;
    }

    /**
     * The format is stored but never read in this stub: stop() always writes WAV, whereas the
     * library also records MP3 or raw PCM when that format is set.
     */
    public void changeFormat(RecordConfig.RecordFormat format) {
        recordConfig.setFormat(format);
    }

    public void changeRecordDir(String recordDir) {
        recordConfig.setRecordDir(recordDir);
    }

    public void setRecordStateListener(RecordStateListener listener) {
        recordStateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        recordResultListener = listener;
    }

    public synchronized void start() {
        if (recording) return;
        final RecordConfig config = recordConfig;
        // At least a tenth of a second of audio a read
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(config.getSampleRate(),
                AudioFormat.CHANNEL_IN_MONO, config.getEncodingConfig()), config.getSampleRate() * config.getBitsPerSample() / 80);
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.getSampleRate(),
                AudioFormat.CHANNEL_IN_MONO, config.getEncodingConfig(), bufferSize);
        audioRecord.startRecording();
        recording = true;
        onMain(() -> recordStateListener.onStateChange(RecordState.RECORDING));
        new Thread(() -> {
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            byte[] buffer = new byte[bufferSize];
            while (recording) {
                int read = audioRecord.read(buffer, 0, bufferSize);
                if (read > 0) pcm.write(buffer, 0, read);
            }
            audioRecord.stop();
            audioRecord.release();
            File dir = new File(config.getRecordDir());
            final File file = new File(dir, "record_" + System.currentTimeMillis() + ".wav");
            try {
                if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(wavHeader(config, pcm.size()));
                    pcm.writeTo(out);
                }
                onMain(() -> {
                    recordStateListener.onStateChange(RecordState.IDLE);
                    recordResultListener.onResult(file);
                });
            } catch (IOException e) {
                onMain(() -> recordStateListener.onError(e.toString()));
            }
        }, "RecordManager").start();
    }

    public void stop() {
        recording = false;
    }

    private static byte[] wavHeader(RecordConfig config, int dataSize) {
        int blockAlign = config.getBitsPerSample() / 8;
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(config.getSampleRate()).putInt(config.getSampleRate() * blockAlign)
                .putShort((short) blockAlign).putShort((short) config.getBitsPerSample())
                .put("data".getBytes()).putInt(dataSize).array();
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
