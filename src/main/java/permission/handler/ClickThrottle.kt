package permission.handler

import app.log2.Logger
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

/**
 * 快速点击检查器
 *
 */
object ClickThrottle {

    /**
     * 日志
     */
    val logger = Logger(ClickThrottle::class.java.simpleName, null)

    /**
     * 存储每个方法的上次调用时间
     */
    val lastInvokeTimes = ConcurrentHashMap<Method, Long>()
}
