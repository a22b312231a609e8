// Stand-in for the audio recorder library's result listener (not served here): gets the written
// file on the main thread.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {

    void onResult(File result);
}
