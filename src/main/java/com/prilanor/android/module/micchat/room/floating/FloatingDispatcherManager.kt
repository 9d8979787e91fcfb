/*
 * Tracks floating component instances and drives their show, finish and dismiss methods by
 * reflection, posting that work to a TaskHandler. launchWindow posts the show call and, only once
 * it returns, maps the tag to the component, caches its ReflectType and files it as single-task
 * (one per class) or standard. finishWindow first sweeps out components whose isFinish field reads
 * true, then posts the finish call and unregisters the tag when it returns true. Each registry is
 * a WeakHashMap, so an entry can vanish once its key is no longer referenced elsewhere.
 */
package com.prilanor.android.module.micchat.room.floating

import com.prilanor.android.data.ReflectType
import app.log2.Logger
import java.io.Serializable
import java.util.WeakHashMap

// 浮窗组件实例管理分发器

class FloatingDispatcherManager<T : FloatingComponent> {
    val logcat by lazy { Logger.create(this) }
    private val handler by lazy { TaskHandler() }

    // singleTask模式的浮窗
    // 因为每个不同类的实例对应1个，这里T确保了同一类实例之间时类型一致的
    // 因此，这里使用class类型来保存实例，以便快速查找
    val singleTaskWindows by lazy { WeakHashMap<Class<out T>, T>() }
    // 保存T标准窗口实例，以便快速查找它的类
    val standardWindows by lazy { WeakHashMap<T, Class<out T>>() }
    // 保存Tag映射实例，这里key为Any，因为它的类型和T无关
    private val instanceTag by lazy { WeakHashMap<Any, T>() }
    // T实例映射
    val instanceReflect by lazy { WeakHashMap<T, ReflectType>() }

    /**
     * Read through each cached ReflectType; a component without one, or with a value other than
     * true, counts as not finished.
     */
    private val finishFieldName = "isFinish"

    // 清除已经被标记为关闭了浮窗实例
    fun dismissFinished() {
        // Finished components are collected first and removed afterwards, so the weak maps are not
        // changed while being iterated.
        val finalMap = HashMap<Any, Any>()
        standardWindows.forEach {
            val reflectType = instanceReflect[it.key]
            val isFinish = reflectType?.get(finishFieldName) as Boolean?
            if (isFinish == true) {
                finalMap[it.key] = it.value
            }
        }
        singleTaskWindows.forEach {
            val reflectType = instanceReflect[it.value]
            val isFinish = reflectType?.get(finishFieldName) as Boolean?
            if (isFinish == true) {
                finalMap[it.value] = it.key
            }
        }
        finalMap.entries.forEach { (key) ->
            key as T
            val tag = findTag(key)
            removeWindow(tag)
        }
    }

    fun findTag(component: T): Any? {
        // Linear scan using equals; when several tags map to one component, the first met in
        // iteration order is returned.
        instanceTag.entries.forEach {
            if (it.value == component) {
                return it.key
            }
        }
        return null
    }

    fun launchWindow(
        component: T, tag: Any, args: Map<String, Serializable>?,
        method: FloatingShowMethod, mode: FloatingDispatchMode
    ) {
        // Only a null args map is accepted; any map, even an empty one, throws here on the
        // caller's thread before anything is posted.
        if (args != null) {
            // 传入参数时抛出异常
            throw NullPointerException()
        }

        this.postToHandler {
            var target: ReflectType? = null
            try {
                target = instanceReflect[component] ?: ReflectType.fromInstance(component)
                target.invoke<Any?>(method.methodName)
                // Registration follows the show call, so if it throws the component stays
                // unregistered and only an error is logged.
                instanceTag[tag] = component
                instanceReflect[component] = target
                when (mode) {
                    FloatingDispatchMode.SINGLE_TASK -> {
                        singleTaskWindows[component.javaClass] = component
                    }
                    FloatingDispatchMode.STANDARD -> {
                        standardWindows[component] = component.javaClass
                    }
                }
            } catch (e: Exception) {
                logcat.error("悬浮窗初始化失败")
            }
        }
    }

    private fun postToHandler(function: () -> Unit) {
        handler.post(FunctionRunnable(function))
    }

    fun finishWindow(tag: Any?, method: FloatingFinishMethod) {
        // The sweep runs synchronously before the lookup, so a tag whose component already reads
        // isFinish true is removed here and the not-found error is logged.
        dismissFinished()

        val component = instanceTag[tag]
        if (component != null) {
            postToHandler {
                try {
                    val target = instanceReflect[component]
                    // Only a Boolean true result unregisters the tag; false, null, another type or
                    // a missing ReflectType leave every registration in place.
                    val isFinish =
                        target?.invoke(method.methodName) as? Boolean == true
                    if (isFinish) {
                        removeWindow(tag)
                    }
                } catch (e: Exception) {
                    logcat.error("关闭失败，方法名或参数错误")
                }
            }
        } else {
            logcat.error("关闭失败，可能实例不存在，或者以被标记为finish状态")
        }
    }

    fun removeWindow(tag: Any?) {
        val component = instanceTag[tag]
        instanceTag.remove(tag)
        if (component != null) {
            instanceReflect.remove(component)
            // This class's single-task slot is cleared only while it still holds this instance.
            if (singleTaskWindows[component.javaClass] === component) {
                singleTaskWindows.remove(component.javaClass)
            }
            standardWindows.remove(component)
        }
    }

    /** The tag of a shown component, or null. */
    fun find(component: T): Any? = findTag(component)

    fun finish(tag: Any?, method: FloatingFinishMethod) = finishWindow(tag, method)

    /** The shown windows by their class names. */
    fun getStandardWindows(): Map<String, T> {
        val windows = LinkedHashMap<String, T>()
        // Standard entries go in first and single-task ones after, so on equal class names the
        // later write wins: two standard windows of class A plus a single-task A yield one entry,
        // the single-task one.
        standardWindows.forEach { (component, cls) -> windows[cls.name] = component }
        singleTaskWindows.forEach { (cls, component) -> windows[cls.name] = component }
        return windows
    }

    /** Calls the component's own dismiss method (dismissSelf or performDismiss) on the handler. */
    fun realCallDismiss(component: T, method: FloatingDismissMethod) {
        postToHandler(RealCallDismissAction(this, component, method))
    }
}
