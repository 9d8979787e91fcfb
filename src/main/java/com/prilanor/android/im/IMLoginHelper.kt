package com.prilanor.android.im

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.AccountAPI

/**
 * Whether this process has signed in to IM with the account (ChatManager.ensureIMInitialized).
 */
object IMLoginHelper {

    @AutoWired
    @Transient
    var accountApi: AccountAPI = Componentization.get(AccountAPI::class.java)

    @Volatile
    @JvmStatic
    var loggedIn = false
}
