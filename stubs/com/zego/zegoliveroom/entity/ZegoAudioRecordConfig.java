/* Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): a data object of the plain room state. */
package com.zego.zegoliveroom.entity;

public class ZegoAudioRecordConfig {
    public int mask;
    public int sampleRate;
    public int channels;
}
