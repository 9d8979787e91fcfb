// Stand-in for FaceUnity's gesture type constants.
package com.faceunity.param;

public final class GestureType {
    private GestureType() {
    }

    public static final int FU_AI_GESTURE_NO_HAND = -1;
    public static final int FU_AI_GESTURE_UNKNOWN = 0;
    public static final int FU_AI_GESTURE_THUMB = 1;
    public static final int FU_AI_GESTURE_PALM = 3;
    public static final int FU_AI_GESTURE_TWO = 6;
    public static final int FU_AI_GESTURE_FIST = 7;
}
