/*
 * Describes a seat operation as one of seven types with the user it concerns, a from index and a
 * target index, and a mute or close flag. Static factories set only the fields that each type
 * uses, and -1 marks an index that is not used. getMetaOperations expands an operation into the
 * low-level seat changes that are applied. toJson and fromJson let ZegoChatroomSeatUpdateInfo
 * carry the operations inside its JSON, using its user encoding.
 */
package com.zego.chatroom.entity;

import com.zego.chatroom.metaoperation.ZegoChatroomSeatBlankMetaOperation;
import com.zego.chatroom.metaoperation.ZegoChatroomSeatCloseMetaOperation;
import com.zego.chatroom.metaoperation.ZegoChatroomSeatMetaOperation;
import com.zego.chatroom.metaoperation.ZegoChatroomSeatMuteMetaOperation;
import com.zego.chatroom.metaoperation.ZegoChatroomSeatPublishMetaOperation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A seat operation as users see it: 0 take seat, 1 leave seat, 2 change seat, 3 pick up, 4 kick out,
 * 5 mute, 6 close. It is carried in the seat update info so that every client can report it.
 */
public class ZegoChatroomSeatBusinessOperation {
    public static final int TAKE_SEAT = 0;
    public static final int LEAVE_SEAT = 1;
    public static final int CHANGE_SEAT = 2;
    public static final int PICK_UP = 3;
    public static final int KICK_OUT = 4;
    public static final int MUTE_SEAT = 5;
    public static final int CLOSE_SEAT = 6;

    private int mOperationType;
    private ZegoChatroomUser mToUser;
    /**
     * -1 means "no seat". Leave and kick set only the from index, take and pick up set only the
     * target, and change sets both.
     */
    private int mFromIndex = -1;
    private int mTargetIndex = -1;
    private boolean isMute;
    private boolean isClose;

    private ZegoChatroomSeatBusinessOperation(int type) {
        mOperationType = type;
    }

    public static ZegoChatroomSeatBusinessOperation takeSeatOperationWithIndex(ZegoChatroomUser user, int index) {
        ZegoChatroomSeatBusinessOperation operation = new ZegoChatroomSeatBusinessOperation(TAKE_SEAT);
        operation.mToUser = user;
        operation.mTargetIndex = index;
        return operation;
    }

    public static ZegoChatroomSeatBusinessOperation leaveSeatOperationWithIndex(ZegoChatroomUser user, int fromIndex) {
        ZegoChatroomSeatBusinessOperation operation = new ZegoChatroomSeatBusinessOperation(LEAVE_SEAT);
        operation.mToUser = user;
        operation.mFromIndex = fromIndex;
        return operation;
    }

    public static ZegoChatroomSeatBusinessOperation changeSeatOperationWithIndex(ZegoChatroomUser user, int fromIndex, int toIndex) {
        ZegoChatroomSeatBusinessOperation operation = new ZegoChatroomSeatBusinessOperation(CHANGE_SEAT);
        operation.mToUser = user;
        operation.mFromIndex = fromIndex;
        operation.mTargetIndex = toIndex;
        return operation;
    }

    public static ZegoChatroomSeatBusinessOperation pickUpOperationWithUser(ZegoChatroomUser user, int index) {
        ZegoChatroomSeatBusinessOperation operation = new ZegoChatroomSeatBusinessOperation(PICK_UP);
        operation.mToUser = user;
        operation.mTargetIndex = index;
        return operation;
    }

    public static ZegoChatroomSeatBusinessOperation kickOutOperationWithUser(ZegoChatroomUser user, int fromIndex) {
        ZegoChatroomSeatBusinessOperation operation = new ZegoChatroomSeatBusinessOperation(KICK_OUT);
        operation.mToUser = user;
        operation.mFromIndex = fromIndex;
        return operation;
    }

