package com.prilanor.android.module.live.http;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.http.base.LocalHttpClientBase;

import java.util.HashMap;
import java.util.Map;

import app.http.core.HttpListener;

/**
 * HTTP client of the live rooms (follow, online list, seats, moderation, gifts): the app's client with the
 * "1.0" path prefix unless another is given.
 */
public class FollowService extends LocalHttpClientBase {

    public FollowService(@NonNull ViewComponent viewComponent) {
        this(viewComponent, null);
    }

    public FollowService(@NonNull ViewComponent viewComponent, String sk) {
        super(viewComponent, sk == null ? "1.0" : sk);
    }

    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** Detail of the live room (live/{id}). */
    public void getRoomDetail(String liveId, HttpListener callback) {
        engine.get(generateAPIUrl("live/") + liveId, null, callback);
    }

    /** The room's detail again, when it has closed (the summary's numbers). */
    public void requestLiveUpdate(String liveId, HttpListener callback) {
        getRoomDetail(liveId, callback);
    }

    /** The anchor ends the live. */
    public void closeLive(String liveId, HttpListener callback) {
        engine.postObject(generateAPIUrl("live/close"), params("liveId", liveId), callback);
    }

    /** Applies for the seat mikeNumber of the room (mike/apply). */
    public void applyForSeat(String liveId, int mikeNumber, HttpListener callback) {
        engine.postObject(generateAPIUrl("mike/apply"), params("liveId", liveId, "mikeNumber", mikeNumber), callback);
    }

    /** Puts the user on the room's blacklist for time (seconds; 0 for good). */
    public void addBlacklist(String liveId, String userId, String time, HttpListener callback) {
        engine.postObject(generateAPIUrl("live/user/blacklist"), params("liveId", liveId, "userId", userId, "time", time), callback);
    }

    /** The users in the room (live/info/users). */
    public void fetchOnlineList(String liveId, HttpListener callback) {
        Map<String, Object> query = params("liveId", liveId);
        engine.get(generateAPIUrl("live/info/users"), query, callback);
    }

    /** Ranking of the gifts given in the room. */
    public void requestGiftsRank(String liveId, HttpListener callback) {
        engine.get(generateAPIUrl("live/gifts/rank"), params("liveId", liveId), callback);
    }

    /** Opens a live room of type "audio" or "video" (groupId: the group it is for, or null). */
    public void createLiveRoom(String coverImgUrl, String title, String groupId, String type, HttpListener callback) {
        Map<String, Object> body = params("coverImgUrl", coverImgUrl, "title", title, "type", type);
        if (groupId != null) body.put("groupId", groupId);
        engine.postObject(generateAPIUrl("live"), body, callback);
    }
}
