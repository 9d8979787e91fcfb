/* Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): callback of the plain room state, no media. */
package com.zego.zegoliveroom.callback;

public interface IZegoLogInfoCallback {
    default void onLogWillOverwrite() {
    }

    default void onLogUploadResult(int errorCode) {
    }
}
