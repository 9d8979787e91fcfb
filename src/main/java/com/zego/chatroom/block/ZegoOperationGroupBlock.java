package com.zego.chatroom.block;

/** Runs seat operations that are collected and sent as one update. */
public interface ZegoOperationGroupBlock {
    void execute();
}
