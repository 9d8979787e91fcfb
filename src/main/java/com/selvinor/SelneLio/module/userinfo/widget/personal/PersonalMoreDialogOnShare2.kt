/*
 * Function object that takes a platform and shares the user given at construction through
 * UserShare, so it can be passed as a callback.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal

import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.model.Muser
import common.module.app.share.UserShare

class PersonalMoreDialogOnShare2(private val currentUser: Muser) :
    (@ParameterName(name = "platform") Platform) -> Unit {
    override fun invoke(platform: Platform) {
        UserShare.shareUser(currentUser, platform)
    }
}
