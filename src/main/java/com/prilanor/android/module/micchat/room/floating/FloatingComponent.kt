package com.prilanor.android.module.micchat.room.floating

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import butterknife.ViewBinder
import com.prilanor.android.data.ValueCallback
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil
import app.log2.Logger
import java.io.Serializable

open class FloatingComponent : ArgumentHolder, ViewBinder {
    var started: Boolean = false

    /**
     * Overrides must call super so the receiver unregistration still runs.
     */
    @CallSuper
    open fun release() {
        isShowing = false
    }

    open fun show() {

    }

    /** Whether the window is on screen. */
    var isShowing: Boolean = false

    /** Read by the dispatcher (by name) to drop windows that have finished. */
    var isFinish: Boolean = false

    /** Called once the window's views are bound, before it is shown. */
    open fun initComponent() {
    }

    /** The dispatcher's show method (FloatingShowMethod.SHOW). */
    fun showSelf() {
        isShowing = true
        show()
    }

    fun performShow() = showSelf()

    /** The dispatcher's dismiss method (FloatingDismissMethod.DISMISS): hides the window, which stays registered. */
    fun dismissSelf() {
        isShowing = false
    }

    fun performDismiss() = dismissSelf()

    /** The dispatcher's finish method (FloatingFinishMethod.FINISH): true once the window is gone for good. */
    fun finishSelf(): Boolean {
        if (!isFinish) {
            isFinish = true
            release()
        }
        return true
    }

    fun performFinish(): Boolean = finishSelf()

    /** Closes the window through its dispatcher when it is registered there, else by itself. */
    fun finish() {
        val manager = app.floating.FloatingManager.dispatcherManager
        val tag = manager.find(this)
        if (tag != null) manager.finish(tag, FloatingFinishMethod.FINISH) else finishSelf()
    }

    fun close() {
        finishSelf()
    }

    /**
     * A second call throws. started is set before release() runs, and nothing here resets it.
     */
    fun attachOnce() {
        if (started) throw NullPointerException()
        started = true
        release()
    }

    /**
     * Final, so subclasses cannot supply a view; this always returns null.
     */
    final override fun getView(): View? {
        return null
    }
    override fun <T :  Serializable?> getArgument(key: String): T {
        return null!!
    }

    override fun <T :  Serializable?> getArgument(key: String, defaultValue: T): T {
        return null!!
    }

    override fun putArgument(key: String,  arg: Serializable): Serializable {
        return null!!
    }

    override fun <T :  Serializable?> removeArgument(key: String): T {
        return null!!
    }

    override fun getBundle(): Bundle {
        return null!!
    }

    override fun keySet(): Set<String> {
        return null!!
    }

    override fun registerArgsListener(key: String, listener: ArgumentHolder.ArgsListener) {
        throw NullPointerException()
    }

    override fun unregisterArgsListener(key: String?, listener: ArgumentHolder.ArgsListener?) {
        throw NullPointerException()
    }

    override fun getMap(): MutableMap<*, *> {
        return MapProvider.provide(this)
    }

    private fun onSetupWindow(): () -> Unit = {
    }

    /**
     * These lazy values are created on first use, not at construction.
     */
    private val inflater by lazy { ViewInflaters.create(null) }

    private val logcat by lazy { Logger.of(this) }

    private val screenWidth by lazy { ScreenUtil.getScreenWidth(null) }

    private val screenHeight by lazy { ScreenUtil.getScreenHeight(null) }

    private val handler by lazy { TaskHandler(this) }

    /**
     * Only a true value calls show(); false is ignored.
     */
    private val onContainerVisibleListener = ValueCallback<Boolean> {
        if (it) {
            show()
        }
    }
}
