/*
 * Base for personal-page tab fragments that share the activity-scoped PersonalViewModel; view
 * setup runs the parent setup, then initView, then initData.
 */
package com.prilanor.android.module.personal.tab.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.personal.PersonalState
import com.prilanor.android.module.personal.viewmodel.PersonalViewModel

abstract class PersonalTabFragment : LocalFragmentBase() {

    /**
     * Activity-scoped, so tabs in one activity share this instance.
     */
    val viewModelLazy = activityViewModels<PersonalViewModel>()
    val viewModel: PersonalViewModel
        get() = viewModelLazy.value

    /**
     * True only for the current user's page in NORMAL state.
     */
    val isInNormalState: Boolean
        get() = viewModel.isCurrentUser() && viewModel.pageState.value == PersonalState.NORMAL

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        initView()
        initData()
    }

    abstract fun initView()
    abstract fun initData()
}
