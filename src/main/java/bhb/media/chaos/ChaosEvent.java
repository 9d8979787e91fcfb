/*
 * Immutable event record pairing a code from the constants below with a current and a previous
 * handle.
 */
package bhb.media.chaos;

public final class ChaosEvent {

    public final int whichIcon;

    public static final int kEvent_Inside = 0;
    public static final int kEvent_Delete = 1;
    public static final int kEvent_Rotate = 2;
    public static final int kEvent_Mirror = 3;
    public static final int kEvent_Justify = 4;
    public static final int kEvent_TextEdit = 5;
    public static final int kAction_OutSide = 6;

    /* 蒙版图层 */
    public static final int kChaos_Mask_Layer = 7;

    /**
     * Both handles are plain long values that this class only stores.
     */
    public final long currentHandle;
    public final long previousHandle;

    public ChaosEvent(long currentHandle, long previousHandle, int whichIcon) {
        this.whichIcon = whichIcon;
        this.currentHandle = currentHandle;
        this.previousHandle = previousHandle;
    }
}
