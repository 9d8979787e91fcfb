/*
 * Modes of the chat input bar, driven by InputPanelLayout.state.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input

enum class InputPanelState { VOICE, EMOTION, EXTENSION, NORMAL, INPUT }
