/*
 * Serializable value holder for one mic seat. The seat position is fixed at construction; the rest
 * is mutable state: the seated user, live and mute flags, sound level with its last update time, a
 * talking flag and message user info. Setters change single fields without validation. equals and
 * hashCode cover every field, so two seats match only when all of their state is identical, sound
 * level and timestamp included.
 */
package com.prilanor.android.common.mic.entity;

import com.prilanor.android.module.micchat.room.message.MsgUserInfo;
import com.zego.chatroom.entity.ZegoChatroomUser;

import java.io.Serializable;
import java.util.Objects;

public class MicSeatInfo implements Serializable {

    private int seatState = 0; // SeatState
    private ZegoChatroomUser micUser;
    /**
     * Set only by the constructor; the class has no setter for it.
     */
    private int seatPosition; // 座位位置

    private int liveState = 0; // 直播状态

    private boolean muteMic = false; // 是否静音

    private float soundLevel = 0; // 音量

    private long lastUpdateSoundTime = 0;// 音量更新时间

    private boolean isTalking = false;

    private MsgUserInfo userInfo;

    /**
     * Sets the seat's position; every other field keeps its default of zero, false or null.
     */
    public MicSeatInfo(int postion) {
        seatPosition = postion;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof MicSeatInfo)) return false;
        MicSeatInfo that = (MicSeatInfo) o;
        // Compares seatState first, then position, live state, mute, sound level, timestamp and
        // talking flag, then both objects via Objects.equals, which treats two nulls as equal.
        // Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f. The instanceof test lets
        // a subclass instance compare equal.
        return getSeatState() != that.getSeatState() ? false : !(getSeatPosition() != that.getSeatPosition() || getLiveState() != that.getLiveState() || isMuteMic() != that.isMuteMic() || Float.compare(that.getSoundLevel(), getSoundLevel()) != 0 || getLastUpdateSoundTime() != that.getLastUpdateSoundTime() || isTalking() != that.isTalking() || !Objects.equals(getMicUser(), that.getMicUser()) || !Objects.equals(getUserInfo(), that.getUserInfo())) ? true : false;
    }

    public long getLastUpdateSoundTime() {
        return lastUpdateSoundTime;
    }

    public int getLiveState() {
        return liveState;
    }

    public ZegoChatroomUser getMicUser() {
        return micUser;
    }

    public int getSeatPosition() {
        return seatPosition;
    }

    public int getSeatState() {
        return seatState;
    }

    public float getSoundLevel() {
        return soundLevel;
    }

    public MsgUserInfo getUserInfo() {
        return userInfo;
    }

    public int hashCode() {
        // Hashes the same nine values that equals compares, and Float.valueOf hashing agrees with
        // the Float.compare test there. Any field added to equals must be added here too.
        return Objects.hash(new Object[]{Integer.valueOf(getSeatState()), getMicUser(), Integer.valueOf(getSeatPosition()), Integer.valueOf(getLiveState()), Boolean.valueOf(isMuteMic()), Float.valueOf(getSoundLevel()), Long.valueOf(getLastUpdateSoundTime()), Boolean.valueOf(isTalking()), getUserInfo()});
    }

    public boolean isMuteMic() {
        return muteMic;
    }

    public boolean isTalking() {
        return this.isTalking;
    }

    public void setLastUpdateSoundTime(long lastUpdateSoundTime) {
        this.lastUpdateSoundTime = lastUpdateSoundTime;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public void setMicUser(ZegoChatroomUser zegoChatroomUser) {
        this.micUser = zegoChatroomUser;
    }

    public void setMuteMic(boolean muteMic) {
        this.muteMic = muteMic;
    }

    public void setSeatState(int seatState) {
        this.seatState = seatState;
    }

    public void setSoundLevel(float soundLevel) {
        this.soundLevel = soundLevel;
    }

    public void setTalking(boolean talking) {
        this.isTalking = talking;
    }

    public void setUserInfo(MsgUserInfo msgUserInfo) {
        this.userInfo = msgUserInfo;
    }

    /**
     * Prints every field except userInfo; micUser prints through its own toString, or as null.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MicSeatInfo{seatState=").append(this.seatState).append(", micUser=");
        sb.append(this.micUser).append(", seatPosition=").append(this.seatPosition);
        sb.append(", liveState=").append(this.liveState).append(", muteMic=").append(this.muteMic);
        sb.append(", soundLevel=").append(this.soundLevel).append(", lastUpdateSoundTime=");
        sb.append(this.lastUpdateSoundTime).append(", isTalking=");
        sb.append(this.isTalking);
        sb.append('}');
        return sb.toString();
    }
}
