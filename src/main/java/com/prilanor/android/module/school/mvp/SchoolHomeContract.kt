/*
 * Declares the school home presenter contract, which adds a dynamics load to the base presenter.
 */
package com.prilanor.android.module.school.mvp

import com.prilanor.android.app.mvp.base.IPresenter
import com.prilanor.android.app.mvp.empty.EmptyModel

interface SchoolHomeContract {

    interface Presenter : IPresenter<EmptyModel, SchoolHomeView>{

        fun loadDynamics(refresh: Boolean)
    }
}
