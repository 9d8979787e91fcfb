/*
 * Lists the user's works in a drag-to-refresh list fed by WorksViewModel. Setup builds an adapter
 * with drafts, detail and delete actions, wires the back button and the refresh and load-more
 * listeners, attaches observers, then starts the first load. The three service fields get defaults
 * when the activity is constructed. The observers use the activity as lifecycle owner, so they
 * stop once it is destroyed.
 */
package com.selvinor.SelneLio.module.userinfo.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import app.scroll.ExposureListener
import app.userinfo.ui.WorksBackClickListener
import app.userinfo.ui.WorksDragEndListener
import app.userinfo.ui.WorksDragListener
import app.userinfo.ui.WorksItemObserver
import app.userinfo.ui.WorksStateObserver
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.StatisticsAPI
import com.prilanor.android.module.api.VideoDetailAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksAdapter
import com.prilanor.android.module.statistics.StatisticsService
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.userinfo.viewModel.WorksViewModel

/**
 * The signed-in user's own works, opened from the Me page: the drafts entry first, then the works
 * page by page. A work opens its template detail; a failed work can be deleted.
 */
class WorksActivity : LocalActivityBase() {

    @AutoWired
    @Transient
    var accountAPI: AccountAPI = AccountService

    @AutoWired
    @Transient
    var statisticsAPI: StatisticsAPI = StatisticsService

    @AutoWired
    @Transient
    var videoDetailAPI: VideoDetailAPI = Componentization.get(VideoDetailAPI::class.java)

    /**
     * Created on first access, with its store and factory taken from ViewModelsStoreProvider and
     * ViewModelsFactoryProvider.
     */
    val viewModel: WorksViewModel by ViewModelLazy(
        WorksViewModel::class,
        ViewModelsStoreProvider(this),
        ViewModelsFactoryProvider(this)
    )

    /**
     * Reading this before performSetupView throws UninitializedPropertyAccessException.
     */
    lateinit var worksAdapter: PersonalWorksAdapter

    @JvmField
    var exposureListener: ExposureListener? = null

    override fun getLayoutResId() = R.layout.act_user_works

    override fun performSetupView(view: View, bundle: Bundle?) {
        super.performSetupView(view, bundle)
        findViewById<View>(R.id.ivBack).setOnClickListener(WorksBackClickListener(this))
        worksAdapter = PersonalWorksAdapter(
            this,
            ForwardDraftsAction(this),
            ForwardTplDetailsAction(this),
            DeleteWorksAction(this)
        )
        val rvWorks = findViewById<DpDragRefreshRecyclerView>(R.id.rvWorks)
        rvWorks.setAdapter(worksAdapter)
        rvWorks.setOnRefreshListener(WorksDragListener(this))
        rvWorks.setOnLoadListener(WorksDragEndListener(this))
        viewModel.result.observe(this, WorksStateObserver(this))
        // WorksItemObserver listens to draftsLiveData rather than to a works list.
        viewModel.draftsLiveData.observe(this, WorksItemObserver(this))
        // Called after the observers attach, so the first load's result is observed.
        viewModel.loadWorks(true)
    }
}
