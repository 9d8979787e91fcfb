package com.prilanor.android.module.group.view.activity

import android.content.Context
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.module.R
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.utils.AppContextProvider

/**
 * This class only binds its layout. The app context comes from the activity base.
 */
class GroupAuditActivity : LocalActivityBase() {
    override fun bindLayout() = R.layout.activity_group_audit

    @DoNotStrip
    override fun getAppContext(): Context = super<LocalActivityBase>.getAppContext()

}
