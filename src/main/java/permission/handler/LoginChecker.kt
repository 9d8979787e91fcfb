package permission.handler

import app.log2.Logger
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.LoginService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.LoginAPI
import com.prilanor.android.module.config.AccountService

/**
 * 登录检查器
 *
 */
@PublishedApi
internal object LoginChecker {

    /**
     * 日志
     */
    val logger = Logger(LoginChecker::class.java.simpleName, null)

    /**
     * 登录组件
     */
    @AutoWired
    var loginApi: LoginAPI = LoginService

    /**
     * 账户组件
     */
    @AutoWired
    var accountApi: AccountAPI = AccountService
}
