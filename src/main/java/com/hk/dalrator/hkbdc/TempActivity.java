/*
 * Tests audio input with three buttons. The first records a WAV clip after checking the microphone
 * permission, the second opens the system speech recognizer and logs the text it returns, and the
 * third only shows the countdown dialog. When the recorder reports RECORDING, a dialog that cannot
 * be cancelled counts 3 seconds of preparation and then 10 seconds of recording. Two Handlers
 * drive the counts, each reposting a delayed message once a second. When the second count reaches
 * zero, recording stops and the dialog closes.
 */
package com.hk.dalrator.hkbdc;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.hk.dalrator.hkbdc.widgets.CenterDialog;
import com.hk.dalrator.hkbdc.widgets.FileUtil;
import com.yanzhenjie.nohttp.Logger;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.util.ArrayList;

public class TempActivity extends AppCompatActivity {

    /**
     * The same code is matched in onRequestPermissionsResult to resume the recording request once
     * permission is granted.
     */
    private static final int REQUEST_RECORD_AUDIO = 1032;
    private static String[] PERMISSIONS_RECORD_AUDIO = {
            Manifest.permission.RECORD_AUDIO
    };
    final RecordManager recordManager = RecordManager.getInstance();
    private CenterDialog centerDialog;
    String recordDir = "";
    private TextView countDownText01, countDownText02, countDownText03, show_read_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp);

        // Sets WAV output at 16000 Hz with 8-bit PCM encoding; the format is set again after init.
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.WAV);
        RecordManager.getInstance().changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));//设置采样率
        RecordManager.getInstance().changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT));//设置编码

        recordManager.init(BaseApplication.getInstance(), false);
        recordManager.changeFormat(RecordConfig.RecordFormat.WAV);
        //判断是否为android10及以上的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            recordDir = FileUtil.getRootPath(getApplication()).getAbsolutePath() + "/HKBDC_RADIO/";
        } else {
            recordDir = FileUtil.getRootPath(getApplication()).getAbsolutePath() + File.separator + "HKBDC_RADIO";
        }
        recordManager.changeRecordDir(recordDir);
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                switch (state) {
                    case RECORDING:
                        Logger.e("录音中");
                        // The dialog is built later in onCreate, but this state only arrives after
                        // a button click starts recording, by which time it exists.
                        centerDialog.show();
                        // Each recording counts down from the start again.
                        readyIndex = 3;
                        readIndex = 10;
                        // The first countdown message waits 1 s here and then another 1 s in
                        // sendMessageDelayed, so the count of 3 first changes, to 2, about two
                        // seconds after recording begins.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                TempActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Message message = readyHandler.obtainMessage(1);
                                        readyHandler.sendMessageDelayed(message, 1000);

                                    }
                                });
                            }
                        }, 1000);
                        break;
                }

            }

            @Override
            public void onError(String error) {
            }
        });


        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                Logger.e(result.getAbsolutePath() + "");
            }
        });


        centerDialog = new CenterDialog(TempActivity.this);
        centerDialog.setContentView(R.layout.dialog_radio);
        centerDialog.setCancelable(false);
        centerDialog.setCanceledOnTouchOutside(false);
        countDownText01 = centerDialog.findViewById(R.id.countDownText01);
        countDownText02 = centerDialog.findViewById(R.id.countDownText02);
        countDownText03 = centerDialog.findViewById(R.id.countDownText03);
        show_read_text = centerDialog.findViewById(R.id.show_read_text);


    }


    /**
     * On Android M and above a missing RECORD_AUDIO grant triggers a request, and recording then
     * starts from onRequestPermissionsResult; below M recording starts at once.
     */
    public void ysbClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ActivityCompat.checkSelfPermission(TempActivity.this, Manifest.permission.RECORD_AUDIO);

            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有录音权限，去申请录音权限，会弹出对话框
                ActivityCompat.requestPermissions(TempActivity.this, PERMISSIONS_RECORD_AUDIO, REQUEST_RECORD_AUDIO);
            } else {
                recordManager.start();
            }
        } else {
            recordManager.start();
        }

    }

    public void ltbClick(View view) {
        showluyin();
    }

    /**
     * Shows the dialog without starting the recorder, so no countdown messages are posted.
     */
    public void zsbClick(View view) {
        centerDialog.show();

    }

    /**
     * Works depth-first: children are removed before the final delete, because a directory is
     * deleted only when empty.
     */
    public void deleteFile(File file) {
        if (file.exists()) {

            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_RECORD_AUDIO:
                // Only one permission is requested, so only the first grant result is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    recordManager.start();

                }
            default:
                break;
        }
    }

    //录音播报
    private int readyIndex = 3;
    /**
     * Counts the preparation phase. Each message with what=1 decrements readyIndex and, while it
     * is above 0, shows it and reposts itself 1 s later. Starting from 3 this shows 2, then 1; at
     * 0 it switches the dialog labels to the end countdown and hands over to readHandler.
     */
    @SuppressLint("HandlerLeak")
    private Handler readyHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    readyIndex--;
                    if (readyIndex > 0) {
                        countDownText02.setText(readyIndex + "");
                        Message message = readyHandler.obtainMessage(1);
                        readyHandler.sendMessageDelayed(message, 1000);
                    } else {
                        // Shows readIndex, which is 10, as the starting value of the end countdown.
                        countDownText02.setText(readIndex + "");
                        countDownText01.setText("录音将在");
                        countDownText03.setText("秒后结束");
                        Message message = readHandler.obtainMessage(2);
                        readHandler.sendMessageDelayed(message, 1000);
                    }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //录音播报
    private int readIndex = 10;
    /**
     * Counts the recording phase. Each message with what=2 decrements readIndex and shows it while
     * it is above 0, giving 9 down to 1 once a second. At 0, about 10 s after 10 was shown, it
     * stops the recorder and dismisses the dialog.
     */
    @SuppressLint("HandlerLeak")
    private Handler readHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 2:
                    readIndex--;
                    if (readIndex > 0) {
                        countDownText02.setText(readIndex + "");
                        Message message = readHandler.obtainMessage(2);
                        readHandler.sendMessageDelayed(message, 1000);


                    } else {
                        recordManager.stop();
                        centerDialog.dismiss();
                    }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void showluyin() {
        // Asks the system recognizer for free-form speech with a spoken prompt; request code 1234
        // is matched in onActivityResult.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        // 设置语言模式
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        // 提示文字
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "请说话");

        startActivityForResult(intent, 1234);
    }

//接收返回值

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 1234 is handled; EXTRA_RESULTS holds the candidate
        // transcriptions, which are logged as a list.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            // 这个是语音输入返回的文本结果。
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            Logger.e(result.toString());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
