/*
 * Starts the user-info editing screen as its own activity, with EditUserInfoHomePager as the first
 * page shown. launch puts the caller's type into the intent under the "id" extra and hands the
 * intent to ActivityKit.launchIntent; the caller gets back a future for a Serializable result.
 */
package com.prilanor.android.module.account.edit

import android.content.Intent
import android.os.Bundle
import app.base.annotation.ModuleTags
import app.dialog.ActivityKit
import app.dialog.CallbackFuture
import app.pager.ContainerPager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalPagerModuleBase
import java.io.Serializable

@ModuleTags("USER")
class EditUserInfoModule : LocalPagerModuleBase() {

    companion object {
        @JvmStatic
        fun launch(
            component: ViewComponent,
            type: Int
        ): CallbackFuture<Serializable> {
            val intent = Intent(component.appContext, EditUserInfoModule::class.java)
            intent.putExtra("id", type)
            return ActivityKit.launchIntent(component, intent, null)
        }
    }

    override fun performPreLoad(saveState: Bundle?) {
        super.performPreLoad(saveState)
        // Set after super.performPreLoad, so this value is the one in place when pre-load returns.
        transitionEnabled = true
    }

    override fun getHomePager(): Class<out ContainerPager?> {
        return EditUserInfoHomePager::class.java
    }
}
