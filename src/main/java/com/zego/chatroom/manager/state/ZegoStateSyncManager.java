/*
 * Keeps a local copy of named string states for the current room on top of the SDK's reliable
 * messages, each stored with the sequence number it carries. Incoming messages, fetches and
 * acknowledged writes all pass through one save step, which keeps only newer sequences and then
 * notifies the registered update callbacks. Writes go through one pending task per state type: the
 * generator is applied to the local state, and the result is sent with the local sequence. A
 * sequence error leads to a retry or to a fetch followed by a retry. Login events from the room
 * manager either reset everything or resync the known types, and each SDK callback is ignored
 * unless its room still matches the logged-in room.
 */
package com.zego.chatroom.manager.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.zego.chatroom.LocalZegoLiveRoom;
import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.entity.ZegoUser;
import com.zego.chatroom.manager.log.ZLog;
import com.zego.chatroom.manager.room.ZegoRoomManager;
import com.zego.chatroom.manager.room.ZegoRoomManagerCallback;
import com.zego.zegoliveroom.callback.reliablemessage.IZegoGetReliableMessageCallback;
import com.zego.zegoliveroom.callback.reliablemessage.IZegoReliableMessageCallback;
import com.zego.zegoliveroom.callback.reliablemessage.IZegoSendReliableMessageCallback;
import com.zego.zegoliveroom.entity.ZegoReliableMessage;
import com.zego.zegoliveroom.entity.ZegoReliableMessageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 对即构可靠消息SDK的进一步的封装
 */
public class ZegoStateSyncManager implements ZegoRoomManagerCallback {

    private static final String TAG = "ZegoStateSyncManager";
    private LocalZegoLiveRoom mZegoLiveRoom;
    private ZegoRoomManager mZegoRoomManager;

    /**
     * Holds the state text and sequence for each state type. When a write is built, a missing
     * entry counts as a null state with sequence 0.
     */
    private HashMap<String, StateInfo> mInfos = new HashMap<>();
    /**
     * Listeners are called in the order they were added; adding the same callback twice makes it
     * fire twice, and remove drops only one occurrence.
     */
    private List<ZegoStateUpdateCallback> mStatesUpdateCallbacks = new ArrayList<>();
    /**
     * Holds at most one pending write per state type. In-flight SDK callbacks keep their own task
     * reference, so they can tell whether their task was cancelled or replaced.
     */
    private HashMap<String, SetStateTask> mTasks = new HashMap<>();

    private ZegoStateSyncManager() {
    }

    /**
     * 传入对应的LiveRoom和Manager来创建ZegoStateSyncManager。
     *
     * @param zegoLiveRoom    即构的房间sdk
     * @param zegoRoomManager 房间管理器
     * @return ZegoStateSyncManager
     */
    public static ZegoStateSyncManager managerWithLiveRoom(LocalZegoLiveRoom zegoLiveRoom, ZegoRoomManager zegoRoomManager) {

        final ZegoStateSyncManager manager = new ZegoStateSyncManager();

        manager.mZegoLiveRoom = zegoLiveRoom;
        // This listener is installed before the room manager is set. Until then getCurrentRoomID
        // returns null, so the room check fails and any message arriving in between is dropped.
        zegoLiveRoom.setReliableMessageCallback(new IZegoReliableMessageCallback() {
            @Override
            public void onRecvReliableMessage(String roomID, ZegoReliableMessage message) {

                if (!roomID.equals(manager.getCurrentRoomID())) {
                    return;
                }

                manager.onRecvReliableMessageInner(message.content, message.type, message.latestSeq);
            }

            @Override
            public void onUpdateReliableMessageInfo(String roomID, ZegoReliableMessageInfo[] infos) {

                if (!roomID.equals(manager.getCurrentRoomID())) {
                    return;
                }

                // Info updates carry only types and latest sequences; fetchStateIfNeed pulls the
                // content for the types whose local copy is behind.
                manager.fetchStateIfNeed(infos);
            }
        });

        manager.mZegoRoomManager = zegoRoomManager;
        // Registering here routes login events into reset and resync.
        zegoRoomManager.addManagerCallback(manager);

        return manager;
    }

