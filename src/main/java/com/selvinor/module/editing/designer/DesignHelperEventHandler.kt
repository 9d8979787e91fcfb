/*
 * Creates a GestureDispatcher from the facade's context and touch callback. It then makes that
 * same callback both the dispatcher's touchCallback and its gestureDetector's listener, so raw
 * touches and detected gestures reach one object.
 */
package com.selvinor.module.editing.designer

import app.gesture.GestureDispatcher
import editing.design.host.DesignFacade

class DesignHelperEventHandler(private val facade: DesignFacade) : () -> GestureDispatcher {
    override fun invoke(): GestureDispatcher {
        return GestureDispatcher(facade.context, facade.touchCallback).also {
            it.touchCallback = facade.touchCallback
            facade.touchCallback.apply {
                it.gestureDetector.listener = this
            }
        }
    }
}
