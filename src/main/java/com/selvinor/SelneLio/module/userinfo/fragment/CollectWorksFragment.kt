/*
 * Shows a user's collected or liked works, depending on the "isLikeContent" argument, in a
 * drag-to-refresh list whose pages come from CollectWorksViewModel. Setup runs in a fixed order:
 * the mode is set first, then the adapter and the event helper that depends on it are built, the
 * observers are attached, and the first load runs. Tapping a work hands the detail page the listed
 * topics, the cursor and the mode, and CollectWorksCallback receives the result.
 */
package com.selvinor.SelneLio.module.userinfo.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import app.personal.works.toTopics
import app.scroll.ExposureListener
import app.userinfo.recharge.CollectWorksCallback
import app.userinfo.recharge.CollectWorksItemObserver
import app.userinfo.recharge.CollectWorksStateObserver
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.VideoDetailAPI
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.personal.extension.PersonalWorksEventHelper
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksAdapter
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.module.userinfo.viewModel.CollectWorksViewModel
import java.io.Serializable

/**
 * One page of the collections screen (CollectActivity): the works the user collected, or liked
 * when opened with "isLikeContent". A work opens its template detail; the detail's paging comes
 * back through CollectWorksCallback.
 */
class CollectWorksFragment : LocalFragmentBase() {

    @AutoWired
    @Transient
    var videoDetailAPI: VideoDetailAPI = Componentization.get(VideoDetailAPI::class.java)

    /**
     * The view model is created on first access, with its store supplied by
     * CollectWorksViewModelStoreProducer and the fragment's default factory.
     */
    val viewModel: CollectWorksViewModel by ViewModelLazy(
        CollectWorksViewModel::class,
        CollectWorksViewModelStoreProducer(CollectWorksFragmentProducer(this)),
        { defaultViewModelProviderFactory }
    )

    /**
     * Null until onSetupView, and forwardTplDetail does nothing while it is null.
     */
    @JvmField
    var adapter: PersonalWorksAdapter? = null

    @JvmField
    var exposure: ExposureListener? = null

    override fun bindLayout(): Int = R.layout.frag_collect_works

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // A missing or null argument counts as false. likeMode must be set before the next lines
        // choose between the Like and Collect helpers.
        viewModel.likeMode = getArgument("isLikeContent", false) ?: false
        // The second argument is null here, where WorksActivity passes its drafts action.
        adapter = PersonalWorksAdapter(this, null, CollectWorksForwardTplDetail(this), CollectWorksDeleteAction(this))
        // The list follows the works' events: a work no longer collected (or liked) leaves it.
        (if (viewModel.likeMode) PersonalWorksEventHelper.Like(adapter!!, { viewModel.userId }, CollectWorksAddCompletion(this))
        else PersonalWorksEventHelper.Collect(adapter!!, { viewModel.userId }, CollectWorksAddCompletion(this))).observeInComponent(this)
        val rvWorks = view.findViewById<DpDragRefreshRecyclerView>(R.id.rvWorks)
        rvWorks.setAdapter(adapter)
        // Refresh makes the same loadWorks(true) call as the first load below, while reaching the
        // list's end calls loadWorks(false).
        rvWorks.setOnRefreshListener { _, _ -> viewModel.loadWorks(true) }
        rvWorks.setOnLoadListener { viewModel.loadWorks(false) }
        // Bound to viewLifecycleOwner, so the observers detach with the view and are not stacked
        // when the view is recreated.
        viewModel.result.observe(viewLifecycleOwner, CollectWorksStateObserver(this))
        viewModel.worksData.observe(viewLifecycleOwner, CollectWorksItemObserver(this))
        // Runs after the observers are attached, so the first result reaches them.
        viewModel.loadWorks(true)
    }

    fun forwardTplDetail(topic: MTopic, position: Int) {
        // With no adapter, nothing opens.
        val items = adapter?.getItems(false) ?: return
        // The tapped item's view is passed too, or null when no LocalRvHolderBase is found at
        // position.
        videoDetailAPI.forwardTplDetail<Serializable>(
            this,
            TplOpenType.CollectionAndLike(
                viewModel.userId,
                viewModel.cursor,
                viewModel.likeMode,
                "shortVideo",
                ArrayList(items.toTopics()),
                topic
            ),
            (adapter?.findHolder(position) as LocalRvHolderBase<*>?)?.itemView
        ).then(CollectWorksCallback(this))
    }

    companion object {
        const val MODE_CODE = 0
    }
}
