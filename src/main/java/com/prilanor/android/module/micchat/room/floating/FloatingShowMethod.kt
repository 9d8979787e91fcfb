/*
 * Names the component method launchWindow invokes reflectively to show a window.
 */
package com.prilanor.android.module.micchat.room.floating

enum class FloatingShowMethod(val methodName: String) {
    SHOW("showSelf"),
    PERFORM("performShow");
}
