package com.zego.chatroom.manager.state;

import androidx.annotation.Nullable;

/** Makes the new state of a type from its current one (null when it has none yet). */
public interface StateGenerator {
    String operation(@Nullable String currentState) throws StateGeneratorException;
}
