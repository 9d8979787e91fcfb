/* Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): a data object of the plain room state. */
package com.zego.zegoliveroom.entity;

public class ZegoExtPrepSet {
    public boolean bEncode;
    public int sampleRate;
    public int channel;
    public int samples;
}
