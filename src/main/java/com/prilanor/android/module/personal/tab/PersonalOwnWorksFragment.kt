/*
 * Shows a user's own works as a list tab, built the same way as the liked-works tab, but it opens
 * works through PersonalWorksUserCenterTplDetail and removes them with deleteWorks. initView
 * builds the adapter and a PersonalListTabHelper over rvWorks and worksViewModel. initData then
 * starts the helper and observes two streams of the view model: result through
 * OwnWorksListObserver and worksData through OwnWorksItemObserver.
 */
package com.prilanor.android.module.personal.tab

import androidx.lifecycle.ViewModelLazy
import app.util.observeWithLifecycle
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.databinding.FragmentPersonalWorksBinding
import com.prilanor.android.module.personal.helper.PersonalListTabHelper
import com.prilanor.android.module.personal.helper.PersonalWorksUserCenterTplDetail
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksAdapter
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksItem
import com.prilanor.android.module.personal.tab.base.PersonalTabFragment
import com.prilanor.android.module.personal.viewmodel.PersonalOwnWorksViewModel
import h.d.a.d.binding.ViewBindingLazy
import personal.like.observer.OwnWorksItemObserver
import personal.like.observer.OwnWorksListObserver

/**
 * The works tab of a user's page: the user's published works; a work opens its template detail
 * and the detail's paging comes back through WorksTplDetailHandler.
 */
class PersonalOwnWorksFragment : PersonalTabFragment() {

    @JvmField
    val bindingDelegate = ViewBindingLazy<FragmentPersonalWorksBinding>(FragmentPersonalWorksBinding::class.java)
        .also { setViewProvider(it) }

    /**
     * The view model's store comes from WorksStoreProducer over WorksOwnerProducer(this), and its
     * factory is this fragment's default one.
     */
    val worksViewModel: PersonalOwnWorksViewModel by ViewModelLazy(
        PersonalOwnWorksViewModel::class,
        WorksStoreProducer(WorksOwnerProducer(this)),
        { defaultViewModelProviderFactory }
    )

    internal lateinit var listHelper: PersonalListTabHelper<PersonalWorksItem>

    override fun initView() {
        // The click lambda reads listHelper only when a work is tapped, so creating the adapter
        // before listHelper is assigned below is fine.
        val adapter = PersonalWorksAdapter(
            this,
            null,
            { topic, position ->
                PersonalWorksUserCenterTplDetail(listHelper, topic, "shortVideo", position, WorksTplDetailHandler(this)).invoke()
            },
            { topic, _ -> worksViewModel.deleteWorks(topic) }
        )
        listHelper = PersonalListTabHelper(
            this,
            worksViewModel,
            bindingDelegate.value.rvWorks,
            adapter,
            null,
            getString(R.string.personal_empty_prompt_works_mine),
            getString(R.string.personal_empty_prompt_works_other)
        )
        // Has to follow the assignment above, because initViews is called on the helper just
        // built.
        listHelper.initViews()
    }

    override fun initData() {
        listHelper.observeData()
        worksViewModel.result.observeWithLifecycle(this, OwnWorksListObserver(this))
        worksViewModel.worksData.observeWithLifecycle(this, OwnWorksItemObserver(this))
    }
}
