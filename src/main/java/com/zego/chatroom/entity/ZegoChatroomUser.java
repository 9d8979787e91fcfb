/*
 * Chatroom user value identified by userID alone: equals and hashCode ignore userName, so two
 * instances with the same id and different names are equal. It converts to and from the manager's
 * ZegoUser by copying both fields, and clone builds a new instance the same way.
 */
package com.zego.chatroom.entity;

import com.zego.chatroom.manager.entity.ZegoUser;

import java.io.Serializable;

/**
 * A user of the chatroom (on a seat, sending messages), known by id.
 */
public class ZegoChatroomUser implements Serializable, Cloneable {
    /** Stands for the mixed stream of all seats. */
    public static final ZegoChatroomUser FAKE_MIX_USER = new ZegoChatroomUser("ZegoChatroomFakeMixUser", "mix");

    public String userID = "";
    public String userName = "";

    public ZegoChatroomUser() {
    }

    public ZegoChatroomUser(String userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }

    /**
     * A null user yields null rather than an empty user, so callers must check the result.
     */
    public static ZegoChatroomUser initWithZegoUser(ZegoUser user) {
        if (user == null) return null;
        return new ZegoChatroomUser(user.userID, user.userName);
    }

    public ZegoUser toZegoUser() {
        ZegoUser u = new ZegoUser();
        u.userID = userID;
        u.userName = userName;
        return u;
    }

    public boolean isValid() {
        return userID != null && !userID.isEmpty();
    }

    @Override
    public ZegoChatroomUser clone() {
        return new ZegoChatroomUser(userID, userName);
    }

    @Override
    public boolean equals(Object o) {
        // With a null userID this returns false even for the same instance, while hashCode gives 0
        // in that case.
        return o instanceof ZegoChatroomUser && userID != null && userID.equals(((ZegoChatroomUser) o).userID);
    }

    @Override
    public int hashCode() {
        return userID == null ? 0 : userID.hashCode();
    }

    @Override
    public String toString() {
        return "ZegoChatroomUser{userID='" + userID + "', userName='" + userName + "'}";
    }
}
