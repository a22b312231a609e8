// Stand-in for the audio recorder library's RecordHelper (not served here): its record states.
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {

    public enum RecordState {
        IDLE, RECORDING
    }
}
