/*
 * Shows the user's own templates as a paged list. initView builds the list helper with an adapter,
 * a tap handler and two empty prompts. initData then starts the helper and observes the view
 * model's result and latestTopic. initView must run first, because listHelper is lateinit and
 * reading it earlier throws. onTemplateResult trims load-more pages against the adapter before
 * binding them to rvTemplate, and opening a template can push a list and a selected topic back
 * into the same view model.
 */
package com.prilanor.android.module.personal.tab

import androidx.fragment.app.viewModels
import h.d.a.d.binding.ViewBindingLazy
import app.view.common.LoadResult
import app.personal.list.PersonalTopicBinder
import personal.like.observer.OwnTemplateListObserver
import personal.like.observer.OwnTemplateTopicObserver
import app.personal.observers.WorksListViewModel
import app.util.observeWithLifecycle
import app.util.setLiveDataValue
import app.util.AppUtils
import com.selvinor.SelneLio.common.DeduplicationHelper
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.databinding.FragmentPersonalTemplateBinding
import com.prilanor.android.module.personal.helper.PersonalListTabHelper
import com.prilanor.android.module.personal.helper.forwardUserCenterTplDetail
import com.prilanor.android.module.personal.tab.adapter.PersonalOwnTemplateAdapter
import com.prilanor.android.module.personal.tab.base.PersonalTabFragment
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.track.BuyEntranceTopic
import com.selvinor.SelneLio.track.BuyEventHelper
import com.selvinor.SelneLio.track.ContentEventHelper
import com.selvinor.SelneLio.track.TplDetailEntrance

class PersonalOwnTemplateFragment : PersonalTabFragment() {

    /**
     * Passed to setViewProvider while the fragment is constructed; rvTemplate is read from this
     * binding.
     */
    private val bindingLazy = ViewBindingLazy<FragmentPersonalTemplateBinding>(FragmentPersonalTemplateBinding::class.java)
        .also { setViewProvider(it) }

    /**
     * Scoped to this fragment, so the helper, both observers and the detail callback all share one
     * view model instance.
     */
    private val templateViewModelLazy = viewModels<WorksListViewModel>()
    lateinit var listHelper: PersonalListTabHelper<MTopic>

    override fun initData() {
        listHelper.observeData()
        templateViewModelLazy.value.result.observeWithLifecycle(this, OwnTemplateListObserver(this))
        templateViewModelLazy.value.latestTopic.observeWithLifecycle(this, OwnTemplateTopicObserver(this))
    }

    /** Load-more results drop templates the list already holds; then the page result is bound. */
    fun onTemplateResult(result: LoadResult<MTopic>?) {
        var bound = result
        // Only appended pages are checked, because refresh pages replace the list anyway. For
        // example, an adapter holding A and B with a load-more page of B and C binds only C.
        if (bound is LoadResult.Succeed && !bound.refresh) {
            bound = bound.copy(data = DeduplicationHelper.removeDuplicatesFromSource(listHelper.adapter, bound.data))
        }
        // Null, failed and refresh results reach the list unchanged.
        AppUtils.bindPageResult(bindingLazy.value.rvTemplate, bound)
    }

    override fun initView() {
        // The tap lambda receives the tapped topic and its adapter position.
        this.listHelper = PersonalListTabHelper(
            this, templateViewModelLazy.value,
            bindingLazy.value.rvTemplate,
            PersonalOwnTemplateAdapter(this), { item: MTopic, pos: Int ->
                {
                    // Publishes the opened template list and the selected template to the view model
                    val forwardDetail: (TplOpenType.UserCenter) -> Unit = {
                        templateViewModelLazy.value.apply {
                            // The cursor is assigned first because the Succeed result carries it.
                            sid = it.sid
                            // Publishes the detail's template list together with its cursor as a
                            // new result.
                            setLiveDataValue(result, LoadResult.Succeed(true, sid, it.templates))
                            // latestTopic changes only when the detail reports a non-null current
                            // template.
                            it.currentTemplate?.let { tpl -> setLiveDataValue(latestTopic, tpl) }
                        }
                    }
                    // The detail receives forwardDetail as its callback for UserCenter state.
                    PersonalTopicBinder.videoDetailApi.forwardUserCenterTplDetail(
                        listHelper,
                        item, pos, "topic", forwardDetail
                    )

                    // Records entry into template detail under the author-template entrance.
                    ContentEventHelper.trackEnterTemplateDetail(
                        "",
                        item,
                        pos,
                        TplDetailEntrance.AUTHOR_TPL,
                        "模板-设计师列表"
                    )
                }.invoke()

                // Runs after the immediately invoked block above, recording the designer entrance
                // as the current buy entrance.
                BuyEventHelper.currentEntrance = BuyEntranceTopic.TPL_DESIGNER.value
            },
            getString(R.string.personal_empty_prompt_template_my),
            getString(R.string.personal_empty_prompt_template_user)
        )

        this.listHelper.initViews()
        // Binding comes after initViews so that it works on views that are already set up.
        PersonalTopicBinder.bindTopicList(this.listHelper)
    }

}
