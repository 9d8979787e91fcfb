/* Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): callback of the plain room state, no media. */
package com.zego.zegoliveroom.callback;

public interface IZegoLivePublisherCallback2 {
    default void onCaptureVideoFirstFrame(int channelIndex) {
    }

    default void onPreviewVideoFirstFrame(int channelIndex) {
    }
}
