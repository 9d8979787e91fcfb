/*
 * Asks the server whether the user has unfinished drafts, in both a callback form and a suspend
 * form. The callback form of validateDraftExist wraps the caller's block in DraftExistCallback,
 * which answers count > 0 and clears validating. The suspend form resumes its coroutine through
 * DraftExistResumer. getDraftSize sets validating under lock and runs DraftSizeTask, which sends
 * the request on the lazily built httpClient.
 */
package com.selvinor.SelneLio.module.userinfo.helper

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.TplRewardAdAPI
import com.prilanor.android.module.config.AccountService
import com.selvinor.SelneLio.service.TplRewardAdService
import app.http2.AppHttpClient
import kotlinx.coroutines.suspendCancellableCoroutine

class UserDraftHelper(@JvmField val component: ViewComponent) {

    @JvmField val lock = Object()

    @JvmField var validating = false

    @JvmField var draftCount: Int = 0

    @JvmField var draftLimit: Int = 0

    @AutoWired
    @JvmField val tplRewardAdApi: TplRewardAdAPI = TplRewardAdService

    @AutoWired
    @JvmField val accountApi: AccountAPI = AccountService

    val httpClient by lazy { AppHttpClient(component.appContext, component.handler) }

    fun validateDraftExist(block: (Boolean) -> Unit) {
        getDraftSize(DraftExistCallback(block, this))
    }

    /**
     * Suspends until the answer arrives; for example, a count of 3 gives true and a count of 0
     * gives false.
     */
    suspend fun validateDraftExist(): Boolean = suspendCancellableCoroutine {
        validateDraftExist(DraftExistResumer(it))
    }

    fun getDraftSize(block: (Int) -> Unit) {
        // Setting validating and starting the request happen together under the same lock.
        synchronized(lock) {
            validating = true
            DraftSizeTask(this, block).invoke()
        }
    }
}
