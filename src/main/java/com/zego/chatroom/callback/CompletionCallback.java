package com.zego.chatroom.callback;

/** Completion of an internal step (seat initialisation or sync). */
public interface CompletionCallback {
    void onCompletion(boolean result);
}
