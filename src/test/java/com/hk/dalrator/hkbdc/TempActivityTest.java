/*
 * Exercises TempActivity's three buttons, found by index. Button 0 requests the record-audio
 * permission and, once it is granted, shows a countdown dialog while recording. Its test checks
 * the countdown text, that the dialog closes and the WAV file written under HKBDC_RADIO. Button 1
 * starts speech recognition for a result and logs the recognized list. Button 2 opens a dialog,
 * and deleteFile is checked on a single file and on a folder tree.
 */
package com.hk.dalrator.hkbdc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hk.dalrator.hkbdc.widgets.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class TempActivityTest {

    /**
     * JUnit creates a new instance per test, so each test gets a freshly set-up activity.
     */
    private final TempActivity activity = Robolectric.buildActivity(TempActivity.class).setup().get();

    private View button(int index) {
        // Indexes 0, 1 and 2 pick the buttons in layout order from the content root's first child.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }

    private static void idleFor(int seconds) {
        // Runs the main-looper tasks due within the given seconds; 0 runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void recordingAsksForThePermissionCountsDownAndWritesTheWav() throws Exception {
        // The microphone gives a tenth of a second of samples each 100 ms
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Blocks 100 ms per read so the recorded length follows real time.
                LockSupport.parkNanos(100_000_000L);
                // Fills the whole requested span and reports all of it as read.
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 0x90);
                return sizeInBytes;
            }
        });
        button(0).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        // After a denial nothing is started, so no dialog exists even a second later.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idleFor(1);
        assertNull(ShadowDialog.getLatestDialog());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idleFor(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The countdown text reads 3 as soon as the dialog opens.
        assertEquals("3", ((TextView) dialog.findViewById(R.id.countDownText02)).getText().toString());
        countsDownAndCloses(dialog);
        assertEquals("秒后结束", ((TextView) dialog.findViewById(R.id.countDownText03)).getText().toString());

        File dir = new File(FileUtil.getRootPath(activity), "HKBDC_RADIO");
        // Waits up to about 5 seconds for the second NoHttpSample log, which carries the WAV path
        // once the file is written.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag("NoHttpSample").size() < 2; i++) {
            Thread.sleep(10);
            idleFor(0);
        }
        File[] wavs = dir.listFiles();
        // Exactly one file, for the one recording so far.
        assertEquals(1, wavs.length);
        assertEquals(wavs[0].getAbsolutePath(), ShadowLog.getLogsForTag("NoHttpSample").get(1).msg);
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(wavs[0].toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // RIFF at offset 0 and WAVE at offset 8 mark the WAV container.
        assertEquals("RIFFWAVE", new String(wav.array(), 0, 4) + new String(wav.array(), 8, 4));
        // Offset 24 of the 44-byte header holds the sample rate, here 16000.
        assertEquals(16000, wav.getInt(24));
        // Offset 34 holds bits per sample, here 8.
        assertEquals(8, wav.getShort(34));
        assertTrue(wav.getInt(40) > 0);
        // Offset 40 holds the data size, which must equal the file length minus the 44-byte
        // header.
        assertEquals(wav.capacity() - 44, wav.getInt(40));

        // A second recording counts down in full again
        button(0).performClick();
        // Reuses the first request code; this grant starts the second recording.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idleFor(0);
        countsDownAndCloses(dialog);
    }

    private static void countsDownAndCloses(Dialog dialog) {
        assertTrue(dialog.isShowing());
        TextView count = dialog.findViewById(R.id.countDownText02);
        StringBuilder shown = new StringBuilder();
        // Expected text after each step: it falls from 3 to 2 and 1, then counts from 10 down to
        // 1, and stays on 1 for one more step before the dialog closes a second later.
        for (int second = 0; second < 13; second++) {
            // The first wait is two seconds and each later wait is one second.
            idleFor(second == 0 ? 2 : 1);
            shown.append(count.getText()).append(',');
        }
        assertEquals("2,1,10,9,8,7,6,5,4,3,2,1,1,", shown.toString());
        idleFor(1);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void speechInputTakesTheRecognizedTextAndIgnoresACancel() {
        button(1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());
        // The test expects 1234 as the request code the activity uses for speech input.
        assertEquals(1234, started.requestCode);

        // A cancelled result logs nothing.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowLog.getLogsForTag("NoHttpSample").isEmpty());
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("开始录音")));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        // The recognized list is logged in its toString form.
        assertEquals("[开始录音]", ShadowLog.getLogsForTag("NoHttpSample").get(0).msg);
    }

    @Test
    public void countdownDialogOpensAndDeleteFileRemovesATree() throws Exception {
        button(2).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        File root = new File(FileUtil.getRootPath(activity), "tree");
        File file = new File(root, "a/b/c.wav");
        // Builds tree/a/b/c.wav, and both calls must succeed for the setup to hold.
        assertTrue(file.getParentFile().mkdirs() && file.createNewFile());
        // On a file, deleteFile removes only that file and leaves its folder.
        activity.deleteFile(file);
        assertFalse(file.exists());
        assertTrue(file.getParentFile().exists());
        // On a folder, deleteFile removes the whole tree, including nested folders.
        activity.deleteFile(root);
        assertFalse(root.exists());
    }
}