    private static String zegoReliableMessageInfoToString(ZegoReliableMessageInfo info) {
        return "ZegoReliableMessageInfo{" +
                "type='" + info.type + '\'' +
                ", latestSeq=" + info.latestSeq +
                '}';
    }

    private static String zegoReliableMessageToString(ZegoReliableMessage message) {
        return "ZegoReliableMessage{" +
                "type='" + message.type + '\'' +
                ", latestSeq=" + message.latestSeq +
                ", content='" + message.content + '\'' +
                ", fromUserId='" + message.fromUserId + '\'' +
                ", fromUserName='" + message.fromUserName + '\'' +
                ", sendTime=" + message.sendTime +
                '}';
    }

    /**
     * 增加状态更新的回调
     *
     * @param callback 增加ZegoStateUpdateCallback回调
     */
    public void addStatesUpdateCallback(ZegoStateUpdateCallback callback) {
        mStatesUpdateCallbacks.add(callback);
    }

    /**
     * 取消需要更新的状态的对应任务
     *
     * @param stateType 状态的类型
     */
    @UiThread
    public boolean cancelSetStateTask(String stateType) {
        // The slot is removed before the check, so even an already-cancelled task leaves the map.
        // True is returned only when a live task was stopped, and its caller is not notified
        // because cancel drops the callback.
        SetStateTask task = mTasks.remove(stateType);
        if (task == null || task.isCancelled()) {
            return false;
        }

        task.cancel();

        return true;
    }

    /**
     * 根据对应的状态类型 （ type）获取到对应的状态
     *
     * @param stateType 类型
     * @return 状态
     */
    public String getState(String stateType) {
        // Null here means either the type is unknown or its saved content was null.
        StateInfo info = mInfos.get(stateType);
        return info == null ? null : info.mState;
    }

    @SuppressWarnings("unused")
    @Override
    public void onAutoReconnectStop(int i) {

    }

    @Override
    public void onLoginEventOccur(int event, int errorCode, ResultCode resultCode) {

        // 事件 3 重置所有状态，事件 5 重新同步当前状态
        if (3 == event) {
            reset();
        } else if (5 == event) {
            syncCurrentState();
        }
    }

    @Override
    public void onLiveUserJoin(ZegoUser zegoUser) {

    }

    @Override
    public void onLiveUserLeave(ZegoUser zegoUser) {

    }

    @Override
    public void onRecvCustomCommand(ZegoUser zegoUser, String s) {

    }

    @Override
    public void onExtraInfoUpdate(ZegoUser zegoUser, String s) {

    }

    /**
     * 移除状态更新回调
     *
     * @param callback 移除对应的ZegoStateUpdateCallback回调
     */
    public void removeStatesUpdateCallback(ZegoStateUpdateCallback callback) {
        mStatesUpdateCallbacks.remove(callback);
    }

    /**
     * 更改任务状态
     *
     * @param stateType   信息的类型
     * @param state       信息的状态
     * @param setCallback zego设置的状态的回调
     */
    @UiThread
    public void setState(final String stateType, final String state, ZegoSetStateCallback setCallback) {
        // The generator ignores the current state, so a retry after a sequence error sends the
        // same fixed value again.
        setStateWithStateGenerator(stateType, new StateGenerator() {
            @Override
            public String operation(@Nullable String currentState) {
                return state;
            }
        }, setCallback);
    }

