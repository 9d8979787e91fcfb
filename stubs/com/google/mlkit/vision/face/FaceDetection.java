// Stand-in for Google ML Kit's FaceDetection entry point; hands out the face detector stand-in.
package com.google.mlkit.vision.face;

public final class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient() {
        return new FaceDetector();
    }
}
