/*
 * Runs on the manager's handler and calls the dismiss method reflectively through the ReflectType
 * cached at launch; a component without one is skipped, and any exception is only logged.
 */
package com.prilanor.android.module.micchat.room.floating

/**
 * 调用浮窗的隐藏方法
 */
class RealCallDismissAction<T : FloatingComponent>(
    private val manager: FloatingDispatcherManager<T>,
    private val component: T,
    private val method: FloatingDismissMethod
) : () -> Unit {
    override fun invoke() {
        try {
            manager.instanceReflect[component]?.invoke(method.methodName)
        } catch (e: Exception) {
            manager.logcat.error("隐藏失败，方法名或参数错误")
        }
    }
}
