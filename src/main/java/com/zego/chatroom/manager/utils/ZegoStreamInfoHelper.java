package com.zego.chatroom.manager.utils;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/** Streams compared by stream id and user (ZegoStreamInfo has no equals of its own). */
public final class ZegoStreamInfoHelper {
    private ZegoStreamInfoHelper() {
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Same stream: same id and user. */
    private static boolean sameStream(ZegoStreamInfo a, ZegoStreamInfo b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        return same(a.streamID, b.streamID) && same(a.userID, b.userID);
    }

    /** Same stream (id and user); the extra info may differ. */
    public static boolean streamEquals(ZegoStreamInfo a, ZegoStreamInfo b) {
        return sameStream(a, b);
    }

    private static boolean contains(Collection<ZegoStreamInfo> collection, ZegoStreamInfo stream) {
        for (ZegoStreamInfo item : collection) {
            if (sameStream(item, stream)) return true;
        }
        return false;
    }

    /** Adds the streams the set does not hold yet. */
    public static void addAllStreamToSet(Set<ZegoStreamInfo> set, Collection<ZegoStreamInfo> streams) {
        if (streams == null) return;
        for (ZegoStreamInfo stream : streams) {
            if (stream != null && !contains(set, stream)) set.add(stream);
        }
    }

    /** Removes from the collection every stream that is also in toRemove. */
    public static void removeAllStreamFromCollection(Collection<ZegoStreamInfo> collection, Collection<ZegoStreamInfo> toRemove) {
        if (toRemove == null) return;
        Iterator<ZegoStreamInfo> iterator = collection.iterator();
        while (iterator.hasNext()) {
            if (contains(toRemove, iterator.next())) iterator.remove();
        }
    }

    public static String streamToString(ZegoStreamInfo stream) {
        if (stream == null) return "null";
        return "ZegoStreamInfo{streamID=" + stream.streamID + ", userID=" + stream.userID + ", userName="
                + stream.userName + ", extraInfo=" + stream.extraInfo + "}";
    }
}
