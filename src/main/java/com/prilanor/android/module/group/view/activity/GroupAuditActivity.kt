package com.prilanor.android.module.group.view.activity

import android.content.Context
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.module.R
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.utils.AppContextProvider

/**
 * This class only binds its layout. The app context comes from the AppContextProvider default.
 */
class GroupAuditActivity : LocalActivityBase(), AppContextProvider {
    override fun bindLayout() = R.layout.activity_group_audit

    @DoNotStrip
    override fun getAppContext(): Context = super<AppContextProvider>.getAppContext()

}
