/*
 * Detect-callback holder for the tracker that keeps only the face page, which NoFaceTask reads
 * through its page field.
 */
package face.verify.flow;

import face.track.FaceTracker;

public class FaceDetectCallbackAdapter implements FaceTracker.DetectCallback {

    public final FaceFragment page;

    public FaceDetectCallbackAdapter(FaceFragment page) {
        this.page = page;
    }


}