    /**
     * 根据状态类型来设置状态
     *
     * @param stateType     状态类型
     * @param stateGenerator 状态类型对应的状态
     * @param setCallback   zego设置的状态的回调
     */
    @SuppressWarnings("WeakerAccess")
    @UiThread
    public void setStateWithStateGenerator(String stateType, StateGenerator stateGenerator, ZegoSetStateCallback setCallback) {

        final String currentRoomID = getCurrentRoomID();

        // Writes need a logged-in room. The room ID is captured here so the send callback can
        // later detect a room change.
        if (!mZegoRoomManager.isLogin() || currentRoomID == null || currentRoomID.length() == 0) {
            if (setCallback != null) {
                // 10000105: 未登录房间
                setCallback.onSetState(ZegoStateSyncErrorHelper.createSetStateResultCode(10000105));
            }

            return;
        }

        // A pending task for this type is cancelled and its caller is told it was replaced as a
        // duplicate. Execution then continues, and the new task takes that type's slot.
        SetStateTask existTask = mTasks.get(stateType);
        if (existTask != null) {
            // The callback must be read before cancel, because cancel clears it.
            ZegoSetStateCallback existCallback = existTask.mSetStateCallback;
            existTask.cancel();
            if (existCallback != null) {
                existCallback.onSetState(ZegoStateSyncErrorHelper.createSetStateResultCode(ZegoStateSyncErrorHelper.kZegoStateSyncErrorDuplicate));
            }
        }

        SetStateTask task = new SetStateTask(stateGenerator, setCallback);
        // addTask overwrites the old slot, and startSetStateTaskWithState reads the task back from
        // the map, so these two calls must stay in this order.
        addTask(stateType, task);
        startSetStateTaskWithState(stateType, currentRoomID);
    }

    /**
     * 同步对应的消息列表
     *
     * @param stateTypes   消息列表
     * @param syncCallback 回调
     */
    public void syncStates(final String[] stateTypes, final ZegoSyncStateCallback syncCallback) {

        final String roomID = getCurrentRoomID();

        if (!mZegoRoomManager.isLogin() || roomID == null || roomID.length() == 0) {
            if (syncCallback != null) {
                // 10000105: 未登录房间
                syncCallback.onSyncState(ZegoStateSyncErrorHelper.createSetStateResultCode(10000105));
            }

            return;
        }

        // An empty request succeeds at once without an SDK call; fetchStateIfNeed relies on this
        // when no type is behind.
        if (stateTypes == null || stateTypes.length == 0) {
            if (syncCallback != null) {
                syncCallback.onSyncState(ResultCode.RESULT_CODE_SUCCESS);
            }
            return;
        }

        mZegoLiveRoom.getReliableMessage(stateTypes, new IZegoGetReliableMessageCallback() {

            @Override
            public void onGetReliableMessage(int code, String resultRoomID, ZegoReliableMessage[] messages) {

                // Results for a room that is no longer current are dropped, and the sync callback
                // is then never invoked.
                if (!roomID.equals(getCurrentRoomID())) {
                    return;
                }

                if (code == 0) {
                    if (messages != null) {
                        for (ZegoReliableMessage message : messages) {
                            // Each message goes through the sequence check, so content older than
                            // what is held locally is neither saved nor dispatched.
                            onRecvReliableMessageInner(message.content, message.type, message.latestSeq);
                        }
                    }

                    int realCount = messages == null ? 0 : messages.length;
                    // Success needs one message per requested type. For example, asking for three
                    // types and getting back two saves those two but reports the no-state-type
                    // code (2).
                    boolean kZegoStateSyncAllSuccess = stateTypes.length == realCount;
                    if (syncCallback != null) {
                        ResultCode resultCode = kZegoStateSyncAllSuccess ? ResultCode.RESULT_CODE_SUCCESS :
                                ZegoStateSyncErrorHelper.createSetStateResultCode(ZegoStateSyncErrorHelper.kZegoStateSyncErrorNoStateType);
                        syncCallback.onSyncState(resultCode);
                    }
                } else {
                    if (syncCallback != null) {
                        syncCallback.onSyncState(ZegoStateSyncErrorHelper.createSetStateResultCode(code));
                    }
                }
            }
        });
    }

    private void onRecvReliableMessageInner(String content, String stateType, long latestSeq) {

        boolean saved = saveState(stateType, content, latestSeq);
        if (saved) {
            // Listeners hear only about updates that were accepted.
            dispatchStateUpdate(stateType, content);
        }
    }

    private boolean saveState(String stateType, String content, long latestSeq) {

        StateInfo info = mInfos.get(stateType);
        // Only a strictly greater sequence replaces the entry: with a stored seq of 4, an incoming
        // seq of 4 is rejected and a seq of 5 is saved. A new StateInfo is created rather than the
        // old one being changed.
        if (info == null || info.mStateSeq < latestSeq) {
            mInfos.put(stateType, new StateInfo(content, latestSeq));

            return true;
        }

        ZLog.w(TAG, "saveState seq落后了。。这才是正常现象啊。不出现就BUG了，虽然概率很少，理论情况。。");

        return false;
    }

