package permission.handler

import app.log2.Logger
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ApplicationAPI
import com.selvinor.SelneLio.CoreApplication

/**
 * 网络检查器
 *
 */
@PublishedApi
internal object NetworkChecker {

    /**
     * 日志
     */
    val logger = Logger(NetworkChecker::class.java.simpleName, null)

    /**
     * 应用组件
     */
    @AutoWired
    var applicationApi: ApplicationAPI = CoreApplication.getInstance()
}
