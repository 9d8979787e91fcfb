/*
 * Holds a snapshot of all seats together with the user who made the update and the operations that
 * produced it, and converts it to and from JSON. infoWithOperationGroup builds a snapshot by
 * cloning the current seats. jsonString writes it, and infoFromJsonString reads it back; a seat
 * keeps only its status, mute flag and user through that round trip.
 */
package com.zego.chatroom.entity;

import com.zego.chatroom.manager.log.ZLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The seats state kept as the room's "seats" reliable message: the seats after an update, who made it and
 * the operations it was made of. Written and read as JSON.
 */
public class ZegoChatroomSeatUpdateInfo {
    private static final String TAG = "ZegoChatroomSeatUpdateInfo";

    public ZegoChatroomUser mFromUser;
    /**
     * Both lists start empty and non-null, so parsing and writing can add or loop without null
     * checks.
     */
    public List<ZegoChatroomSeatBusinessOperation> mBusinessOperations = new ArrayList<>();
    public List<ZegoChatroomSeat> mSeats = new ArrayList<>();

    public static ZegoChatroomSeatUpdateInfo infoWithOperationGroup(List<ZegoChatroomSeatBusinessOperation> operations,
                                                                    ZegoChatroomUser fromUser,
                                                                    List<ZegoChatroomSeat> seats) {
        ZegoChatroomSeatUpdateInfo info = new ZegoChatroomSeatUpdateInfo();
        info.mFromUser = fromUser;
        // The operation list is copied, but the operation objects are shared. Seats are cloned, so
        // later seat changes do not alter this snapshot.
        if (operations != null) info.mBusinessOperations = new ArrayList<>(operations);
        if (seats != null) {
            for (ZegoChatroomSeat seat : seats) {
                info.mSeats.add(seat.clone());
            }
        }
        return info;
    }

    /** The info written in json, or null when it is not such an info. */
    public static ZegoChatroomSeatUpdateInfo infoFromJsonString(String json) {
        // Null or empty input gives null without trying to parse.
        if (json == null || json.isEmpty()) return null;
        try {
            JSONObject object = new JSONObject(json);
            ZegoChatroomSeatUpdateInfo info = new ZegoChatroomSeatUpdateInfo();
            // A missing "from" leaves the sender null.
            info.mFromUser = userFromJson(object.optJSONObject("from"));
            JSONArray operations = object.optJSONArray("operations");
            if (operations != null) {
                for (int i = 0; i < operations.length(); i++) {
                    info.mBusinessOperations.add(ZegoChatroomSeatBusinessOperation.fromJson(operations.getJSONObject(i)));
                }
            }
            // "seats" is required: getJSONArray throws when it is absent, and the catch below then
            // returns null for the whole info. "operations" is optional.
            JSONArray seats = object.getJSONArray("seats");
            for (int i = 0; i < seats.length(); i++) {
                JSONObject seatJson = seats.getJSONObject(i);
                ZegoChatroomSeat seat = new ZegoChatroomSeat();
                // Status defaults to Empty and mute to false. Sound level, live status and delay
                // are never written, so parsed seats keep their zero defaults.
                seat.mStatus = seatJson.optInt("status", ZegoChatroomSeat.Empty);
                seat.isMute = seatJson.optBoolean("mute");
                seat.mZegoUser = userFromJson(seatJson.optJSONObject("user"));
                info.mSeats.add(seat);
            }
            return info;
        } catch (JSONException e) {
            ZLog.w(TAG, "infoFromJsonString " + e);
            return null;
        }
    }

    /** This info as json; "" when it cannot be written. */
    public String jsonString() {
        try {
            JSONObject object = new JSONObject();
            // The sender is omitted when null, but "operations" and "seats" are always written,
            // even when empty.
            if (mFromUser != null) object.put("from", userToJson(mFromUser));
            JSONArray operations = new JSONArray();
            for (ZegoChatroomSeatBusinessOperation operation : mBusinessOperations) {
                operations.put(operation.toJson());
            }
            object.put("operations", operations);
            JSONArray seats = new JSONArray();
            for (ZegoChatroomSeat seat : mSeats) {
                JSONObject seatJson = new JSONObject();
                seatJson.put("status", seat.mStatus);
                seatJson.put("mute", seat.isMute);
                // A seat without a user is written without "user" and read back with a null user.
                if (seat.mZegoUser != null) seatJson.put("user", userToJson(seat.mZegoUser));
                seats.put(seatJson);
            }
            object.put("seats", seats);
            return object.toString();
        } catch (JSONException e) {
            ZLog.w(TAG, "jsonString " + e);
            // An empty string, not null, signals a write failure.
            return "";
        }
    }

    static JSONObject userToJson(ZegoChatroomUser user) throws JSONException {
        JSONObject json = new JSONObject();
        // A null id or name removes that key under org.json's put, so it is read back as "".
        json.put("id", user.userID);
        json.put("name", user.userName);
        return json;
    }

    static ZegoChatroomUser userFromJson(JSONObject json) {
        if (json == null) return null;
        // optString turns a missing id or name into "", so any JSON object present yields a user,
        // while a missing object yields null.
        return new ZegoChatroomUser(json.optString("id"), json.optString("name"));
    }

    @Override
    public String toString() {
        return "ZegoChatroomSeatUpdateInfo{from=" + mFromUser + ", operations=" + mBusinessOperations + ", seats=" + mSeats + "}";
    }
}
