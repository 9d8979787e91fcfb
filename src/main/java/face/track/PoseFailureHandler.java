/*
 * Listens for pose-detection failures and logs each failure's code and message under the
 * FaceDetect tag, holding the shared FrameData.
 */
package face.track;

import app.log2.Logger;

public class PoseFailureHandler implements PoseDetection.PoseEventListener {

  public final FrameData detector;

  public PoseFailureHandler(FrameData detector) {
    this.detector = detector;
  }

  @Override
  public void onFailed(int code, String message, String detail) {
    Logger.info("FaceDetect", "YTPoseDetectInterface.poseDetect.onFailed: " + code + " s: " + message);
  }
}
