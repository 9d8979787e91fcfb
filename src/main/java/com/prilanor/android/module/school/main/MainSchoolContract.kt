/*
 * Declares the MVP contract for the main school screen. The Presenter is typed to MainSchoolModel
 * and View. The Model reports asynchronous results through Callback, and the View renders list
 * items, the empty state, refresh state and action clicks.
 */
package com.prilanor.android.module.school.main

import com.prilanor.android.app.mvp.base.AbModel
import com.prilanor.android.app.mvp.base.AbPresenter
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.school.adapter.MainSchoolListAdapter
import com.selvinor.SelneLio.model.school.MSchoolInfo
import com.selvinor.SelneLio.model.school.MSchoolRecommendInfo
import com.selvinor.SelneLio.model.school.MSchoolRights
import common.base.core.framework.mvp.view.MvpView

class MainSchoolContract {

    abstract class Presenter: AbPresenter<MainSchoolModel, View>()

    abstract class Model: AbModel() {

        /**
         * Each result arrives together with a nullable ClientError, so an implementer receives
         * both the data and any error in a single call.
         */
        interface Callback {

            fun onSchoolListLoaded(
                schoolList: List<MSchoolInfo>,
                error: ClientError?
            )

            /**
             * The category and hasMore flag come back with the list, so the receiver can tell
             * which category this page belongs to.
             */
            fun onRecommendListLoaded(
                category: String,
                hasMore: Boolean,
                recommendList: List<MSchoolRecommendInfo>,
                error: ClientError?
            )

            fun onRightsLoaded(rights: MSchoolRights?, error: ClientError?)

        }

    }

    interface View : MvpView {

        fun showSchoolList(items: List<MainSchoolListAdapter.ListItem>, hasMore: Boolean, isFirst: Boolean)

        fun showEmptyView()

        fun setRefreshing(refreshing: Boolean)

        enum class ACTION {
            INTRODUCE,
            DETAIL,
            CREATE
        }

        /**
         * Both info and rights are nullable, so an implementation must handle actions that have no
         * school or no rights.
         */
        fun onActionClicked(action: ACTION, info: MSchoolInfo?, rights: MSchoolRights?)

    }
}
