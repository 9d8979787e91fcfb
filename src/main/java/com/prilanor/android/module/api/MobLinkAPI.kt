package com.prilanor.android.module.api

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api

/**
 * Deep links restored through MobLink: init once the user has agreed, hand on the privacy choice, and
 * pass a new launch intent on.
 */
@Api
interface MobLinkAPI : API {
    fun init()

    fun submitPrivacyResult(result: Boolean)

    fun updateIntent(activity: AppCompatActivity, intent: Intent)
}
