/* Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): callback of the plain room state, no media. */
package com.zego.zegoliveroom.callback;

public interface IZegoEndJoinLiveCallback {
    void onEndJoinLive(int result, String roomID);
}
