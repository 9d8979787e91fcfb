/*
 * Wraps the school HTTP service so that each request runs as a task on the attached view
 * component. Each request reports back through one Callback interface with either data or a
 * ClientError. onAttach builds the service, and every load method reads it on each call.
 */
package com.prilanor.android.module.school.main

import android.text.TextUtils
import app.coroutine.launchTask
import app.net.api.SchoolApi
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.http.DpHttp
import app.coroutine.onFailure as onFail

class MainSchoolModel : MainSchoolContract.Model() {

    var schoolService: SchoolApi? = null

    override fun onAttach(component: ViewComponent) {
        schoolService = DpHttp.createHttp(component, component.handler, SchoolApi::class.java)
    }

    override fun onDetach() {}

    /**
     * On success the rights go out with a null error. onFail forwards only ClientError, so any
     * other failure reaches no callback.
     */
    fun checkUserRights(callback: MainSchoolContract.Model.Callback) {
        viewComponent.launchTask {
            val rights = schoolService?.requestSchoolRights()
            callback.onRightsLoaded(rights, null)
        }.onFail { e ->
            if (e is ClientError) {
                callback.onRightsLoaded(null, e)
            }
        }
    }

    fun loadMineList(callback: MainSchoolContract.Model.Callback) {
        viewComponent.launchTask {
            val result = schoolService?.requestMySchoolList()
            // A failed request reports an empty list along with the error, so the callback's list
            // is never null.
            callback.onSchoolListLoaded(result!!.data, null)
        }.onFail { e ->
            if (e is ClientError) {
                callback.onSchoolListLoaded(emptyList(), e)
            }
        }
    }

    fun loadRecommendList(pageSize: Int, sid: String, callback: MainSchoolContract.Model.Callback) {
        viewComponent.launchTask {
            val result = schoolService?.requestRecommendSchoolList(pageSize, sid)
            // an empty sid means there is no further page
            val complete = TextUtils.isEmpty(result!!.sid)
            callback.onRecommendListLoaded(result.sid, complete, result.data, null)
        }.onFail { e ->
            if (e is ClientError) {
                // On failure the sid it was asked for is handed back unchanged, with complete
                // false and no items.
                callback.onRecommendListLoaded(sid, false, emptyList(), e)
            }
        }
    }

    /**
     * This reuses onRightsLoaded, so the callback alone can't tell this reply apart from the one
     * for checkUserRights.
     */
    fun canUserJoinTheSchool(id: String, callback: MainSchoolContract.Model.Callback) {
        viewComponent.launchTask {
            val rights = schoolService?.checkUserJoinSchool(id)
            callback.onRightsLoaded(rights, null)
        }.onFail { e ->
            if (e is ClientError) {
                callback.onRightsLoaded(null, e)
            }
        }
    }
}
