/* Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): a data object of the plain room state. */
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
    public String userID = "";
    public String userName = "";
    public String streamID = "";
    public String extraInfo = "";
}