    @UiThread
    private void dispatchStateUpdate(String stateType, String content) {
        // Runs on the calling thread and visits listeners in the order they were added.
        for (ZegoStateUpdateCallback callback : mStatesUpdateCallbacks) {
            callback.onStateUpdate(stateType, content);
        }

    }

    private void addTask(String content, @NonNull SetStateTask task) {
        mTasks.put(content, task);
    }

    @UiThread
    private void startSetStateTaskWithState(final String stateType, final @NonNull String currentRoomID) {

        // The state and the task are both read fresh on each call. A retry therefore uses the
        // newest saved state, and it stops if the slot was emptied or its task was cancelled
        // meanwhile.
        final StateInfo info = mInfos.get(stateType);
        final SetStateTask task = mTasks.get(stateType);
        if (task == null || task.isCancelled()) {
            return;
        }

        try {

            // The generator sees the local state, or null when there is none. The message is sent
            // with the sequence that state was saved under, or 0 when nothing is held.
            final String stateToUpdate = task.mStateGenerator.operation(info == null ? null : info.mState);
            final long currentSeq = info == null ? 0 : info.mStateSeq;

            mZegoLiveRoom.sendReliableMessage(stateToUpdate, stateType, currentSeq, new IZegoSendReliableMessageCallback() {
                @UiThread
                @Override
                public void onSendReliableMessage(int errorCode, String sentRoomID, String sentStateType, long statesSeq) {

                    ZLog.d(TAG, "-->:: onSendReliableMessage errorCode: " + errorCode + " roomID: " + currentRoomID + " stateType: " + stateType + " statesSeq: " + statesSeq + "");

                    // On a room change the result is dropped and the caller is not notified; a
                    // logout reset has already cancelled the task by then.
                    if (!currentRoomID.equals(getCurrentRoomID())) {
                        return;
                    }

                    // 成功情况下的各种处理
                    if (errorCode == 0) {

                        // A successful write is saved under the sequence the callback reports and
                        // dispatched like a received message, even when the task was cancelled
                        // meanwhile.
                        onRecvReliableMessageInner(stateToUpdate, stateType, statesSeq);

                        // A cancelled task's slot may now hold a newer task or be empty, so only a
                        // live task removes its slot and reports success.
                        if (!task.isCancelled()) {
                            removeTask(stateType);
                            ZegoSetStateCallback callback = task.mSetStateCallback;
                            if (callback != null) {
                                callback.onSetState(ResultCode.RESULT_CODE_SUCCESS);
                            }
                        }

                        return;
                    }

                    if (task.isCancelled()) {
                        return;
                    }

                    // seq_id 错误的情况下，从服务器 fetch 之前，如果当前数据源有 seq_id，会继续尝试同步到服务器上
                    if (52001009 == errorCode) {

                        // With sequence 0, the write was not based on any saved state, so it fails
                        // with the init-state-failed code (3) instead of retrying.
                        if (currentSeq == 0) {
                            removeTask(stateType);
                            ZegoSetStateCallback callback = task.mSetStateCallback;
                            if (callback != null) {
                                callback.onSetState(ZegoStateSyncErrorHelper.createSetStateResultCode(ZegoStateSyncErrorHelper.kZegoStateSyncErrorInitStateFailed));
                            }
                        } else {
                            StateInfo latestInfo = mInfos.get(stateType);
                            long latestSeq = latestInfo != null ? latestInfo.mStateSeq : 0;
                            // Example: the write used seq 5. If a message with seq 7 was saved
                            // meanwhile, the generator is rerun on that newer state; if the stored
                            // seq is still 5, the type is fetched first.
                            boolean isPeer = currentSeq < latestSeq;
                            if (isPeer) {
                                // 如果刚刚有数据接受到，seq 落后。重新开始，生成新的东西 seq。
                                startSetStateTaskWithState(stateType, currentRoomID);
                            } else {

                                // 如果 seq 没有落后，被改变了，尝试同步之后再试。
                                syncStateTypeWhenSeqError(stateType, currentRoomID);
                            }
                        }

                        return;
                    }

                    // Any other error ends the task and passes the SDK code through the error
                    // helper.
                    removeTask(stateType);
                    ZegoSetStateCallback callback = task.mSetStateCallback;
                    if (callback != null) {
                        callback.onSetState(ZegoStateSyncErrorHelper.createSetStateResultCode(errorCode));
                    }
                }
            });

        } catch (StateGeneratorException e) {
            ZLog.w(TAG, "StateOperatorException msg = " + e.getMessage());
            // A generator exception ends the task without sending anything, and its reason code
            // becomes the result code.
            removeTask(stateType);

            ZegoSetStateCallback callback = task.mSetStateCallback;
            if (callback != null) {
                callback.onSetState(ZegoStateSyncErrorHelper.createSetStateResultCode(e.mReasonCode));
            }
        }
    }