    /**
     * Mute and close operations carry no user, only the target index and the flag.
     */
    public static ZegoChatroomSeatBusinessOperation muteSeatOperationWithUser(boolean isMute, int index) {
        ZegoChatroomSeatBusinessOperation operation = new ZegoChatroomSeatBusinessOperation(MUTE_SEAT);
        operation.isMute = isMute;
        operation.mTargetIndex = index;
        return operation;
    }

    public static ZegoChatroomSeatBusinessOperation closeSeatOperationWithUser(boolean isClose, int index) {
        ZegoChatroomSeatBusinessOperation operation = new ZegoChatroomSeatBusinessOperation(CLOSE_SEAT);
        operation.isClose = isClose;
        operation.mTargetIndex = index;
        return operation;
    }

    /** The seat changes this operation makes, in the order they are applied. */
    public List<ZegoChatroomSeatMetaOperation> getMetaOperations() {
        // Change-seat gives two steps, which blank the old seat first and then publish the user on
        // the new one. Any other type gives exactly one step.
        List<ZegoChatroomSeatMetaOperation> list = new ArrayList<>();
        switch (mOperationType) {
            case TAKE_SEAT:
            case PICK_UP:
                list.add(new ZegoChatroomSeatPublishMetaOperation(mToUser, mTargetIndex));
                break;
            case LEAVE_SEAT:
            case KICK_OUT:
                list.add(new ZegoChatroomSeatBlankMetaOperation(mToUser, mFromIndex));
                break;
            case CHANGE_SEAT:
                list.add(new ZegoChatroomSeatBlankMetaOperation(mToUser, mFromIndex));
                list.add(new ZegoChatroomSeatPublishMetaOperation(mToUser, mTargetIndex));
                break;
            case MUTE_SEAT:
                list.add(new ZegoChatroomSeatMuteMetaOperation(mTargetIndex, isMute));
                break;
            case CLOSE_SEAT:
                list.add(new ZegoChatroomSeatCloseMetaOperation(mTargetIndex, isClose));
                break;
            // An unknown type, such as -1 read from JSON with no "type", gives an empty list, so
            // the operation changes no seat.
            default:
                break;
        }
        return list;
    }

    public int getOperationType() {
        return mOperationType;
    }

    public ZegoChatroomUser getToUser() {
        return mToUser;
    }

    public int getFromIndex() {
        return mFromIndex;
    }

    /**
     * The only setter, and the only field that can change after construction.
     */
    public void setFromIndex(int fromIndex) {
        mFromIndex = fromIndex;
    }

    public int getTargetIndex() {
        return mTargetIndex;
    }

    public boolean isMute() {
        return isMute;
    }

    public boolean isClose() {
        return isClose;
    }

    /**
     * Writes every field whatever the type, so unused indices appear as -1 and unused flags as
     * false. The user is written only when present.
     */
    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", mOperationType);
        json.put("from", mFromIndex);
        json.put("target", mTargetIndex);
        json.put("mute", isMute);
        json.put("close", isClose);
        if (mToUser != null) {
            json.put("user", ZegoChatroomSeatUpdateInfo.userToJson(mToUser));
        }
        return json;
    }

    static ZegoChatroomSeatBusinessOperation fromJson(JSONObject json) {
        // Missing keys fall back to the defaults: type and indices become -1, flags false, and the
        // user null. For example, {"type":5,"target":2,"mute":true} reads as a mute of seat 2 with
        // from -1.
        ZegoChatroomSeatBusinessOperation operation = new ZegoChatroomSeatBusinessOperation(json.optInt("type", -1));
        operation.mFromIndex = json.optInt("from", -1);
        operation.mTargetIndex = json.optInt("target", -1);
        operation.isMute = json.optBoolean("mute");
        operation.isClose = json.optBoolean("close");
        operation.mToUser = ZegoChatroomSeatUpdateInfo.userFromJson(json.optJSONObject("user"));
        return operation;
    }

    @Override
    public String toString() {
        return "ZegoChatroomSeatBusinessOperation{type=" + mOperationType + ", toUser=" + mToUser + ", from="
                + mFromIndex + ", target=" + mTargetIndex + ", mute=" + isMute + ", close=" + isClose + "}";
    }
}
