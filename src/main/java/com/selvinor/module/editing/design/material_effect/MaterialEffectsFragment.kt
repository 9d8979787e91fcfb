/*
 * Drives a material-effects editing panel bound to one track. It loads effect categories from
 * MediaApi the first time it becomes visible, shows them as tabs over a ViewPager, and builds one
 * category page per tab that starts from the track's first selected effect. bindTrackData must run
 * before the panel is shown or the track changes, because most handlers dereference trackData with
 * !!. Effect selection, tab scrolling and slider refreshes are deferred as posted tasks. Two
 * TickSeekBars write speed or duration back into the effect stored in their tag and then notify
 * the presenter.
 */
package com.selvinor.module.editing.design.material_effect

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.module.api.material.MaterialViewModel
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.pager.PagerSlidingTabStrip
import com.prilanor.android.progressive.tickseek.TickSeekBar
import com.selvinor.module.editing.R
import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import selnelio.medialib.http.MediaApi
import selnelio.medialib.module.editv2.material.MaterialEffect
import selnelio.medialib.module.editv2.material.MaterialEffectsCategory
import java.io.Serializable
import app.coroutine.launchOnComponent
import app.http.banner.ServiceLazy
import app.pager2.BaseFragmentPagerAdapter
import app.seek.config.TickProgressInfo
import app.seek.config.TickSeekListener
import app.editing.effect.ApplyEffectsTask
import app.editing.effect.MaterialEffectsChangeObserver
import app.editing.effect.MaterialEffectsViewUpdater
import app.editing.effect.ScrollEffectsTabTask
import app.editing.effect.SelectEffectsTask
import draft.restore.ChildTrackListener
import editing.design.api.TrackActions
import app.coroutine.onFailure as onExceptionCallbackSync

