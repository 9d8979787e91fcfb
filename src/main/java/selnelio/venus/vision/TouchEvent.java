/*
 * Pairs a sticker with the touch action applied to it and classifies that action code: 0
 * unselected, 1 selected, 2 highlighted, then icon actions 3 rotate, 4 mirror and 5 delete.
 */
package selnelio.venus.vision;

public final class TouchEvent {
    public static final int kIcon_Action_Delete = 0x0005;
    public static final int kIcon_Action_Mirror = 0x0004;
    public static final int kIcon_Action_Rotate = 0x0003;

    public final int action;
    public final VideoSticker sticker;

    public TouchEvent(int action, VideoSticker sticker) {
        this.action = action;
        this.sticker = sticker;
    }

    public boolean isActionDeleteState() {
        return action == kIcon_Action_Delete;
    }

    public boolean isActionMirrorState() {
        return action == kIcon_Action_Mirror;
    }

    /**
     * Matches the rotate code.
     */
    public boolean isActionScaleState() {
        return action == kIcon_Action_Rotate;
    }

    public boolean isActionSelectHighLightState() {
        return action == 2;
    }

    public boolean isActionSelectState() {
        return action == 1;
    }

    public boolean isActionUnSelectState() {
        return action == 0;
    }

    /**
     * True for every positive code, so icon actions 3 to 5 also count as selected.
     */
    public boolean isSelectState() {
        return action > 0;
    }
}
