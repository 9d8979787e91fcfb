/* Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): a data object of the plain room state. */
package com.zego.zegoliveroom.entity;

public class ZegoReliableMessageInfo {
    public String type = "";
    public long latestSeq;
}
