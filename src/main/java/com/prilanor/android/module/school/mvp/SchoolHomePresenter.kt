/*
 * Loads a school's dynamics and details through SchoolApi and hands each outcome to
 * SchoolHomeView. Each request runs in a coroutine launched on the view's component. On success
 * the view gets the result with a null error, and on a ClientError it gets a null result with the
 * error.
 */
package com.prilanor.android.module.school.mvp

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.mvp.base.AbPresenter
import com.prilanor.android.app.mvp.empty.EmptyModel
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.http.DpHttp
import com.selvinor.SelneLio.model.school.MSchoolDetails
import app.coroutine.job.catchError as catchErrors
import app.coroutine.launch
import app.net.api.SchoolApi

class SchoolHomePresenter : AbPresenter<EmptyModel, SchoolHomeView>(), SchoolHomeContract.Presenter {

    /**
     * This is built lazily on first request, so the view and its component must already be bound
     * by then.
     */
    private val schoolApi: SchoolApi by lazy {
        val component: ViewComponent = view.component
        DpHttp.createHttp(component, component.handler, SchoolApi::class.java)
    }

    lateinit var schoolId: String
    /**
     * This keeps the last successful details and is left unchanged when a request fails.
     */
    var schoolDetails : MSchoolDetails? = null
    /**
     * This starts empty and is replaced by each dynamics result's sid, which the next dynamics
     * request sends back.
     */
    var sid = ""

    override fun onBind() {
        // A missing argument yields an empty id; both loads read schoolId, so onBind (the
        // presenter's creation hook, run when the pager attaches it) must run first.
        schoolId = view.component.getArgument("id", "")
    }

    override fun onUnbind() {}

    override fun loadDynamics(refresh: Boolean) {
        view.component.launch {
            val result = schoolApi.requestSchoolDynamics(schoolId, 20, sid)
            // The cursor is stored before the view is notified, so a load triggered from the
            // callback already sends the new sid.
            sid = result.sid
            view.onDynamicsLoaded(refresh, result, null)
        }.catchErrors { error ->
            when(error) {
                is ClientError -> {
                    // Only ClientError is forwarded to the view; other errors produce no callback.
                    view.onDynamicsLoaded(refresh, null, error)
                }
            }
        }
    }

    fun requestSchoolDetails() {
        view.component.launch {
            // The details are cached in the field before the view is notified.
            schoolDetails = schoolApi.requestSchoolDetails(schoolId, true)
            view.onSchoolDetailsLoaded(schoolDetails, null)
        }.catchErrors { error ->
            when(error) {
                is ClientError -> {
                    view.onSchoolDetailsLoaded(null, error)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
