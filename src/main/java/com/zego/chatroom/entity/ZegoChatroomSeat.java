/*
 * Holds one seat's state: status, occupant and mute flag, plus live sound level, live status and
 * delay. Equality and hashing use only the status, mute flag and user, so seat lists compare by
 * state and ignore the audio readings. clone copies the user as well, so snapshots of a seat list
 * stay independent of later changes.
 */
package com.zego.chatroom.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One seat of the chatroom: empty, used by a user, or closed; it may be muted.
 */
public class ZegoChatroomSeat implements Serializable, Cloneable {
    public static final int Empty = 0;
    public static final int Used = 1;
    public static final int Closed = 2;

    public ZegoChatroomUser mZegoUser;
    /**
     * A new seat starts empty, unmuted and without a user, which is what emptySeat returns.
     */
    public int mStatus = Empty;
    public boolean isMute;
    /**
     * Sound level, live status and delay are runtime readings; equals and hashCode leave them out.
     */
    public float mSoundLevel;
    public int mLiveStatus;
    public int mDelay;

    public static ZegoChatroomSeat emptySeat() {
        return new ZegoChatroomSeat();
    }

    /** 1 empty, 2 closed, 3 taken by a user; 0 for a seat in no valid state (taken without a user). */
    public int businessCase() {
        switch (mStatus) {
            case Empty:
                return 1;
            case Closed:
                return 2;
            case Used:
                // The user's own isValid decides whether a taken seat counts as occupied.
                return mZegoUser != null && mZegoUser.isValid() ? 3 : 0;
            default:
                return 0;
        }
    }

    /**
     * A null list on either side, even two nulls, or different sizes give false. Otherwise seats
     * are compared index by index, so the same seats in another order are not the same.
     */
    public static boolean isTheSameSeats(List<ZegoChatroomSeat> a, List<ZegoChatroomSeat> b) {
        if (a == null || b == null || a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).equals(b.get(i))) return false;
        }
        return true;
    }

    @Override
    public ZegoChatroomSeat clone() {
        ZegoChatroomSeat s = new ZegoChatroomSeat();
        // The user is cloned too, so changing the copy's user leaves this seat's user untouched.
        s.mZegoUser = mZegoUser == null ? null : mZegoUser.clone();
        s.mStatus = mStatus;
        s.isMute = isMute;
        s.mSoundLevel = mSoundLevel;
        s.mLiveStatus = mLiveStatus;
        s.mDelay = mDelay;
        return s;
    }

    @Override
    public boolean equals(Object o) {
        // Two seats that differ only in sound level, live status or delay are equal.
        if (!(o instanceof ZegoChatroomSeat)) return false;
        ZegoChatroomSeat s = (ZegoChatroomSeat) o;
        return mStatus == s.mStatus && isMute == s.isMute
                && (mZegoUser == null ? s.mZegoUser == null : mZegoUser.equals(s.mZegoUser));
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals. For example, no user, status Used (1) and muted
        // gives 0*31 + 2 + 1 = 3.
        return (mZegoUser == null ? 0 : mZegoUser.hashCode()) * 31 + mStatus * 2 + (isMute ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ZegoChatroomSeat{user=" + mZegoUser + ", status=" + mStatus + ", mute=" + isMute + "}";
    }
}
