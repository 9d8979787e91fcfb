package com.prilanor.android.common.mic;

import androidx.annotation.Nullable;

import com.prilanor.android.common.mic.entity.MicSeatInfo;
import com.prilanor.android.common.mic.entity.MicUserType;
import com.prilanor.android.module.micchat.room.debug.LiveLogger;
import com.prilanor.android.module.micchat.room.debug.entity.LiveLogLevel;
import com.zego.chatroom.ZegoChatroom;
import com.zego.chatroom.callback.ZegoSeatUpdateCallback;
import com.zego.chatroom.entity.ZegoChatroomSeat;
import com.zego.chatroom.entity.ZegoChatroomUser;
import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.musicplay.ZegoMusicPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The seats of a live room as the app shows them: seat 0 is the anchor's (master) seat, the others the
 * guests'. Kept in step with the chatroom's seats (updateSeats) and changed through the chatroom's seat
 * operations (take, leave, kick out, close).
 */
public class LiveSeatManager {
    /** Seats of a room: the master seat and eight guest seats. */
    public static final int SEAT_COUNT = 9;

    public final String logTag = "LiveSeatManager";

    private final Lazy<ZegoChatroom> chatroomLazy = LazyKt.lazy(LiveSeatChatroomProvider.INSTANCE);
    public final Lazy<ZegoMusicPlayer> musicPlayerLazy = LazyKt.lazy(new LiveSeatMusicPlayerProvider(this));

    private final List<MicSeatInfo> seats = new ArrayList<>();

    public LiveSeatManager() {
        for (int i = 0; i < SEAT_COUNT; i++) {
            seats.add(new MicSeatInfo(i));
        }
    }

    public ZegoChatroom getChatroom() {
        return chatroomLazy.getValue();
    }

    public List<MicSeatInfo> getSeats() {
        return seats;
    }

    public int seatCount() {
        return seats.size();
    }

    public ZegoChatroomUser getLocalUser() {
        return CurrentUserHolder.currentUser;
    }

    /** The master seat when someone sits on it, else null. */
    @Nullable
    public MicSeatInfo getMasterSeat() {
        if (seats.isEmpty()) return null;
        MicSeatInfo master = seats.get(0);
        return master.getMicUser() == null ? null : master;
    }

    @Nullable
    public MicSeatInfo findSeatByUserId(@Nullable String userId) {
        if (userId == null || userId.isEmpty()) return null;
        for (MicSeatInfo seat : seats) {
            if (seat.getSeatState() == ZegoChatroomSeat.Used && seat.getMicUser() != null
                    && userId.equals(seat.getMicUser().userID)) {
                return seat;
            }
        }
        return null;
    }

    @Nullable
    public MicSeatInfo getSeatInfo(@Nullable String userId) {
        return findSeatByUserId(userId);
    }

    @Nullable
    public MicSeatInfo findSeat(@Nullable ZegoChatroomUser user) {
        return user == null ? null : findSeatByUserId(user.userID);
    }

    @Nullable
    public MicSeatInfo findSeatInfo(@Nullable ZegoChatroomUser user) {
        return findSeat(user);
    }

    /** Whether the user sits on a seat. */
    public boolean isOnSeat(@Nullable String userId) {
        return findSeatByUserId(userId) != null;
    }

    /** Whether the signed-in user sits on a seat. */
    public boolean isOnSeat() {
        return isOnSeat(getLocalUser().userID);
    }

    public boolean isSelfOnSeat() {
        return isOnSeat();
    }

    public boolean isUserInSeat(@Nullable String userId) {
        return isOnSeat(userId);
    }

    public boolean isOnMic(@Nullable String userId) {
        return isOnSeat(userId);
    }

    public boolean hasUser(@Nullable String userId) {
        return isOnSeat(userId);
    }

    /** Whether the user sits on the master seat. */
    public boolean isAnchor(@Nullable String userId) {
        return getUserType(userId) == MicUserType.MASTER;
    }

    public MicUserType getUserType(@Nullable String userId) {
        MicSeatInfo seat = findSeatByUserId(userId);
        if (seat == null) return MicUserType.AUDIENCE;
        return seat.getSeatPosition() == 0 ? MicUserType.MASTER : MicUserType.GUEST;
    }

    public MicUserType getUserRole(@Nullable String userId) {
        return getUserType(userId);
    }

    public MicUserType getUserSeat(@Nullable String userId) {
        return getUserType(userId);
    }

