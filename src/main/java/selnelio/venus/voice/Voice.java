/*
 * Declares static methods whose bodies are native code, so each call fails with
 * UnsatisfiedLinkError unless a native library providing them has been loaded; the Java side
 * passes only paths, numbers and an AssetManager.
 */
package selnelio.venus.voice;

import android.content.res.AssetManager;

public final class Voice {
    public native static void crop(String voicePath, long pointStart, long pointEnd, long totalFrameCount, String intoPath);

    // 将两段音频进行混音
    public static native void mix(String voicePath0, float volume0, String voicePath1, float volume1, String intoFile);

    public native static float dspWithAsset(String voicePath, String intoPath, AssetManager mgr, String voiceRange);

    public native static float dspWithString(String inputFile, String config, String output);

    public native static void saveToWav(String pcm16bitFile, String output, int channels, int sampleRate);
}
