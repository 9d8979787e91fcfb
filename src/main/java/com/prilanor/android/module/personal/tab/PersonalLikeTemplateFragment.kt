/*
 * Shows the templates a user liked. PersonalListTabHelper drives the RecyclerView and the item
 * taps, and DeferredItemList applies like and unlike events to the same adapter. initView must run
 * before initData, because initData uses the lateinit listHelper. When a tapped template's detail
 * reports back, the callback writes the sid, the template list and the current template into
 * likesViewModel. The two observers attached in initData then pick up those values.
 */
package com.prilanor.android.module.personal.tab

import androidx.fragment.app.viewModels
import com.prilanor.android.module.personal.databinding.FragmentPersonalTemplateBinding
import com.prilanor.android.module.personal.helper.PersonalListTabHelper
import com.prilanor.android.module.personal.helper.forwardV2LikeTplDetail
import com.prilanor.android.module.personal.tab.adapter.PersonalLikeTemplateAdapter
import com.prilanor.android.module.personal.tab.base.PersonalTabFragment
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.track.BuyEntranceTopic
import com.selvinor.SelneLio.track.BuyEventHelper
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.TplDetailEntrance
import app.personal.list.DeferredItemList
import app.personal.list.PersonalTopicBinder
import app.personal.observers.LikesListViewModel
import app.util.observeWithLifecycle
import app.util.setLiveDataValue
import app.view.common.LoadResult
import app.view.loading.LikeTopicState
import h.d.a.d.binding.ViewBindingLazy
import personal.like.observer.LikeTemplateListObserver
import personal.like.observer.LikeTemplateTopicObserver
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonalLikeTemplateFragment : PersonalTabFragment() {

    val binding by ViewBindingLazy(FragmentPersonalTemplateBinding::class.java).also { setViewProvider(it) }

    /**
     * The view model is scoped to this fragment, so the list state is not shared with other tabs.
     */
    private val likesViewModel by viewModels<LikesListViewModel>()

    /**
     * Both helpers are assigned in initView; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listHelper: PersonalListTabHelper<MTopic>
    lateinit var dataHelper: DeferredItemList<MTopic>

    override fun initData() {
        listHelper.observeData()
        likesViewModel.result.observeWithLifecycle(this, LikeTemplateListObserver(this))
        likesViewModel.latestTopic.observeWithLifecycle(this, LikeTemplateTopicObserver(this))
    }

    override fun initView() {
        val adapter = PersonalLikeTemplateAdapter(this)
        listHelper = PersonalListTabHelper(
            this,
            likesViewModel,
            binding.rvTemplate,
            adapter,
            onItemAction = { topic, position ->
                listHelper.forwardV2LikeTplDetail(topic, position) { like ->
                    val sid = like.sid
                    // The sid is stored on the view model and also carried inside the Succeed
                    // result, so both hold the same value.
                    likesViewModel.sid = sid
                    setLiveDataValue(likesViewModel.result, LoadResult.Succeed(true, sid, like.templates))
                    val currentTemplate = like.currentTemplate
                    // When the detail has no current template, latestTopic keeps its previous
                    // value.
                    if (currentTemplate != null) {
                        setLiveDataValue(likesViewModel.latestTopic, currentTemplate)
                    }
                }

                // 埋点参数更新
                ContentEventHelper.trackEnterTemplateDetail(
                    "",
                    topic,
                    position,
                    entrance = TplDetailEntrance.LIKES,
                    pageName = "模板-喜欢列表",
                )
                BuyEventHelper.currentEntrance = BuyEntranceTopic.TPL_FAVORITE.value
            },
            ownEmptyPrompt = getString(com.prilanor.android.module.personal.R.string.personal_empty_prompt_like_template_my),
            otherEmptyPrompt = getString(com.prilanor.android.module.personal.R.string.personal_empty_prompt_like_template_user),
        )
        // Items are keyed by topic id, so a repeated like or unlike for the same template targets
        // the same entry. isPaused reports a pause whenever the fragment is not in its normal
        // state.
        dataHelper = DeferredItemList(
            viewComponent = this,
            adapter = adapter,
            keySelector = { topic -> topic.id },
            onInserted = {
                listHelper.scrollToTop()
            },
            isPaused = {
                !isInNormalState
            }
        )
        // Runs only after dataHelper exists, so both helpers are ready before any view callback.
        listHelper.initViews()

        PersonalTopicBinder.bindTopicList(listHelper)
    }

    /**
     * EventBus delivers this on the main thread, so adapter updates happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTemplateLikeEvent(event: LikeTopicState) {
        val id = event.template.id
        // A like adds the template under its id, and an unlike removes the entry with that id.
        if (event.isLike) {
            dataHelper.addItem(id, event.template)
        } else {
            dataHelper.removeItem(id, event.template)
        }
    }

    companion object {
        internal const val defaultIndex = 0
    }
}
