/*
 * Immutable record of a current handle, a previous handle and an int selector, plus seven int
 * codes numbered 0 (kAction_Inside) to 6 (kAction_OutSide).
 */
package bhb.media.chaos;

public final class ChaosAction {
    public static final int kAction_Inside = 0;
    public static final int kAction_Delete = 1;
    public static final int kAction_Rotate = 2;
    public static final int kAction_Mirror = 3;
    public static final int kAction_Justify = 4;
    public static final int kAction_TextEdit = 5;
    public static final int kAction_OutSide = 6;
    /**
     * Arguments arrive current first and previous second, the reverse of the field order below.
     */
    public ChaosAction(long cur, long pre, int which) {
        whichIcon = which;
        previousHandle = pre;
        currentHandle = cur;
    }
    public final long previousHandle;
    public final long currentHandle;
    public final int whichIcon;
}
