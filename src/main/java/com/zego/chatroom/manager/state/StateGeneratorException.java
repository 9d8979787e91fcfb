package com.zego.chatroom.manager.state;

/** Thrown by a StateGenerator that cannot make a new state; mReasonCode ends the set-state task. */
public class StateGeneratorException extends Exception {
    public final int mReasonCode;

    public StateGeneratorException(int reasonCode, String message) {
        super(message);
        mReasonCode = reasonCode;
    }
}
