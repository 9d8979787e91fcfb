/*
 * Serializable pair of a room ID and a room name; two instances count as equal when their room IDs
 * match.
 */
package com.prilanor.android.im;

import java.io.Serializable;

public class IMGroupInfo implements Serializable {
    private static final long serialVersionUID = 8544357127242068511L;

    public String roomID;
    public String roomName;

    public IMGroupInfo(String roomID, String roomName) {
        this.roomID = roomID;
        this.roomName = roomName;
    }

    /**
     * Identity is checked first; otherwise equality rests only on roomID, so two instances with
     * different roomName values but the same roomID are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (super.equals(obj)) {
            return true;
        }
        if (obj instanceof IMGroupInfo) {
            return ((IMGroupInfo) obj).roomID.equals(this.roomID);
        }
        return false;
    }
}
