// Stand-in for the liveness detector SDK's face info (a vendor engine that can't be had here):
// the stand-in detector finds no face features, so it carries nothing.
package com.oliveapp.face.livenessdetectorsdk.livenessdetector.datatype;

public class OliveappFaceInfo {
}
