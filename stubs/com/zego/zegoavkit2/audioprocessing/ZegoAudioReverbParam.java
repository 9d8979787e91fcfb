/* Stand-in for the Zego AV kit (com.zego.zegoavkit2): reverb parameters. */
package com.zego.zegoavkit2.audioprocessing;

public class ZegoAudioReverbParam {
    public float roomSize;
    public float reverberance;
    public float damping;
    public float dryWetRatio;
}
