/*
 * Shows the sub-makeup items of one type, taken from the "type" argument, as a list headed by a
 * fixed nothingEntity row. At setup the pager seeds the adapter with that row, then fills it from
 * the resource manager's cached list for the type or loads it, showing a retry view when the load
 * fails. syncItemStates restores each row's intensity, colour and check state from the provider's
 * cache whenever items arrive or the pager becomes visible. A tap on row 0 clears the active sub
 * makeup through the provider's session; a tap on any other row applies it, downloading its
 * resources first when it has no paramMap. pagerCallback is registered in onSetupView and removed
 * in onPerformExit, and keeps rows in step with colour and intensity changes made elsewhere.
 */
package com.prilanor.android.camera.ui.beautify

import com.prilanor.android.camera.provider.obtainCameraProvider
import app.common.core.camera.log.EffectLogger
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import com.prilanor.android.camera.constant.SubMakeupType
import com.prilanor.android.camera.entity.CameraSubMakeupEntity
import com.prilanor.android.camera.ui.beautify.adapter.CameraSubMakeupItemAdapter
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.camera.R
import com.noober.background.drawable.DrawableCreator
import app.common.core.camera.callback.MakeupListener
import app.log2.Logger
import app.gesture.ClickThrottle as ClickGuard
import app.recycler.adapter.ItemCheckFilter as ItemCheckCallback
import com.prilanor.android.view.recycler.OnItemClickListener
import com.prilanor.android.utils.DensityUtils
import kotlinx.android.synthetic.main.pager_camera_sub_makeup_item_layout.*
import com.prilanor.android.utils.ViewUtils

/**
 * Slide-in and slide-out animations lock input for exactly animDuration, so taps cannot land while
 * the list is moving.
 */
class CameraSubMakeupItemsPager : LocalPagerStaticBase() {

    /**
     * Resolved on first access. fuResManager reads through it, so the first use of either one
     * creates both.
     */
    private val provider by lazy { obtainCameraProvider(this) }
    private val fuResManager by lazy { provider.fuSourceManager }
    private val adapter: CameraSubMakeupItemAdapter by lazy { CameraSubMakeupItemAdapter(this) }
    /**
     * Assigned in onSetupView. applyItem writes into it, so applyItem must not run before the view
     * is set up.
     */
    private lateinit var nothingEntity: CameraSubMakeupEntity
    /**
     * Refreshed from the "id" argument in onPreLoad and again each time the pager becomes visible.
     * syncItemStates compares it with the id of the last previously checked item.
     */
    private var itemId: String? = ""
    /**
     * Picks the branch in realRequestData. If it matches no SubMakeupType, no branch runs and the
     * loading view set in onSetupView stays visible.
     */
    private var makeupType = ""
    /**
     * translationX is in pixels, so the list always slides 90 px, whatever the screen density.
     */
    private var slideDistance = 90f
    /**
     * Used for both animators and for the unlock delay, so input unlocks when the motion ends.
     */
    private val animDuration = 300L

    override fun bindLayout(): Int {
        return R.layout.pager_camera_sub_makeup_item_layout
    }

