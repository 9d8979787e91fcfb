/*
 * Holds one pending state write: the generator that computes the new value and the caller's
 * completion callback, both dropped on cancellation.
 */
package com.zego.chatroom.manager.state;

import androidx.annotation.NonNull;

/**
 * 可靠消息 设置消息的任务
 * 可取消
 */

public class SetStateTask {

    public StateGenerator mStateGenerator;
    public ZegoSetStateCallback mSetStateCallback;
    private boolean mCancelled = false;

    public SetStateTask(@NonNull StateGenerator stateGenerator, ZegoSetStateCallback callback) {
        this.mStateGenerator = stateGenerator;
        this.mSetStateCallback = callback;
    }

    /**
     * 取消任务
     */
    public final void cancel() {
        mCancelled = true;
        // Later readers of a cancelled task see a null callback and skip notifying, so read the
        // callback before cancelling if its caller must still be told.
        mStateGenerator = null;
        mSetStateCallback = null;
    }

    /**
     * 是否被取消
     *
     * @return 是的话 true 否的话false
     */
    public final boolean isCancelled() {
        return mCancelled;
    }
}
