/*
 * Shows a paged list of effects for one bound category and type list. When the fragment becomes
 * visible with an empty adapter it starts a refresh load; later pages reuse the cursor kept in
 * sid. Each request fetches up to 20 effects, stores the new cursor, optionally resets the
 * adapter, then appends the results wrapped as Effect items. The view model is resolved through
 * MaterialViewModelLazy against the MaterialEffectsFragment component, and its materials data is
 * observed from onBinding.
 */
package com.selvinor.module.editing.design.material_effect

import android.os.Bundle
import android.view.View
import app.coroutine.launchAsync
import app.dialog.ActivityKit.BindKey
import app.editing.effect.MaterialEffectsCategoryObserver
import app.editing.effect.MaterialEffectsRefreshListener
import app.http.banner.ServiceLazy
import com.prilanor.android.module.api.material.MaterialViewModel
import com.prilanor.android.module.api.material.entity.Effect
import com.prilanor.android.module.api.material.entity.local.Clear
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.module.editing.R
import selnelio.medialib.http.MediaApi
import selnelio.medialib.module.editv2.material.MaterialEffectsCategory
import selnelio.medialib.ui.adapter.MaterialAdapter
import kotlin.LazyThreadSafetyMode

/**
 * Lists the material effects of one category, loaded page by page.
 */
class MaterialEffectsCategoryFragment : LocalFragmentBase() {

    @BindKey
    lateinit var category: MaterialEffectsCategory

    @BindKey
    lateinit var types: ArrayList<String>

    /**
     * Resolved against the MaterialEffectsFragment type (its activity or the enclosing component),
     * not against this fragment itself.
     */
    val materialViewModel: MaterialViewModel by MaterialViewModelLazy({ MaterialEffectsFragment::class.java }, this)
    val mediaApi: MediaApi by ServiceLazy(MediaApi::class.java, this)
    /**
     * Created without synchronization, so it must first be used from a single thread.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) { MaterialAdapter(this) }

    override fun bindLayout(): Int = R.layout.media_fragment_material_effect_tab

    override fun onBinding(restore: Boolean) {
        super.onBinding(restore)
        materialViewModel.materialsLiveData.observe(this, MaterialEffectsCategoryObserver(this))
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        (this.view?.findViewById<View>(R.id.list) as RecyclerViewWrapper).adapter = adapter.apply {
            manager.activityClass = MaterialEffectsFragment::class.java
        }
        (this.view?.findViewById<View>(R.id.list) as RecyclerViewWrapper).scrollIdleListeners.add(
            MaterialEffectsRefreshListener(this)
        )
    }

    // Paging cursor returned by the last request; empty means no more pages
    private var sid = ""
    fun loadEffects(isRefresh: Boolean) {
        // A refresh restarts paging from the first page; a follow-up load stops if the last
        // response left no cursor.
        if (isRefresh) {
            sid = ""
        } else {
            if (sid.isEmpty()) return
        }
        launchAsync {
            val effects = mediaApi.getMaterialEffects(category.id, types, sid, 20)
            // The cursor is stored before the adapter is touched, so the next load continues from
            // this response.
            sid = effects.sid
            if (isRefresh) adapter.clearAll()
            // After a refresh, the Clear entry always comes first, ahead of the fetched effects.
            if (isRefresh) adapter.addItems(Clear())
            adapter.addAll(effects.data.map {
                // Each item is tagged with this fragment's category before it is wrapped as an
                // Effect.
                it.category = category
                Effect(it)
            })
        }
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        if (visible) {
            // Loads only when the list is empty, so showing the tab again keeps the items already
            // loaded.
            if (adapter.isEmpty) {
                loadEffects(true)
            }
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
