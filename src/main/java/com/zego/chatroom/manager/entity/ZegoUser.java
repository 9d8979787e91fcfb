/*
 * Mutable room user whose identity is the userID alone: equals and hashCode ignore userName, which
 * lets it key the room manager's volume map, and clone copies both fields into a new instance.
 */
package com.zego.chatroom.manager.entity;

/**
 * A user of a room, known by id.
 */
public class ZegoUser implements Cloneable {
    public String userID = "";
    public String userName = "";

    public boolean isValid() {
        return userID != null && !userID.isEmpty();
    }

    @Override
    public ZegoUser clone() {
        ZegoUser u = new ZegoUser();
        u.userID = userID;
        u.userName = userName;
        return u;
    }

    @Override
    public boolean equals(Object o) {
        // A null userID equals nothing, not even this same object.
        return o instanceof ZegoUser && userID != null && userID.equals(((ZegoUser) o).userID);
    }

    @Override
    public int hashCode() {
        return userID == null ? 0 : userID.hashCode();
    }

    @Override
    public String toString() {
        return "ZegoUser{userID='" + userID + "', userName='" + userName + "'}";
    }
}
