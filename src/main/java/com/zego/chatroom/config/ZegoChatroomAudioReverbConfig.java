/*
 * Holds four reverb values that the room keeps in its own type and copies into the audio SDK's
 * reverb parameter when needed.
 */
package com.zego.chatroom.config;

import com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbParam;

/** Reverb settings of the room's audio. */
public class ZegoChatroomAudioReverbConfig {
    public float roomSize;
    public float reverberance;
    public float damping;
    public float dryWetRatio;

    /**
     * Leaves every value at 0.0f.
     */
    public ZegoChatroomAudioReverbConfig() {
    }

    public ZegoChatroomAudioReverbConfig(float roomSize, float reverberance, float damping, float dryWetRatio) {
        this.roomSize = roomSize;
        this.reverberance = reverberance;
        this.damping = damping;
        this.dryWetRatio = dryWetRatio;
    }

    /**
     * Builds a new SDK parameter on each call from the current values, so changing this config
     * later does not alter a parameter already returned.
     */
    public ZegoAudioReverbParam convertToAudioReverbParam() {
        ZegoAudioReverbParam param = new ZegoAudioReverbParam();
        param.roomSize = roomSize;
        param.reverberance = reverberance;
        param.damping = damping;
        param.dryWetRatio = dryWetRatio;
        return param;
    }
}