class MaterialEffectsFragment(@JvmField val presenter: TrackActions)
    : LocalFragmentBase(), ChildTrackListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val mediaApi by ServiceLazy(MediaApi::class.java, this)
    val viewModel by viewModels<MaterialViewModel>()

    /**
     * Created in onSetupView, so touching it before the view is set up throws. Its item count also
     * serves as the check for whether categories have been loaded.
     */
    lateinit var categoryAdapter: BaseFragmentPagerAdapter<MaterialEffectsCategory, MaterialEffectsCategoryFragment>

    /** 指定绑定的轨道数据 */
    @JvmField var trackData: BaseTrackData? = null

    /** 强制轨道数据切换回调监听 */
    @JvmField var onTrackChanged: ((BaseTrackData) -> Unit)? = null

    /** 绑定轨道数据 */
    fun bindTrackData(trackData: BaseTrackData): MaterialEffectsFragment {
        //加入新轨道时，需要反映当前样式到面板
        val effects = trackData.materialEffect
        // The old track is compared before this.trackData is overwritten below. A rebind with
        // different effects posts SelectEffectsTask straight to the view, and that post is skipped
        // when no view exists yet. A first bind that carries effects waits for visibility and then
        // applies them.
        if (this.trackData != null) {
            //如果检测到样式与当前轨道不同，则认为在切换轨道流程，触发异步改样式事件
            if (this.trackData!!.materialEffect != effects) {
                view?.post(SelectEffectsTask(this@MaterialEffectsFragment, effects))
            }
        } else if (effects != null) {
            postVisible(ApplyEffectsTask(this@MaterialEffectsFragment, effects))
        }

        this.trackData = trackData

        //改完样式后，重新定位Tab位置
        postVisible(ScrollEffectsTabTask(this@MaterialEffectsFragment))
        this.presenter.removeTrack(trackData)
        //更新编辑参数滑杆
        postVisible(MaterialEffectsViewUpdater(this@MaterialEffectsFragment))

        return this@MaterialEffectsFragment
    }

    override fun onChildTrackChanged(
        lastTrack: ChildTrackEntity?,
        newTrack: ChildTrackEntity?
    ) {
        //1、轨道选中状态变更
        presenter.setTrackSelected(trackData!!, true)

        //2、轨道父级变更
        if (newTrack != null && lastTrack?.trackType == newTrack.trackType) {
            if (newTrack.isMaterial) {
                bindTrackData(newTrack)
            }
        } else {
            onTrackChanged?.invoke(trackData!!)
        }
    }

    override fun bindLayout() = R.layout.media_fragment_material_effects

    /** Back confirms, as the confirm button does. */
    override fun onBackPressed(fromUser: Boolean): Boolean {
        presenter.setTrackSelected(trackData!!, true)
        onTrackChanged?.invoke(trackData!!)
        return true
    }

    override fun onBinding(isRestoring: Boolean) {
        super.onBinding(isRestoring)
        // The selection cap is set before the materials observer is attached.
        viewModel.maxSelectCount = 2
        viewModel.materialsLiveData.observe(this@MaterialEffectsFragment,
            MaterialEffectsChangeObserver(this@MaterialEffectsFragment)
        )
    }

    override fun onSetupView(view: View, state: Bundle?) {
        super.onSetupView(view, state)
        categoryAdapter = object :
            BaseFragmentPagerAdapter<MaterialEffectsCategory, MaterialEffectsCategoryFragment>(theFragmentManager) {
            override fun createFragment(
                position: Int,
                category: MaterialEffectsCategory
            ): MaterialEffectsCategoryFragment {
                category as MaterialEffectsCategory
                // Each page receives its category and the position list of the track's first
                // selected effect, or an empty list when the track has none. The track must be
                // bound before the adapter creates pages.
                val category2OnCurrentSelect = MaterialEffectsCategoryFragment()
                val currentTrack = trackData!!
                val materialEffect = currentTrack.materialEffect
                val currentSelect = materialEffect?.firstOrNull()
                category2OnCurrentSelect.putArgument("category", category)
                category2OnCurrentSelect.putArgument(
                    "types",
                    (currentSelect?.position
                        ?: arrayListOf<String>()) as Serializable
                )
                return category2OnCurrentSelect
            }

        }

        val tabs = requireView().findViewById<PagerSlidingTabStrip>(R.id.tabs)
        val tabPager = requireView().findViewById<ViewPager>(R.id.tabPager)

        // 设置ViewPager 用于承载二级类目列表
        tabPager.adapter = categoryAdapter
        tabs.setViewPager(tabPager)

        // All parameter controls start hidden, and onProgressChanged ignores input until both
        // sliders are visible.
        requireView().findViewById<View>(R.id.tvParamName).visibility = View.GONE
        requireView().findViewById<View>(R.id.seekBarBg).visibility = View.GONE
        requireView().findViewById<View>(R.id.seekBar).visibility = View.GONE
        requireView().findViewById<View>(R.id.seekBar2).visibility = View.GONE
        // Two decimal places match the float progress that is stored as speed or converted to
        // milliseconds.
        requireView().findViewById<TickSeekBar>(R.id.seekBar).decimalScale = 2
        requireView().findViewById<TickSeekBar>(R.id.seekBar2).decimalScale = 2
        // The anonymous listener registers itself on both sliders in its init block, so creating
        // it is enough to wire them.
        object : TickSeekListener {
            init {
                requireView().findViewById<TickSeekBar>(R.id.seekBar)
                    .setOnSeekChangeListener(this)
                requireView().findViewById<TickSeekBar>(R.id.seekBar2)
                    .setOnSeekChangeListener(this)
            }

            override fun onStartTrackingTouch(view: TickSeekBar) {
                val tag = view.tag as? MaterialEffect ?: return
                // footageType 3 stores the raw progress as speed. Types 4 and 5 store the progress
                // as milliseconds, for example 1.25 becomes 1250. Any other type changes nothing
                // and notifies nobody.
                when (tag.footageType) {
                    3 -> {
                        tag.speed = view.progressFloat
                        presenter.selectTrack(trackData!!)
                    }
                    4 -> {
                        tag.duration = (view.progressFloat * 1000).toLong()
                        presenter.updateTrack(trackData!!)
                    }
                    5 -> {
                        tag.duration = (view.progressFloat * 1000).toLong()
                        presenter.updateTrack(trackData!!)
                    }
                    else -> {}
                }
            }

            override fun onProgressChanged(seekParams: TickProgressInfo) {
                if (requireView().findViewById<View>(R.id.seekBar).visibility != View.VISIBLE) return
                if (requireView().findViewById<View>(R.id.seekBar2).visibility != View.VISIBLE) return
                val thisSeek = seekParams.seekBar
                // durationF is the track length in seconds, for example 5000 ms gives 5.0.
                val durationF = trackData!!.duration() / 1000f
                // 两个滑杆的进度之和不超过轨道时长
                val thatSeek = requireView().findViewById<TickSeekBar>(
                    when (thisSeek) {
                        requireView().findViewById<View>(R.id.seekBar) -> R.id.seekBar2
                        else -> R.id.seekBar
                    }
                )
                // The moved slider is capped so the two sliders together never exceed the track
                // length. With durationF 5.0 and the other slider at 2.0, a drag to 4.0 is set
                // back to 3.0.
                thisSeek.setProgress(
                    minOf(
                        thisSeek.progressFloat,
                        durationF - thatSeek.progressFloat
                    )
                )
            }

            override fun onStopTrackingTouch(view: TickSeekBar) {
                // Reusing the start handler writes the final value and notifies the presenter
                // again when the drag ends.
                onStartTrackingTouch(view)
            }

        }
    }

    override fun onVisibilityChanged(isVisible: Boolean, isVisibleChanged: Boolean) {
        super.onVisibilityChanged(isVisible, isVisibleChanged)
        // Categories are fetched only while the adapter is empty. The loading flag stops a second
        // request while one is in flight, and it is cleared on failure so the next visible event
        // retries.
        if (isVisible && !loading) {
            if (categoryAdapter.count == 0) {
                loading = true
                launchOnComponent {
                    val effectCategories = mediaApi.getMaterialEffectCategories().data

                    // Tab titles come from the category names, in the same order as the categories
                    // passed to the pages.
                    categoryAdapter.setItems(
                        effectCategories.map { it.name },
                        effectCategories
                    )
                    // Scrolling is posted again once the tabs exist, so the tab of the selected
                    // effect can be found.
                    postVisible(ScrollEffectsTabTask(this@MaterialEffectsFragment))
                    loading = false
                }.onExceptionCallbackSync {
                    loading = false
                }
            }
        }
    }

    /**
     * Guards the category request. Only onVisibilityChanged reads or writes it.
     */
    private var loading = false
}