    /** The first empty guest seat, or -1 when there is none. */
    public int findEmptySeatIndex() {
        for (MicSeatInfo seat : seats) {
            if (seat.getSeatPosition() != 0 && seat.getSeatState() == ZegoChatroomSeat.Empty) {
                return seat.getSeatPosition();
            }
        }
        return -1;
    }

    /**
     * Takes over the chatroom's seats; returns the seats that changed (state, user or mute). The user
     * info of a seat stays while the same user sits there.
     */
    public List<MicSeatInfo> updateSeats(List<ZegoChatroomSeat> zegoSeats) {
        List<MicSeatInfo> changed = new ArrayList<>();
        for (int i = 0; i < zegoSeats.size() && i < seats.size(); i++) {
            ZegoChatroomSeat zegoSeat = zegoSeats.get(i);
            MicSeatInfo seat = seats.get(i);
            ZegoChatroomUser user = zegoSeat.mStatus == ZegoChatroomSeat.Used ? zegoSeat.mZegoUser : null;
            boolean sameUser = Objects.equals(user, seat.getMicUser());
            if (seat.getSeatState() == zegoSeat.mStatus && sameUser && seat.isMuteMic() == zegoSeat.isMute) {
                continue;
            }
            seat.setSeatState(zegoSeat.mStatus);
            seat.setMuteMic(zegoSeat.isMute);
            if (!sameUser) {
                seat.setMicUser(user);
                seat.setUserInfo(null);
                seat.setLiveState(0);
                seat.setSoundLevel(0);
                seat.setTalking(false);
            }
            changed.add(seat);
        }
        LiveLogger.log("updateSeats changed = " + changed, logTag, LiveLogLevel.DEBUG);
        return changed;
    }

    /** The signed-in user takes the seat at index; callback gets the result. */
    public void joinSeat(int index, @Nullable Function1<ResultCode, Unit> callback) {
        LiveLogger.log("joinSeat index = " + index, logTag, LiveLogLevel.DEBUG);
        getChatroom().takeSeatAtIndex(index, resultCode -> {
            if (callback != null) callback.invoke(resultCode);
        });
    }

    /** Takes the seat's user down: the signed-in user leaves it, anyone else is kicked out. */
    public void downSeat(MicSeatInfo seat, @Nullable ZegoSeatUpdateCallback callback) {
        ZegoChatroomUser user = seat.getMicUser();
        LiveLogger.log("downSeat seat = " + seat, logTag, LiveLogLevel.DEBUG);
        if (user == null || user.equals(getLocalUser())) {
            getChatroom().leaveSeat(callback);
        } else {
            getChatroom().kickOut(user, callback);
        }
    }

    /** Closes (isClose) or opens the seat at index. */
    public void setSeatEnabled(boolean isClose, int index, @Nullable ZegoSeatUpdateCallback callback) {
        LiveLogger.log("closeSeat isClose = " + isClose + " index = " + index, logTag, LiveLogLevel.DEBUG);
        getChatroom().closeSeat(isClose, index, callback);
    }

    /** Mutes or unmutes the seat at index. */
    public void setSeatMuted(boolean isMute, int index, @Nullable ZegoSeatUpdateCallback callback) {
        getChatroom().muteSeat(isMute, index, callback);
    }

    /**
     * Puts the signed-in user on the seat at index in one operation group: whoever else sits there is
     * kicked out, and the user moves there from another seat or takes it.
     */
    public void resetSeatAt(int index, @Nullable ZegoSeatUpdateCallback callback) {
        final ZegoChatroom chatroom = getChatroom();
        final MicSeatInfo target = index >= 0 && index < seats.size() ? seats.get(index) : null;
        chatroom.safeRunSeatOperationGroup(() -> {
            ZegoChatroomUser occupant = target == null ? null : target.getMicUser();
            if (occupant != null && !occupant.equals(getLocalUser())) {
                chatroom.kickOut(occupant, null);
            }
            if (occupant == null || !occupant.equals(getLocalUser())) {
                if (isOnSeat()) {
                    chatroom.changeSeatTo(index, null);
                } else {
                    chatroom.takeSeatAtIndex(index, null);
                }
            }
        }, callback);
    }

    /** Back to empty seats when the room is left. */
    public void reset() {
        for (int i = 0; i < seats.size(); i++) {
            seats.set(i, new MicSeatInfo(i));
        }
    }
}
