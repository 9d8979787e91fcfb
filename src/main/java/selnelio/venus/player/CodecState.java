/*
 * Numbers the MediaCodec lifecycle states 1 to 7 and sorts them into groups. Flushed, running and
 * end-of-stream count as executing. Uninitialized, configured and error count as stopped. Released
 * is a group of its own.
 */
package selnelio.venus.player;

public class CodecState {
    /**
     * These are public static and not final, so any reassignment changes what the checks below
     * match.
     */
    public static int KMediaCodec_State_Uninitialized = 1;
    public static int KMediaCodec_State_Configured = 2;
    public static int KMediaCodec_State_Error = 3;
    public static int KMediaCodec_State_Flushed = 4;
    public static int KMediaCodec_State_Running = 5;
    public static int KMediaCodec_State_End_Of_Stream = 6;
    public static int KMediaCodec_State_Released = 7;

    public boolean isExecutingState(int state) {
        return state == KMediaCodec_State_Flushed
                || state == KMediaCodec_State_Running
                || state == KMediaCodec_State_End_Of_Stream;
    }

    public boolean isReleaseState(int state) {
        return state == KMediaCodec_State_Released;
    }

    /**
     * Error is grouped with the stopped states, not with the executing ones.
     */
    public boolean isStopState(int state) {
        return state == KMediaCodec_State_Uninitialized
                || state == KMediaCodec_State_Configured
                || state == KMediaCodec_State_Error;
    }
}
