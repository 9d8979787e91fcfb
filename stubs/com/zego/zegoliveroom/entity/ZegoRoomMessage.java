/* Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): a data object of the plain room state. */
package com.zego.zegoliveroom.entity;

public class ZegoRoomMessage {
    public String userID = "";
    public String userName = "";
    public int roomRole;
    public String content = "";
    public long messageID;
    public int messageType;
    public int messageCategory;
    public int messagePriority;
}