    /**
     * Fetches only this type, then checks the current slot rather than the original task, so
     * nothing happens if the slot was emptied or holds a cancelled task. A fetch that finds no
     * message for the type reports the no-state-type code to the writer.
     */
    private void syncStateTypeWhenSeqError(final String stateType, final String currentRoomID) {
        syncStates(new String[]{stateType}, new ZegoSyncStateCallback() {
            @Override
            public void onSyncState(ResultCode resultCode) {
                SetStateTask currentTask = mTasks.get(stateType);
                if (currentTask != null && !currentTask.isCancelled()) {
                    if (resultCode.isSuccess()) {
                        // 同步成功，尝试继续
                        startSetStateTaskWithState(stateType, currentRoomID);
                    } else {
                        // 同步失败，抛出错误
                        removeTask(stateType);
                        ZegoSetStateCallback callback = currentTask.mSetStateCallback;
                        if (callback != null) {
                            callback.onSetState(resultCode);
                        }
                    }
                }
            }
        });
    }

    private void removeTask(String content) {
        // Removing a type with no task only logs a warning.
        if (mTasks.remove(content) == null) {
            ZLog.w(TAG, "removeStateUpdateTaskBlock 移除不存在的状态更新任务？？");
        }
    }

    private void fetchStateIfNeed(ZegoReliableMessageInfo[] infos) {

        if (infos == null) {
            return;
        }

        HashSet<String> needToFetch = new HashSet<>();

        // Only types whose local sequence is below the advertised one are fetched, and the set
        // merges repeated types.
        for (ZegoReliableMessageInfo info : infos) {
            StateInfo stateInfo = mInfos.get(info.type);
            if (stateInfo == null || stateInfo.mStateSeq < info.latestSeq) {
                needToFetch.add(info.type);
            }
        }

        // With a null callback, fetch failures are reported nowhere; an empty set returns without
        // an SDK call.
        syncStates(needToFetch.toArray(new String[0]), null);
    }

    private String getCurrentRoomID() {
        ZegoRoomManager manager = mZegoRoomManager;
        // Returns null unless logged in with room info, which makes every room comparison in this
        // class fail while logged out.
        if (manager != null && manager.isLogin() && manager.getRoomInfo() != null) {
            return manager.getRoomInfo().mRoomID;
        }
        return null;
    }

    private void reset() {
        ZLog.d(TAG, "reset");

        // Tasks are cancelled before the map is cleared, so SDK callbacks still in flight find
        // them cancelled and do not report to their callers.
        cancelAllTask();
        mInfos.clear();
        mTasks.clear();
    }

    private void cancelAllTask() {
        for (SetStateTask task : mTasks.values()) {
            if (task != null && !task.isCancelled()) {
                task.cancel();
            }
        }
    }

    private void syncCurrentState() {
        ZLog.d(TAG, "syncCurrentState");
        // Refetches every type held locally. Because nothing is cleared first, only newer
        // sequences replace entries.
        syncStates(mInfos.keySet().toArray(new String[0]), null);
    }

    /**
     * 状态相关信息
     */
    public class StateInfo {

        /**
         * The manager never writes these fields after construction; saveState replaces the whole
         * instance instead.
         */
        public String mState;
        public long mStateSeq;

        private StateInfo(String state, long seq) {
            mState = state;
            mStateSeq = seq;
        }
    }
}
