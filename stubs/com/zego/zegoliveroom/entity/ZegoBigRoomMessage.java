/* Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom): a data object of the plain room state. */
package com.zego.zegoliveroom.entity;

public class ZegoBigRoomMessage {
    public String userID = "";
    public String userName = "";
    public int roomRole;
    public String content = "";
    public String messageID = "";
    public int messageType;
    public int messageCategory;
}
