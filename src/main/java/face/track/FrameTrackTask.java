/*
 * Runs one camera frame through the face tracker and returns a TrackResult, or null when the frame
 * is skipped. It coordinates with other calls through the shared FrameData's busy flag. A frame is
 * skipped when another call holds busy, the frame is null, the detector is finishing, or the
 * detection stage is 1, 5, 6, 7 or 8. Otherwise each tracked face's landmarks are rebuilt into a
 * 90-point layout. The largest face is then copied into slot 0, and the result carries the faces,
 * a copy of the frame and its size.
 */
package face.track;

import android.graphics.Rect;

import com.tencent.youtu.liveness.YTFaceTracker;

import sdk.face.core.api.FaceTracking;
import sdk.face.core.camera.config.RotateConfig;
import app.log2.Logger;

import java.util.concurrent.Callable;

public class FrameTrackTask implements Callable {

  public final FrameData detector;
  public final byte[] frameData;
  public final int width;
  public final int height;

  public FrameTrackTask(FrameData detector, byte[] frameData, int width, int height) {
    this.detector = detector;
    this.frameData = frameData;
    this.width = width;
    this.height = height;
  }

  @Override
  public Object call() throws Exception {
    FrameData me = this.detector;
    byte[] imageData = this.frameData;
    int w = this.width;
    int h = this.height;
    FaceTracking.TrackResult tr = null;
    // A call arriving while busy is set returns null at once without touching shared state.
    if (!me.busy) {
      me.busy = true;
      me.lastFrame = imageData;
      if (me.lastFrame == null) {
        Logger.warn("", "FrameData is null!");
        me.busy = false;
        return tr;
      } else if (me.finishing) {
        Logger.info("FaceDetect", "isFinishing true");
        return tr;
      } else {
        // Frames are not tracked in these detection stages
        int stage = me.detectState.stage;
        if (stage == 1 || stage == 5 || stage == 7 || stage == 6 || stage == 8) {
          Logger.info("FaceDetect", "isFinishing true");
          me.busy = false;
          return tr;
        }

        // Copied before tracking, so the returned frame bytes stay separate from lastFrame.
        byte[] frame = me.lastFrame.clone();
        if (me.tracker != null) {
          Logger.info("FaceDetect", "track:");
          try {
            me.faces = me.tracker.track(0, me.lastFrame, w, h,
                    RotateConfig.value,
                    false,
                    null);
          } catch (Exception e) {
            // A tracker exception leaves no faces, handled below the same as an empty result.
            me.faces = null;
            e.printStackTrace();
            Logger.error("FaceDetect", e.getMessage());
          }
        }

        Logger.info("FaceDetect", "track end");
        // An empty array becomes null, so later code tests only for null.
        if (me.faces == null || me.faces.length == 0) {
          me.faces = null;
        }

        if (me.faces != null) {
          YTFaceTracker.TrackedFace[] faces = me.faces;
          for (int faceIndex = 0; faceIndex < faces.length; ++faceIndex) {
            // Rebuild the tracker's landmarks as a 90-point layout (x/y pairs in faceShape,
            // one value per point in faceVisible).
            YTFaceTracker.TrackedFace face = faces[faceIndex];
            float[] shape = faces[faceIndex].faceShape;
            // Builds 90 points (180 floats) from 126 input points, in this order: 16 points, 16
            // more, 13 picked from the next 22, 22 copied, 21 of the next 41, 7 skipped, and the
            // last 2.
            float[] newShape = new float[180];
            int[] pointOrder = new int[]{0, 4, 18, 19, 7, 8, 10, 11, 12, 14, 15, 21, 20};
            int dst = 0;
            int src = 0;
            int k;

            for (k = 0; k < 32; ++k) {
              newShape[dst++] = shape[src++];
            }

            for (k = 0; k < 32; ++k) {
              newShape[dst++] = shape[src++];
            }

            float[] points = new float[44];

            for (k = 0; k < 44; ++k) {
              points[k] = shape[src++];
            }

            // Averages point 8 with point 9 and point 14 with point 13; for example, x values 10
            // and 14 give 12 for point 8.
            points[16] = (points[16] + points[18]) / 2.0F;
            points[17] = (points[17] + points[19]) / 2.0F;
            points[28] = (points[28] + points[26]) / 2.0F;
            points[29] = (points[29] + points[27]) / 2.0F;

            // pointOrder picks 13 of the 22 buffered points, including the two averaged ones, as
            // x/y pairs.
            for (k = 0; k < 13; ++k) {
              newShape[dst++] = points[pointOrder[k] * 2];
              newShape[dst++] = points[pointOrder[k] * 2 + 1];
            }

            for (k = 0; k < 44; ++k) {
              newShape[dst++] = shape[src++];
            }

            for (k = 0; k < 82; ++k) {
              // k/2 is the point index, so only even-numbered points are kept: floats 0 and 1 are
              // kept, floats 2 and 3 are dropped.
              if (k / 2 % 2 != 1) {
                newShape[dst++] = shape[src];
              }
              ++src;
            }

            for (k = 0; k < 14; ++k) {
              ++src;
            }

            for (k = 0; k < 4; ++k) {
              newShape[dst++] = shape[src++];
            }

            face.faceShape =
                    newShape;
            face = faces[faceIndex];
            float[] visible = faces[faceIndex].faceVisible;
            float[] newVisible = new float[90];
            pointOrder = new int[]{0, 4, 18, 19, 7, 8, 10, 11, 12, 14, 15, 21, 20};
            dst = 0;
            src = 0;

            for (k = 0; k < 16; ++k) {
              newVisible[dst++] = visible[src++];
            }

            for (k = 0; k < 16; ++k) {
              newVisible[dst++] = visible[src++];
            }

            float[] visiblePoints = new float[22];

            for (k = 0; k < 22; ++k) {
              visiblePoints[k] = visible[src++];
            }

            // The same averaging and picking as for faceShape, with one value per point instead of
            // an x/y pair.
            visiblePoints[8] = (visiblePoints[8] + visiblePoints[9]) / 2.0F;
            visiblePoints[14] = (visiblePoints[14] + visiblePoints[13]) / 2.0F;

            for (k = 0; k < 13; ++k) {
              newVisible[dst++] = visiblePoints[pointOrder[k]];
            }

            for (k = 0; k < 22; ++k) {
              newVisible[dst++] = visible[src++];
            }

            // Keeps the even-numbered points of these 41, which gives 21 values.
            for (k = 0; k < 41; ++k) {
              if (k % 2 != 1) {
                newVisible[dst++] = visible[src];
              }
              ++src;
            }

            for (k = 0; k < 7; ++k) {
              ++src;
            }

            for (k = 0; k < 2; ++k) {
              newVisible[dst++] = visible[src++];
            }

            face.faceVisible =
                    newVisible;
          }

          me.faces = faces;
          if (faces.length > 1) {
            int best = 0;
            // Starting at the minimum int makes the first face the initial best. The >= test lets
            // later faces win ties; for example, areas 100, 400, 400 pick index 2.
            int maxArea = -2147483648;

            Rect rect;
            int area;
            for (int i = 0; i < me.faces.length; ++i) {
              rect = me.faceRect(me.faces[i]);
              area = rect.width() * rect.height();
              if (area >= maxArea) {
                best = i;
                maxArea = area;
              }
            }

            if (best != 0) {
              Logger.warn("FaceDetect", "Found max face id:" + best);
              // Overwrites slot 0 with the largest face.
              me.faces[0] = me.faces[best];
            }
          }
        } else {
          Logger.warn("FaceDetect", "face status is null");
        }

        // Built even when no face was found, in which case faces is null.
        tr = new FaceTracking.TrackResult();
        tr.faces = me.faces;
        tr.frameBytes = frame;
        tr.width = w;
        tr.height = h;
        me.busy = false;
        return tr;
      }
    } else {
      return tr;
    }
  }
}
