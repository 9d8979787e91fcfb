package com.zego.chatroom.manager.utils;

import java.nio.ByteBuffer;

/** Packets of media side info: a 4-byte big-endian type, then the data. */
public final class MediaSideInfoPacketHelper {
    private MediaSideInfoPacketHelper() {
    }

    public static byte[] intToBytesBig(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /** Reads the type at the start of the packet (0 for a packet shorter than 4 bytes). */
    public static int getIntFrom(ByteBuffer buffer, int length) {
        if (length < 4) return 0;
        return buffer.getInt(0);
    }

    /** The data after the type. */
    public static byte[] unpackData(ByteBuffer buffer, int length) {
        if (length <= 4) return new byte[0];
        byte[] data = new byte[length - 4];
        for (int i = 0; i < data.length; i++) {
            data[i] = buffer.get(4 + i);
        }
        return data;
    }
}
