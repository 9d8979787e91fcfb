/*
 * Fixed set of personal-page tabs, each a singleton whose title is read from string resources when
 * that object is first accessed.
 */
package com.prilanor.android.module.personal.tab.base

import com.prilanor.android.module.personal.R
import app.util.AppUtils
import app.view.common.AppResources
import java.io.Serializable

sealed class PersonalTab(val title: String) : Serializable {
    object OwnTemplate : PersonalTab(AppResources.getString(R.string.mine_template))
    object OwnWorks : PersonalTab(AppResources.getString(R.string.mine_works))
    object LikeCombine : PersonalTab(AppResources.getString(R.string.mine_likes))
    /**
     * The title is picked by AppUtils.isConfigTrue() at first access and stays fixed afterwards.
     */
    object LikeTemplate :
        PersonalTab(if (AppUtils.isConfigTrue()) AppResources.getString(R.string.mine_likes) else AppResources.getString(R.string.mine_template))

    object LikeWorks : PersonalTab(AppResources.getString(R.string.mine_works))
}
