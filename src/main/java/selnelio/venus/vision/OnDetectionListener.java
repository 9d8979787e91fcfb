package selnelio.venus.vision;

import java.util.ArrayList;

/**
 * Receives the targets of a SolidImageDetection once they were checked (each target tells whether
 * its image is usable).
 */
public interface OnDetectionListener {
    void onImageDetected(ArrayList<DetectionTarget> targets);
}
