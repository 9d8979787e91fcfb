/* Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): a data object of the plain room state. */
package com.zego.zegoliveroom.entity;

public class ZegoAudioFrame {
    public int frameType;
    public int samples;
    public int bytesPerSample;
    public int channels;
    public int sampleRate;
    public double timeStamp;
    public int configLen;
    public java.nio.ByteBuffer buffer;
}
