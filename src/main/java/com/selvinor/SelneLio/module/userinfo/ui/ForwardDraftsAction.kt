/*
 * No-argument callback that logs a draft event through the activity's statistics API and then
 * opens the user draft screen.
 */
package com.selvinor.SelneLio.module.userinfo.ui

import com.selvinor.SelneLio.module.draft.UserDraftActivity

class ForwardDraftsAction constructor(
    private val receiver: WorksActivity
) : () -> Unit {
    override fun invoke() {
        receiver.statisticsAPI.postEvent("my_Draft", null, null)
        receiver.dispatchActivity<java.io.Serializable>(UserDraftActivity::class.java, null)
    }
}
