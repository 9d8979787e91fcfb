/*
 * Exposes the privacy functions through PrivacyAPI as a @Service, with each override forwarding to
 * the PrivacyHelper function of the same role, so callers of the API get the same consent check
 * and dialog.
 */
package com.selvinor.SelneLio.module.mainframe.helper

import app.dialog.CallbackFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.PrivacyAPI

@Service
class PrivacyService : PrivacyAPI {
    override fun isAgreePrivacy() = PrivacyHelper.isAgreePrivacy()

    override fun showDialogAfterAgreeInitSdk(component: ViewComponent?): CallbackFuture<Boolean> = PrivacyHelper.showPrivacyDialog(component)

    override fun showPrivacyDialogIfNeed(
        component: ViewComponent,
        action: () -> Unit,
        cancelAction: (() -> Unit)?
    ) {
        PrivacyHelper.showPrivacyDialogIfNeed(component, action, cancelAction)
    }
}
