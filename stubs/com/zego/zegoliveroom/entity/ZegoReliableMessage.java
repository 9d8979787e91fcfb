/* Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): a data object of the plain room state. */
package com.zego.zegoliveroom.entity;

public class ZegoReliableMessage {
    public String type = "";
    public String content = "";
    public long latestSeq;
    public String fromUserId = "";
    public String fromUserName = "";
    public long sendTime;
}