    /**
     * Hides the seek bar and colour selector, then builds a slide-out (translationX 0 to 90) and
     * fade-out (alpha 1 to 0) set. The set is not started here; it goes to ViewUtils.addAnimator
     * with a new transaction from the parent's fragment manager. Returning true marks the back
     * press as handled. parentComponent must be non-null, or the !! throws.
     */
    override fun onBackPressed(viaSystem: Boolean): Boolean {
        provider.hideSeekBar()
        provider.hideColorSelector()
        val manager = parentComponent!!.theFragmentManager.beginTransaction()
        val animator = ObjectAnimator.ofFloat(llList, "translationX", 0f, slideDistance)
        animator.duration = animDuration
        animator.interpolator = DecelerateInterpolator()
        val animator1 = ObjectAnimator.ofFloat(llList, "alpha", 1f, 0f)
        animator1.duration = animDuration
        val animatorSet = AnimatorSet()
        animatorSet.play(animator).with(animator1)
        // Block input while the pager slides out.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                lock()
                // The unlock is posted animDuration ms after start, which matches the length of
                // both animators.
                postDelay(Runnable { unlock() }, animDuration.toInt())
            }
        })
        ViewUtils.addAnimator(manager, this, animatorSet)
        return true
    }

    /**
     * Removes the callback registered in onSetupView, so the provider stops driving this pager's
     * adapter after exit.
     */
    override fun onPerformExit(async: Boolean) {
        super.onPerformExit(async)
        provider.removeControllerCallback(pagerCallback)
    }

    /**
     * makeupType must be set before onSetupView, which builds nothingEntity with it and chooses
     * the load branch from it.
     */
    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        itemId = getArgument("id")
        makeupType = getArgument("type", "")
    }

    /**
     * The order matters. nothingEntity is added before realRequestData, so it stays at position 0
     * and loaded items are appended after it; onItemClick relies on position 0 being that row.
     */
    override fun onSetupView(view: View, state: Bundle?) {
        super.onSetupView(view, state)
        rvMakeupItems.setAdapter(adapter)
        adapter.addOnItemClickListener(onItemClickListener)
        adapter.checkFilter = itemCheckCallback
        layoutLoading.visibility = View.VISIBLE
        // Empty id and the pager's own type, so syncItemStates looks it up in the cache under the
        // empty id like any other row.
        nothingEntity = CameraSubMakeupEntity("", "无", makeupType, R.drawable.ic_camera_beautify_nothing_effect)
        adapter.addItem(nothingEntity)
        realRequestData()
        // Registered after the load request; colour or intensity callbacks from then on update
        // whichever rows the adapter holds.
        provider.addControllerCallback(pagerCallback)
    }

    /**
     * On becoming visible, re-reads the id and re-syncs the rows. If the nothing row ends up
     * checked, or no row is checked, there is nothing to adjust, so the seek bar and colour
     * selector are hidden. On becoming hidden, only the colour selector is hidden.
     */
    override fun onVisibilityChanged(visible: Boolean, isParent: Boolean) {
        super.onVisibilityChanged(visible, isParent)
        if (visible) {
            itemId = getArgument("id")
            syncItemStates()
            // Example: with an empty cache and no earlier selection matching itemId,
            // syncItemStates leaves zero rows checked, so both controls are hidden.
            if (adapter.isPositionChecked(0) || adapter.countChecked() <= 0) {
                provider.hideSeekBar()
                provider.hideColorSelector()
            }
        } else {
            provider.hideColorSelector()
        }
        // The reverse of the onBackPressed animation (translationX 90 to 0, alpha 0 to 1). Unlike
        // that one, it is started right here, and only when the change is not flagged isParent.
        if (!isParent && visible) {
            val animator = ObjectAnimator.ofFloat(llList, "translationX", slideDistance, 0f)
            animator.duration = animDuration

            animator.interpolator = DecelerateInterpolator()

            val animator1 = ObjectAnimator.ofFloat(llList, "alpha", 0f, 1f)
            animator1.duration = animDuration
            val animatorSet = AnimatorSet()
            animatorSet.play(animator).with(animator1)
            // Block input while the pager slides in.
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    lock()
                    postDelay(Runnable { unlock() }, animDuration.toInt())
                }
            })
            animatorSet.start()
        }
    }

    /**
     * Without forceApply, the item is applied only if it is still checked. After a slow download,
     * an item the user has since moved away from is therefore not applied. nothingEntity takes the
     * applied item's paramMap, then the provider receives the item.
     */
    private fun applyItem(item: CameraSubMakeupEntity, forceApply: Boolean) {
        if (forceApply || adapter.isItemChecked(item)) {
            nothingEntity.paramMap = item.paramMap
            provider.setSubMakeup(item, true)
        }
    }

    /**
     * invokeResult serves both the cached path and the load callback. It hides the loading and
     * retry views, shows the list, appends the items after nothingEntity and then runs
     * syncItemStates, so restored state covers the new rows.
     */
    private fun realRequestData() {
        val invokeResult = { items: List<CameraSubMakeupEntity> ->
            layoutLoading.visibility = View.GONE
            svRefresh.visibility = View.GONE
            llBack.visibility = View.VISIBLE
            rvMakeupItems.visibility = View.VISIBLE
            adapter.appendItems(items)
            syncItemStates()
            Unit
        }
        // Each branch handles one SubMakeupType in the same way: a non-empty cached list on
        // fuResManager is used at once; otherwise loadMakeups fetches that type with invokeResult
        // for success and the trailing lambda for failure. Only the first branch whose type equals
        // makeupType runs.
        if (makeupType == SubMakeupType.KOUHONG.type) {
            if (fuResManager.kouHongItems.isNotEmpty()) {
                invokeResult.invoke(fuResManager.kouHongItems)
            } else {
                // Failure hides the list, the back row and the loading view, then shows svRefresh
                // restyled as a retry panel with a rounded 22 dp button.
                fuResManager.loadMakeups(SubMakeupType.KOUHONG.type, invokeResult) {
                    llBack.visibility = View.GONE
                    rvMakeupItems.visibility = View.GONE
                    layoutLoading.visibility = View.GONE
                    svRefresh.visibility = View.VISIBLE
                    svRefresh.reset()
                    svRefresh.setEmotionVisible(false)
                    svRefresh.btnAction.background = DrawableCreator.Builder().setSolidColor(0x33FFFFFF)
                        .setCornersRadius(DensityUtils.dp2px(appContext, 22f).toFloat()).build()
                    // The later setTextColor call in this block replaces this one, so the button
                    // text ends up R.color.white.
                    svRefresh.btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.app_white_80))
                    svRefresh.tvPrompt.textSize = 13f
                    svRefresh.tvPrompt.text = "网络不给力，请点击重试"
                    svRefresh.btnAction.textSize = 13f
                    svRefresh.btnAction.text = "重新加载"
                    svRefresh.tvDesc.visibility = View.GONE
                    svRefresh.btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.white))
                    svRefresh.btnAction.visibility = View.VISIBLE
                    // Retry re-enters realRequestData, which checks the cache again before
                    // loading. The failure path appends nothing, so a successful retry does not
                    // duplicate rows.
                    svRefresh.btnAction.setOnClickListener { realRequestData() }
                }
            }
        } else if (makeupType == SubMakeupType.SAIHONG.type) {
            if (fuResManager.saiHongItems.isNotEmpty()) {
                invokeResult.invoke(fuResManager.saiHongItems)
            } else {
                fuResManager.loadMakeups(SubMakeupType.SAIHONG.type, invokeResult) {
                    llBack.visibility = View.GONE
                    rvMakeupItems.visibility = View.GONE
                    layoutLoading.visibility = View.GONE
                    svRefresh.visibility = View.VISIBLE
                    svRefresh.reset()
                    svRefresh.setEmotionVisible(false)
                    svRefresh.btnAction.background = DrawableCreator.Builder().setSolidColor(0x33FFFFFF)
                        .setCornersRadius(DensityUtils.dp2px(appContext, 22f).toFloat()).build()
                    svRefresh.btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.app_white_80))
                    svRefresh.tvPrompt.textSize = 13f
                    svRefresh.tvPrompt.text = "网络不给力，请点击重试"
                    svRefresh.btnAction.textSize = 13f
                    svRefresh.btnAction.text = "重新加载"
                    svRefresh.tvDesc.visibility = View.GONE
                    svRefresh.btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.white))
                    svRefresh.btnAction.visibility = View.VISIBLE
                    svRefresh.btnAction.setOnClickListener { realRequestData() }
                }
            }
        } else if (makeupType == SubMakeupType.MEIMAO.type) {
            if (fuResManager.meiMaoItems.isNotEmpty()) {
                invokeResult.invoke(fuResManager.meiMaoItems)
            } else {
                fuResManager.loadMakeups(SubMakeupType.MEIMAO.type, invokeResult) {
                    llBack.visibility = View.GONE
                    rvMakeupItems.visibility = View.GONE
                    layoutLoading.visibility = View.GONE
                    svRefresh.visibility = View.VISIBLE
                    svRefresh.reset()
                    svRefresh.setEmotionVisible(false)
                    svRefresh.btnAction.background = DrawableCreator.Builder().setSolidColor(0x33FFFFFF)
                        .setCornersRadius(DensityUtils.dp2px(appContext, 22f).toFloat()).build()
                    svRefresh.btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.app_white_80))
                    svRefresh.tvPrompt.textSize = 13f
                    svRefresh.tvPrompt.text = "网络不给力，请点击重试"
                    svRefresh.btnAction.textSize = 13f
                    svRefresh.btnAction.text = "重新加载"
                    svRefresh.tvDesc.visibility = View.GONE
                    svRefresh.btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.white))
                    svRefresh.btnAction.visibility = View.VISIBLE
                    svRefresh.btnAction.setOnClickListener { realRequestData() }
                }
            }
        } else if (makeupType == SubMakeupType.YANYING.type) {
            if (fuResManager.yanYingItems.isNotEmpty()) {
                invokeResult.invoke(fuResManager.yanYingItems)
            } else {
                fuResManager.loadMakeups(SubMakeupType.YANYING.type, invokeResult) {
                    llBack.visibility = View.GONE
                    rvMakeupItems.visibility = View.GONE
                    layoutLoading.visibility = View.GONE
                    svRefresh.visibility = View.VISIBLE
                    svRefresh.reset()
                    svRefresh.setEmotionVisible(false)
                    svRefresh.btnAction.background = DrawableCreator.Builder().setSolidColor(0x33FFFFFF)
                        .setCornersRadius(DensityUtils.dp2px(appContext, 22f).toFloat()).build()
                    svRefresh.btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.app_white_80))
                    svRefresh.tvPrompt.textSize = 13f
                    svRefresh.tvPrompt.text = "网络不给力，请点击重试"
                    svRefresh.btnAction.textSize = 13f
                    svRefresh.btnAction.text = "重新加载"
                    svRefresh.tvDesc.visibility = View.GONE
                    svRefresh.btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.white))
                    svRefresh.btnAction.visibility = View.VISIBLE
                    svRefresh.btnAction.setOnClickListener { realRequestData() }
                }
            }
        } else if (makeupType == SubMakeupType.YANXIAN.type) {
            if (fuResManager.yanXianItems.isNotEmpty()) {
                invokeResult.invoke(fuResManager.yanXianItems)
            } else {
                fuResManager.loadMakeups(SubMakeupType.YANXIAN.type, invokeResult) {
                    llBack.visibility = View.GONE
                    rvMakeupItems.visibility = View.GONE
                    layoutLoading.visibility = View.GONE
                    svRefresh.visibility = View.VISIBLE
                    svRefresh.reset()
                    svRefresh.setEmotionVisible(false)
                    svRefresh.btnAction.background = DrawableCreator.Builder().setSolidColor(0x33FFFFFF)
                        .setCornersRadius(DensityUtils.dp2px(appContext, 22f).toFloat()).build()
                    svRefresh.btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.app_white_80))
                    svRefresh.tvPrompt.textSize = 13f
                    svRefresh.tvPrompt.text = "网络不给力，请点击重试"
                    svRefresh.btnAction.textSize = 13f
                    svRefresh.btnAction.text = "重新加载"
                    svRefresh.tvDesc.visibility = View.GONE
                    svRefresh.btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.white))
                    svRefresh.btnAction.visibility = View.VISIBLE
                    svRefresh.btnAction.setOnClickListener { realRequestData() }
                }
            }
        } else if (makeupType == SubMakeupType.JIEMAO.type) {
            if (fuResManager.jieMaoItems.isNotEmpty()) {
                invokeResult.invoke(fuResManager.jieMaoItems)
            } else {
                fuResManager.loadMakeups(SubMakeupType.JIEMAO.type, invokeResult) {
                    llBack.visibility = View.GONE
                    rvMakeupItems.visibility = View.GONE
                    layoutLoading.visibility = View.GONE
                    svRefresh.visibility = View.VISIBLE
                    svRefresh.reset()
                    svRefresh.setEmotionVisible(false)
                    svRefresh.btnAction.background = DrawableCreator.Builder().setSolidColor(0x33FFFFFF)
                        .setCornersRadius(DensityUtils.dp2px(appContext, 22f).toFloat()).build()
                    svRefresh.btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.app_white_80))
                    svRefresh.tvPrompt.textSize = 13f
                    svRefresh.tvPrompt.text = "网络不给力，请点击重试"
                    svRefresh.btnAction.textSize = 13f
                    svRefresh.btnAction.text = "重新加载"
                    svRefresh.tvDesc.visibility = View.GONE
                    svRefresh.btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.white))
                    svRefresh.btnAction.visibility = View.VISIBLE
                    svRefresh.btnAction.setOnClickListener { realRequestData() }
                }
            }
        } else if (makeupType == SubMakeupType.MEITONG.type) {
            if (fuResManager.meiTongItems.isNotEmpty()) {
                invokeResult.invoke(fuResManager.meiTongItems)
            } else {
                fuResManager.loadMakeups(SubMakeupType.MEITONG.type, invokeResult) {
                    llBack.visibility = View.GONE
                    rvMakeupItems.visibility = View.GONE
                    layoutLoading.visibility = View.GONE
                    svRefresh.visibility = View.VISIBLE
                    svRefresh.reset()
                    svRefresh.setEmotionVisible(false)
                    svRefresh.btnAction.background = DrawableCreator.Builder().setSolidColor(0x33FFFFFF)
                        .setCornersRadius(DensityUtils.dp2px(appContext, 22f).toFloat()).build()
                    svRefresh.btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.app_white_80))
                    svRefresh.tvPrompt.textSize = 13f
                    svRefresh.tvPrompt.text = "网络不给力，请点击重试"
                    svRefresh.btnAction.textSize = 13f
                    svRefresh.btnAction.text = "重新加载"
                    svRefresh.tvDesc.visibility = View.GONE
                    svRefresh.btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.white))
                    svRefresh.btnAction.visibility = View.VISIBLE
                    svRefresh.btnAction.setOnClickListener { realRequestData() }
                }
            }
        } else if (makeupType == SubMakeupType.FENDI.type) {
            if (fuResManager.fenDiItems.isNotEmpty()) {
                invokeResult.invoke(fuResManager.fenDiItems)
            } else {
                fuResManager.loadMakeups(SubMakeupType.FENDI.type, invokeResult) {
                    llBack.visibility = View.GONE
                    rvMakeupItems.visibility = View.GONE
                    layoutLoading.visibility = View.GONE
                    svRefresh.visibility = View.VISIBLE
                    svRefresh.reset()
                    svRefresh.setEmotionVisible(false)
                    svRefresh.btnAction.background = DrawableCreator.Builder().setSolidColor(0x33FFFFFF)
                        .setCornersRadius(DensityUtils.dp2px(appContext, 22f).toFloat()).build()
                    svRefresh.btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.app_white_80))
                    svRefresh.tvPrompt.textSize = 13f
                    svRefresh.tvPrompt.text = "网络不给力，请点击重试"
                    svRefresh.btnAction.textSize = 13f
                    svRefresh.btnAction.text = "重新加载"
                    svRefresh.tvDesc.visibility = View.GONE
                    svRefresh.btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.white))
                    svRefresh.btnAction.visibility = View.VISIBLE
                    svRefresh.btnAction.setOnClickListener { realRequestData() }
                }
            }
        } else if (makeupType == SubMakeupType.GAOGUANG.type) {
            if (fuResManager.gaoGuangItems.isNotEmpty()) {
                invokeResult.invoke(fuResManager.gaoGuangItems)
            } else {
                fuResManager.loadMakeups(SubMakeupType.GAOGUANG.type, invokeResult) {
                    llBack.visibility = View.GONE
                    rvMakeupItems.visibility = View.GONE
                    layoutLoading.visibility = View.GONE
                    svRefresh.visibility = View.VISIBLE
                    svRefresh.reset()
                    svRefresh.setEmotionVisible(false)
                    svRefresh.btnAction.background = DrawableCreator.Builder().setSolidColor(0x33FFFFFF)
                        .setCornersRadius(DensityUtils.dp2px(appContext, 22f).toFloat()).build()
                    svRefresh.btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.app_white_80))
                    svRefresh.tvPrompt.textSize = 13f
                    svRefresh.tvPrompt.text = "网络不给力，请点击重试"
                    svRefresh.btnAction.textSize = 13f
                    svRefresh.btnAction.text = "重新加载"
                    svRefresh.tvDesc.visibility = View.GONE
                    svRefresh.btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.white))
                    svRefresh.btnAction.visibility = View.VISIBLE
                    svRefresh.btnAction.setOnClickListener { realRequestData() }
                }
            }
        } else if (makeupType == SubMakeupType.YINYING.type) {
            if (fuResManager.yinYingItems.isNotEmpty()) {
                invokeResult.invoke(fuResManager.yinYingItems)
            } else {
                fuResManager.loadMakeups(SubMakeupType.YINYING.type, invokeResult) {
                    llBack.visibility = View.GONE
                    rvMakeupItems.visibility = View.GONE
                    layoutLoading.visibility = View.GONE
                    svRefresh.visibility = View.VISIBLE
                    svRefresh.reset()
                    svRefresh.setEmotionVisible(false)
                    svRefresh.btnAction.background = DrawableCreator.Builder().setSolidColor(0x33FFFFFF)
                        .setCornersRadius(DensityUtils.dp2px(appContext, 22f).toFloat()).build()
                    svRefresh.btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.app_white_80))
                    svRefresh.tvPrompt.textSize = 13f
                    svRefresh.tvPrompt.text = "网络不给力，请点击重试"
                    svRefresh.btnAction.textSize = 13f
                    svRefresh.btnAction.text = "重新加载"
                    svRefresh.tvDesc.visibility = View.GONE
                    svRefresh.btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.white))
                    svRefresh.btnAction.visibility = View.VISIBLE
                    svRefresh.btnAction.setOnClickListener { realRequestData() }
                }
            }
        }
    }

    /**
     * Records the checked items and the last checked position before uncheckAll wipes them. Each
     * entity found in the provider's cache takes its intensity, colour index and check state from
     * the cache entry; any other entity falls back to its level, its defaultColorIndex and
     * unchecked. Every entity that ends up checked is re-checked in the adapter and reported to
     * the provider through setSelectItem.
     */
    private fun syncItemStates() {
        // The checked items are cast to the entity list type and kept nullable, so the fallback
        // below tests for null before use.
        @Suppress("UNCHECKED_CAST")
        val items = adapter.getCheckedItems() as List<CameraSubMakeupEntity>?
        val lastPos = adapter.getCheckedPositions().lastOrNull()
        adapter.uncheckAll()
        val cachedMap = provider.getSubMakeupCache()
        val entities = adapter.getItems(true)
        entities.forEach {
            cachedMap[it.id]?.also { e ->
                it.intensity = e.intensity
                it.colorIndex = e.colorIndex
                it.isChecked = e.isChecked
            } ?: kotlin.run {
                it.intensity = it.level
                it.colorIndex = it.defaultColorIndex
                it.isChecked = false
            }
            if (it.isChecked) {
                adapter.checkItem(it)
                provider.setSelectItem(it.id)
            }
        }
        // Nothing restored from the cache: keep the previous selection if it still belongs to the current item.
        if (adapter.countChecked() == 0 && items != null && items.isNotEmpty()) {
            val type = items.last()
            if (type.id == itemId && lastPos != null) {
                adapter.setItemChecked(lastPos, true)
            }
        }
    }

    /**
     * Runs before the adapter checks a row. It sets isChecked on every entity, true only for those
     * whose id equals the tapped item's id, so the entity flags agree with the single new check.
     * It never vetoes a check.
     */
    private val itemCheckCallback = object : ItemCheckCallback<CameraSubMakeupEntity> {
        override fun allowCheck(item: CameraSubMakeupEntity, position: Int, isChecked: Boolean): Boolean {
            adapter.getItems(true).forEach { it.isChecked = item.id == it.id }
            return true
        }
    }

    /**
     * Taps that clickThrottle rejects are dropped. A tap on an already checked row falls to the
     * else branch and does nothing, so re-tapping never re-applies or re-downloads.
     */
    private val onItemClickListener = object : OnItemClickListener<CameraSubMakeupEntity> {
        override fun onItemClick(item: CameraSubMakeupEntity, position: Int) {
            if (!clickThrottle.checkInterval()) {
                return
            }
            // Position 0 is the "none" item: it clears the current sub makeup.
            if (position == 0 && !adapter.isPositionChecked(position)) {
                // With no row checked there is nothing to clear, so row 0 is simply checked.
                if (adapter.getCheckedItems().isEmpty()) {
                    adapter.setItemChecked(position, true)
                    return
                }
                // The last checked item is the one cleared. Its paramMap is invalidated on the
                // provider's fuManager session, and every controller callback is told which item
                // was removed, before row 0 takes the check.
                val sub = adapter.getCheckedItems().last() as CameraSubMakeupEntity
                EffectLogger.log("invalidateSubMakeup", "", provider.logTag)
                provider.selectedId = ""
                provider.hideSeekBar()
                provider.hideColorSelector()
                val session = provider.fuManager
                EffectLogger.log("invalidateSubMakeup", "item = $sub", session.tag)
                session.invalidateSubMakeup(sub.paramMap)
                provider.controllerCallbacks.forEach { it.onInvalidateSubMakeup(sub) }
                adapter.setItemChecked(position, true)
            } else {
                val checked = adapter.isPositionChecked(position)
                // The row is checked first, so applyItem's still-checked test passes for an
                // immediate apply and for a download that finishes while the row is still
                // selected.
                if (!checked) {
                    adapter.setItemChecked(position, true)
                    // An item with a non-empty paramMap is applied at once. A null or empty map
                    // leads to a download of the item's resources.
                    item.paramMap?.takeIf { it.isNotEmpty() }?.also {
                        applyItem(item, false)
                    } ?: kotlin.run {
                        // downloadPercent carries the progress while the download runs, 1f on
                        // success and -1f on failure, and each change redraws the tapped position.
                        // On failure a toast is shown and the callback returns true.
                        fuResManager.downloadResources(arrayListOf(item), onProgress = { datas, total, e, progress ->
                            item.downloadPercent = progress
                            adapter.notifyItemChanged(position)
                        }, onSuccess = { datas ->
                            item.downloadPercent = 1f
                            applyItem(item, false)
                            adapter.notifyItemChanged(position)
                        }, onFailed = {
                            item.downloadPercent = -1f
                            adapter.notifyItemChanged(position)
                            showToast("获取素材失败")
                            true
                        })
                    }
                }
            }
        }
    }

    /**
     * Declared after onItemClickListener; that object reads it only inside onItemClick, which runs
     * after construction, so the declaration order is harmless. It is built with 350L and
     * consulted through checkInterval.
     */
    private val clickThrottle = ClickGuard(350L)

    /**
     * Receives colour, intensity and invalidate events from the provider while registered. Each
     * handler finds the matching row by id and redraws only that row.
     */
    private val pagerCallback = object : MakeupListener {

        override fun onSubMakeupColorChanged(item: CameraSubMakeupEntity, position: Int) {
            adapter.getItems(true).forEachIndexed { i, it ->
                if (it.id == item.id) {
                    it.colorIndex = position
                    adapter.notifyItemChanged(i)
                    // This return leaves onSubMakeupColorChanged itself, not just the lambda, so
                    // only the first row with a matching id is updated.
                    return
                }
            }
        }

        override fun onSubMakeupIntensityChanged(item: CameraSubMakeupEntity, progress: Float) {
            adapter.getItems(true).forEachIndexed { i, it ->
                if (it.id == item.id) {
                    it.intensity = progress
                    adapter.notifyItemChanged(i)
                    // As above, only the first row with a matching id gets the new intensity.
                    return
                }
            }
        }

        override fun onInvalidate() {
            // Clears every check in the adapter, including the nothing row, without calling the
            // provider.
            adapter.uncheckAll()
        }
    }
}
