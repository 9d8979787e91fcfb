/*
 * Shows the works a user liked as a list tab. initView builds a PersonalWorksAdapter and a
 * PersonalListTabHelper around the binding's rvWorks and worksViewModel. initData then starts the
 * helper's observation and passes the view model's result to LikeWorksListObserver. listHelper is
 * lateinit, so initView has to run before initData.
 */
package com.prilanor.android.module.personal.tab

import androidx.lifecycle.ViewModelLazy
import app.util.observeWithLifecycle
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.databinding.FragmentPersonalWorksBinding
import com.prilanor.android.module.personal.helper.PersonalListTabHelper
import com.prilanor.android.module.personal.helper.PersonalWorksLikeTplDetail
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksAdapter
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksItem
import com.prilanor.android.module.personal.tab.base.PersonalTabFragment
import com.prilanor.android.module.personal.viewmodel.PersonalLikeWorksViewModel
import h.d.a.d.binding.ViewBindingLazy
import personal.like.observer.LikeWorksListObserver

/**
 * The liked-works tab of a user's page; a work opens its template detail and the detail's paging
 * comes back through PersonalLikeWorksForwardTplDetail.
 */
class PersonalLikeWorksFragment : PersonalTabFragment() {

    /**
     * Handed to setViewProvider while the fragment is constructed, before initView reads
     * bindingDelegate.value.
     */
    @JvmField
    val bindingDelegate = ViewBindingLazy<FragmentPersonalWorksBinding>(FragmentPersonalWorksBinding::class.java)
        .also { setViewProvider(it) }

    val worksViewModel: PersonalLikeWorksViewModel by ViewModelLazy(
        PersonalLikeWorksViewModel::class,
        PersonalLikeWorksStoreProducer(PersonalLikeWorksOwnerProducer(this)),
        { defaultViewModelProviderFactory }
    )

    internal lateinit var listHelper: PersonalListTabHelper<PersonalWorksItem>

    override fun initView() {
        // The click lambda reads listHelper only when a work is tapped, so it can be built here
        // before listHelper is assigned below. The second lambda removes the like through the view
        // model.
        val adapter = PersonalWorksAdapter(
            this,
            null,
            { topic, position ->
                PersonalWorksLikeTplDetail(listHelper, topic, "shortVideo", position, PersonalLikeWorksForwardTplDetail(this)).invoke()
            },
            { topic, _ -> worksViewModel.deletePraiseWorks(topic) }
        )
        listHelper = PersonalListTabHelper(
            this,
            worksViewModel,
            bindingDelegate.value.rvWorks,
            adapter,
            null,
            getString(R.string.personal_empty_prompt_like_works_mine),
            getString(R.string.personal_empty_prompt_like_works_other)
        )
        listHelper.initViews()
    }

    override fun initData() {
        listHelper.observeData()
        worksViewModel.result.observeWithLifecycle(this, LikeWorksListObserver(this))
    }
}
