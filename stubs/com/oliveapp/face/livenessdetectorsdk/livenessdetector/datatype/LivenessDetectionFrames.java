// Stand-in for the liveness detector SDK's result package (a vendor engine that can't be had here).
package com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype;

public class LivenessDetectionFrames {

    /** The packed preview frames that the face server compares. */
    public byte[] verificationData;

    public LivenessDetectionFrames(byte[] verificationData) {
        this.verificationData = verificationData;
    }
}
