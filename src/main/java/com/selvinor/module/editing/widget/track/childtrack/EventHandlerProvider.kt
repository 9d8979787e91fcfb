/*
 * Builds gesture handling for a ChildTrackContainer: it keeps the context and container given at
 * construction, and each invoke creates a new GestureDispatcher wired to a fresh EventCallBack.
 */
package com.selvinor.module.editing.widget.track.childtrack

import android.content.Context
import app.gesture.GestureDispatcher

private class EventHandlerProvider

    : Function0<GestureDispatcher> {

    private val context: Context

    private val container: ChildTrackContainer

    constructor(context:Context, container: ChildTrackContainer) {
        this.context = context
        this.container = container
    }

    override operator fun invoke():GestureDispatcher {
        return GestureDispatcher(this.context, this.container.EventCallBack())
    }
}
