/* Stand-in for the Zego AV kit (com.zego.zegoavkit2): voice effects, kept as settings (no audio here). */
package com.zego.zegoavkit2.audioprocessing;

public class ZegoAudioProcessing {
    private static boolean reverb;
    private static ZegoAudioReverbParam reverbParam;
    private static float voiceChanger;
    private static int stereoAngle = 90;

    /**
     * These settings are only stored and true is always returned; the SDK applies them to captured
     * audio.
     */
    public static boolean enableReverb(boolean enable, ZegoAudioReverbMode mode) {
        reverb = enable;
        return true;
    }

    public static boolean setReverbParam(ZegoAudioReverbParam param) {
        reverbParam = param;
        reverb = param != null;
        return true;
    }

    public static boolean setVoiceChangerParam(float param) {
        voiceChanger = param;
        return true;
    }

    public static boolean enableVirtualStereo(boolean enable, int angle) {
        stereoAngle = enable ? angle : 90;
        return true;
    }
}
