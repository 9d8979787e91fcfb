/*
 * Hosts the background and aspect-ratio panel for an editor. Categories are fetched at setup, and
 * each pager page becomes a `BgListFragment` for one category. A selection in any list flows
 * through the shared `BgSelectListener` into `currentBg` and `callback.onBgChanged`. Ratio choices
 * go out through `onRatioChanged`, and a back press reports the full state through `onConfirm`.
 * `postBgEvent` turns an entity into `BgPlayParams` and posts them on the default EventBus.
 */
package com.selvinor.module.editing.design.background

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.login.state.FaceListFragmentAdapter
import app.media.background.BgCategoryCallback
import app.media.background.BgPlayParams
import app.http.banner.ServiceLocator
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.selvinor.module.editing.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.http.MediaApi
import selnelio.medialib.module.edit.bg.EditBgCateEntity
import selnelio.medialib.module.edit.bg.EditBgEntity
import kotlinx.android.synthetic.main.media_frag_bg.*
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

class MediaBgFragment(
    @JvmField val callback: BgCallback,
) : MediaPagerStaticBase() {

    companion object {
        const val INITIAL_VALUE: Int = 0
    }

    /**
     * Both values are passed to `onConfirm`; in this code only `currentBg` is assigned, by the
     * selection listener.
     */
    @JvmField var initialBg: EditBgEntity? = null
    @JvmField var currentBg: EditBgEntity? = null
    var hasSelected = false

    /**
     * A value of -1 is the default; for `ratioType` and `ratioIndex`, -1 is also what choosing the
     * original ratio stores.
     */
    @JvmField var catIndex = -1
    @JvmField var bgIndex = -1
    @JvmField var ratioType = -1
    @JvmField var ratioIndex = -1

    val pagerAdapter by lazy {
        // Every category page receives this same listener, so a selection in any tab updates
        // `currentBg`.
        BgCatPagerAdapter(this, object : BgSelectListener {
            override fun onBgSelected(entity: EditBgEntity?) {
                currentBg = entity
                callback.onBgChanged(entity)
            }
        })
    }

    interface BgCallback {
        fun onBgChanged(entity: EditBgEntity?)
        fun onRatioChanged(ratioType: Int, ratioIndex: Int)
        fun onConfirm(
            initialBg: EditBgEntity?,
            currentBg: EditBgEntity?,
            catIndex: Int,
            bgIndex: Int,
            ratioType: Int,
            ratioIndex: Int
        )
    }

    interface BgSelectListener {
        fun onBgSelected(entity: EditBgEntity?)
    }

    override fun bindLayout(): Int = R.layout.media_frag_bg

    override fun onBackPressed(up: Boolean): Boolean {
        // Returning true consumes the back press after the current state has been reported.
        callback.onConfirm(initialBg, currentBg, catIndex, bgIndex, ratioType, ratioIndex)
        return true
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        // The adapter is set before `setViewPager` so the strip can build its tabs from it.
        viewPager.adapter = pagerAdapter
        tabStrip.setViewPager(viewPager)

        switchBgTab()

        // `BgCategoryCallback` receives this fragment once the pager is wired.
        ServiceLocator.getService(MediaApi::class.java, this)
            .getBgCat(BgCategoryCallback(this))
    }

    //<editor-fold desc="> UI回调 <>">

    @OnClick
    fun selectRatioOrigin() {
        // Clears every ratio tab first so that only the original-ratio tab remains selected.
        resetRatioTabs()
        tvRatioOrigin.isSelected = true
        ratioType = -1
        ratioIndex = -1
        callback.onRatioChanged(-1, -1)
    }

    @OnClick
    fun switchBgTab() {
        clBottomBg.visibility = View.VISIBLE
        tvTabBg.isSelected = true
        slBottomRatio.visibility = View.GONE
        tvTabRatio.isSelected = false
    }

    //</editor-fold>

    fun resetRatioTabs() {
        tvRatioOrigin.isSelected = false
        tvRatio16to9.isSelected = false
        tvRatio1to1.isSelected = false
        tvRatio9to16.isSelected = false
        tvRatio3to4.isSelected = false
        tvRatio4to3.isSelected = false
    }

    class BgCatPagerAdapter(
        component: ViewComponent,
        val selectListener: BgSelectListener,
    ) :
        FaceListFragmentAdapter<EditBgCateEntity, BgListFragment>(component) {

        override fun createFragment(position: Int, serializable: EditBgCateEntity): BgListFragment {
            val cateEntity = serializable as EditBgCateEntity
            // Each page gets its own list fragment but shares the single selection listener.
            return BgListFragment(cateEntity, selectListener)
        }

    }

    fun postBgEvent(entity: EditBgEntity, tag: String) {
        // The checks run in the order blur, color, local, remote id, so an entity flagged as blur
        // is handled as blur even if other fields are set. For a color entity with
        // `colorBackground` "#FF0000", `colorValue` becomes 0xFFFF0000; a string that
        // `Color.parseColor` cannot parse throws `IllegalArgumentException`.
        val playParams = if (entity.isBlurBg) {
            BgPlayParams(isBlur = true, tag = tag, alpha = 10)
        } else if (entity.isColorBg) {
            BgPlayParams(colorValue = Color.parseColor(entity.colorBackground), tag = tag, alpha = 10)
        } else if (entity.isLocalBg) {
            BgPlayParams(localPath = entity.localPath, tag = tag, alpha = 10)
        } else if (!TextUtils.isEmpty(entity.id)) {
            BgPlayParams(name = entity.id, tag = tag, alpha = 10)
        } else {
            null
        }
        // When no case applies and the id is empty, nothing is posted.
        if (playParams != null) {
            EventBus.getDefault().post(playParams)
        }
    }
}
