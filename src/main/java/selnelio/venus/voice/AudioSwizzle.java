/*
 * Thin wrapper over a native engine configured once with source and destination channel counts and
 * formats; swizzle converts the first sSize of sBuffer into dBuffer and returns an int, and flush
 * writes into dBuffer with no new input.
 */
package selnelio.venus.voice;

import androidx.annotation.NonNull;

import selnelio.venus.venus.NativeObject;

import java.nio.ByteBuffer;

/**
 * 音频源格式转换器
 */
public final class AudioSwizzle extends NativeObject {

    public AudioSwizzle(int sChannels, int dChannels, int sFormat, int dFormat) {
        createEngine(sChannels, dChannels, sFormat, dFormat);
    }

    @Override public native void destroy();

    private native void createEngine(int sChannels, int dChannels, int sFormat, int dFormat);

    public native int swizzle(@NonNull ByteBuffer sBuffer, @NonNull ByteBuffer dBuffer, int sSize);

    public native int flush(@NonNull ByteBuffer dBuffer);

}
