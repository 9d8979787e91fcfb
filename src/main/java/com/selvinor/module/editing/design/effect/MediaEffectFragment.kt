/*
 * Hosts the effect category tabs: a ViewPager with one EffectListFragment per MEditEffectCat,
 * joined to a tab strip, with the categories fetched through MediaApi.getEffectCat into an
 * EffectCategoryCallback. The same listener passes through the pager adapter to each list fragment
 * and its EffectAdapter, which report selections through onEffectSelected. A button click, a back
 * press and a child-track change all lead to confirm. confirm clears the checks in the adapters
 * and tells the listener to apply.
 */
package com.selvinor.module.editing.design.effect

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.pager.tabstrip.CommonTabLayout
import com.selvinor.module.editing.R
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.http.MediaApi
import selnelio.medialib.module.edit.effect.MEditEffect
import selnelio.medialib.module.edit.effect.MEditEffectCat
import app.login.state.FaceListFragmentAdapter
import app.http.banner.ServiceLocator
import draft.restore.ChildTrackListener
import editing.effect.list.EffectCategoryCallback
import editing.effect.list.EffectHashKey
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

class MediaEffectFragment(
    @JvmField val listener: OnEffectSelectListener,
) : MediaPagerStaticBase(), ChildTrackListener {
    val adapterLazy = lazy {
        EffectCatPagerAdapter(this, listener)
    }

    override fun onChildTrackChanged(
        oldChild: ChildTrackEntity?,
        newChild: ChildTrackEntity?,
    ) {
        // Any child-track change confirms the current effect choice, just as the button does.
        this.confirm()
    }

    override fun bindLayout(): Int {
        return R.layout.media_frag_effect
    }

    @OnClick
    fun confirm() {
        // -1 is posted as the key, so every registered EffectAdapter clears its check.
        EventBus.getDefault().post(EffectHashKey(-1))
        this.listener.onConfirm()
    }

    override fun onBackPressed(isOnKey: Boolean): Boolean {
        this.confirm()
        // Returning true consumes the back press after confirming.
        return true
    }

    interface OnEffectSelectListener {
        // 应用
        fun onConfirm()

        /**
         * Receives null when a checked row is tapped again, and the effect with its localPath set
         * once a download succeeds.
         */
        fun onEffectSelected(item: MEditEffect?)
    }

    override fun onSetupView(parent: View, savedInstanceState: Bundle?) {
        super.onSetupView(parent, savedInstanceState)

        this.view?.findViewById<ViewPager>(R.id.viewPager)!!
            .setAdapter(this.adapterLazy.value)

        (this.view?.findViewById<CommonTabLayout>(R.id.tabStrip)!!)
            .also {
                it.attachViewPager(requireView().findViewById<ViewPager>(R.id.viewPager))
            }

        ServiceLocator.createApi(MediaApi::class.java, this)
            .getEffectCat(EffectCategoryCallback(this))
    }

    class EffectCatPagerAdapter(
        component: ViewComponent,
        private val listener: OnEffectSelectListener,
    ) : FaceListFragmentAdapter<MEditEffectCat, EffectListFragment>(component) {
        /**
         * Each page is a new list fragment for that category's id, sharing this fragment's
         * listener.
         */
        override fun createFragment(position: Int, data: MEditEffectCat): EffectListFragment {
            return EffectListFragment((data as MEditEffectCat).id, listener)
        }
    }
}
