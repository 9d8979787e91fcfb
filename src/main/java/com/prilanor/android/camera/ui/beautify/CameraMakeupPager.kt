/*
 * Shows the camera's makeup presets as a list, applies the tapped one through the camera provider,
 * and opens a nested sub-makeup pager for a checked item that has parameters or sub makeups. Data
 * comes in through realRequestData, which uses the resource manager's cached makeups or loads
 * them, then re-checks items whose ids are in the provider's makeup cache. Each click passes a
 * throttle and then opens the sub pager, clears makeup at position 0, or downloads the entity with
 * its beauty resources before switchMakeup applies it. A MakeupListener is registered in
 * onSetupView and removed in onPerformExit, and it keeps a temporary item at position 1 matching
 * the current prop's makeup. tempMakeup is the state these paths share to insert and remove that
 * item.
 */
package com.prilanor.android.camera.ui.beautify

import com.prilanor.android.camera.provider.obtainCameraProvider
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import com.prilanor.android.camera.entity.CameraBaseResourceEntity
import com.prilanor.android.camera.entity.CameraMakeupEntity
import com.prilanor.android.camera.entity.PropItemEntity
import com.prilanor.android.camera.provider.CameraProvider
import com.prilanor.android.camera.ui.beautify.adapter.CameraMakeupItemAdapter
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.camera.R
import com.noober.background.drawable.DrawableCreator
import java.io.File
import kotlinx.android.synthetic.main.pager_camera_makeup_list_layout.*
import app.common.core.camera.callback.MakeupListener
import app.log2.Logger
import android.animation.AnimatorListenerAdapter
import app.common.core.camera.log.EffectLogger
import app.gesture.ClickThrottle as ClickGuard
import com.prilanor.android.view.recycler.OnItemClickListener
import com.prilanor.android.utils.DensityUtils

class CameraMakeupPager : LocalPagerStaticBase() {
    
    companion object {

        /**
         * Reverses the slide-out run by the click listener: it moves rvMakeupItems from
         * -slideDistance back to 0 and fades alpha from 0 to 1, both over animDuration, then calls
         * finishAction from onAnimationEnd. A duration of 0, as passed from onShowAnimStart, jumps
         * straight to the end values.
         */
        internal fun CameraMakeupPager.popEnterPagerAnim(
            animDuration: Long = this.animDuration,
            finishAction: (animator: Animator) -> Unit = {},
        ) {
            val va = ObjectAnimator
                .ofFloat(rvMakeupItems, "translationX", -slideDistance, 0f)
                .setDuration(animDuration)
            va.interpolator = DecelerateInterpolator()
            val vb = ObjectAnimator.ofFloat(rvMakeupItems, "alpha", 0f, 1f)
            vb.duration = animDuration
            val animatorSet = AnimatorSet()
            animatorSet.play(va).with(vb)
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    finishAction(animation)
                }
            })
            animatorSet.start()
        }

        internal fun CameraMakeupPager.switchMakeup(
            entity: CameraMakeupEntity,
            decryptFirst: Boolean
        ) {
            // A late download callback passes decryptFirst = false, so it applies only if the
            // entity is still checked; if the user has picked another item meanwhile, nothing
            // changes.
            if (decryptFirst || adapter.isItemChecked(entity)) {
                val cameraProvider = provider
                EffectLogger.log("switchMakeup", "", cameraProvider.logTag)
                // Current, pending and sub makeups are all cleared first so no layer of the
                // previous makeup stays under the new one.
                cameraProvider.invalidateMakeup()
                cameraProvider.fuManager.invalidatePendingMakeup()
                cameraProvider.invalidateAllSubMakeup()
                try {
                    cameraProvider.setMakeup(entity, true)
                } catch (e: Exception) {
                    // On failure the makeup is cleared again, so the camera shows no makeup rather
                    // than a partly applied one.
                    cameraProvider.invalidateMakeup()
                    logcat.exception(e)
                }
            }
        }
    }

    /**
     * Makeup of the current prop, inserted at position 1 of the list; null while no such item is
     * inserted.
     */
    private var tempMakeup: CameraMakeupEntity? = null

    private val adapter: CameraMakeupItemAdapter by lazy {
        CameraMakeupItemAdapter(this)
    }

    private val provider: CameraProvider by lazy {
        obtainCameraProvider(this)
    }

    private val fuResManager by lazy {
        provider.fuSourceManager
    }

    /**
     * Always the first row, so position 0 means clear. It is added in onSetupView before the
     * request, so loaded makeups are appended after it.
     */
    private val emptyItem by lazy {
        CameraMakeupEntity(
            "", "无", R.drawable.ic_camera_beautify_nothing_effect,
            "makeup" + File.separator + "makeup_clear.json"
        )
    }

    /**
     * Distance in translationX units that the list slides out when the sub pager opens and slides
     * back from when it closes.
     */
    private var slideDistance: Float = 90f

    private val animDuration = 300L

    /**
     * When checkInterval returns false, the click listener drops the click.
     */
    private val clickThrottle = ClickGuard(350L)

    private val itemClickListener =
        OnItemClickListener<CameraMakeupEntity> { entity, position ->
            if (!clickThrottle.checkInterval()) {
                return@OnItemClickListener
            }
            // Clicking a checked item that has parameters or sub makeups opens its sub makeup list
            if ((!entity.paramMap.isNullOrEmpty() || !entity.subMakeupCache.isNullOrEmpty())
                && adapter.isPositionChecked(position)
            ) {
                if (position == 0) {
                    return@OnItemClickListener
                }
                // An existing sub pager is found by its class-name tag. Only when none exists is a
                // new one added to flSubMakeupItems in this transaction and the hide/show callback
                // registered, so the callback is attached once.
                val transaction = theFragmentManager.beginTransaction()
                val cameraSubMakeupListPager = theFragmentManager
                    .findFragmentByTag(CameraSubMakeupListPager::class.java.name) as? LocalPagerStaticBase
                    ?: CameraSubMakeupListPager().apply {
                        transaction.add(
                            R.id.flSubMakeupItems,
                            this,
                            CameraSubMakeupListPager::class.java.name
                        )
                        addCallback(CameraSubMakeupListPager::class.java.name,
                            object : app.dialog.ComponentCallback2() {
                                fun onHideAnimStart() {
                                    this@CameraMakeupPager.popEnterPagerAnim(finishAction = {
                                        this@CameraMakeupPager.lock()
                                        this@CameraMakeupPager.postDelay(
                                            { this@CameraMakeupPager.unlock() },
                                            animDuration.toInt()
                                        )
                                    })
                                }

                                fun onShowAnimStart() {
                                    this@CameraMakeupPager.popEnterPagerAnim(0)
                                }

                                // On hide, the list slides back and the pager locks until
                                // animDuration after the slide ends, then refreshCheckedItem
                                // re-syncs the checked row with the provider's cache.
                                override fun onHiddenChanged(hidden: Boolean) {
                                    // The sub list hid (the list slides back) or showed again.
                                    if (hidden) onHideAnimStart() else onShowAnimStart()
                                    if (hidden) {
                                        refreshCheckedItem()
                                    }
                                }
                            })
                    }
                // If the sub pager is already shown, returning here avoids a second back-stack
                // entry and a second slide-out.
                if (cameraSubMakeupListPager.isVisible) {
                    return@OnItemClickListener
                }
                // The sub pager learns which makeup to list from the id argument.
                cameraSubMakeupListPager.putArgument("id", entity.id)
                transaction.addToBackStack(null)
                transaction.show(cameraSubMakeupListPager).commitAllowingStateLoss()
                val translationAnim =
                    ObjectAnimator.ofFloat(rvMakeupItems, "translationX", 0f, -slideDistance)
                translationAnim.duration = animDuration
                translationAnim.interpolator = DecelerateInterpolator()
                val alphaAnim = ObjectAnimator.ofFloat(rvMakeupItems, "alpha", 1f, 0f)
                alphaAnim.duration = animDuration
                val animatorSet = AnimatorSet()
                animatorSet.play(translationAnim).with(alphaAnim)
                // lock() at start and an unlock() posted animDuration later bracket the slide-out.
                animatorSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        lock()
                        postDelay({ unlock() }, animDuration.toInt())
                    }
                })
                animatorSet.start()
                return@OnItemClickListener
            }
            // Reached only when the sub-list branch did not return; clears the makeup and checks
            // the empty item.
            if (position == 0) {
                provider.invalidateMakeup()
                adapter.setItemChecked(position, true)
                return@OnItemClickListener
            }
            // While music is set and a piece is recorded, if any list item has parentId equal to
            // the current prop's id, only items with that parentId can be chosen. Example: prop id
            // p1 and one item with parentId p1; tapping an item with no parentId gives null != p1
            // with contain true, so the toast shows. If no item matches, contain stays false and
            // the click goes on.
            if (provider.config.musicInfo != null) {
                if (provider.config.hasRecordPiece) {
                    val prop = provider.currentProp
                    var parentId: String? = null
                    var contain = false
                    adapter.getItems(false).forEach { item ->
                        if (!item?.parentId.isNullOrEmpty()) {
                            if (prop?.id == item?.parentId) {
                                parentId = item?.parentId
                                contain = true
                            }
                        }
                    }
                    if (entity.parentId != parentId && contain) {
                        showToast(getAppString(R.string.camera_makeup_can_not_use))
                        return@OnItemClickListener
                    }
                }
            }
            // Checked before the download so the row shows progress, and so switchMakeup's checked
            // test passes in onSuccess unless the selection changes.
            adapter.setItemChecked(position, true)
            // The temporary item and items with parameters skip the download and are applied at
            // once.
            if (entity == tempMakeup || !entity.paramMap.isNullOrEmpty()) {
                switchMakeup(entity, true)
                return@OnItemClickListener
            }
            // The entity is downloaded with each of its beauty resources that has a non-empty URL.
            val resources = ArrayList<CameraBaseResourceEntity>().also {
                it.add(entity)
                if (!entity.beautyResource.isNullOrEmpty()) {
                    entity.beautyResource?.forEach { res ->
                        if (!res.resourceUrl.isNullOrEmpty()) {
                            it += res
                        }
                    }
                }
            }
            // downloadPercent holds the progress while loading, 1f on success and -1f on failure;
            // each change redraws only this row.
            fuResManager.downloadResources(resources, onProgress = { _, _, _, progress ->
                entity.downloadPercent = progress
                adapter.notifyItemChanged(position)
            }, onSuccess = {
                entity.downloadPercent = 1f
                switchMakeup(entity, false)
                adapter.notifyItemChanged(position)
            }) {
                entity.downloadPercent = -1f
                adapter.notifyItemChanged(position)
                showToast("获取素材失败")
                true
            }
        }

    /**
     * Keeps the list in line with prop changes made outside this pager.
     */
    private val checkListener = object : MakeupListener {
        override fun onPropSet(
            presetMakeup: PropItemEntity?,
            specialEffectsMakeup: Boolean,
            invalid: Boolean,
        ) {
            // Any earlier temporary item goes first so at most one is in the list. The preset's
            // makeup is inserted at 1 only when the list is not empty, which keeps the empty item
            // at 0.
            removeTempItem()
            adapter.uncheckAll()
            if (!presetMakeup!!.makeupResource.isNullOrEmpty() && adapter.itemCount > 0) {
                tempMakeup = presetMakeup.makeup?.also {
                    adapter.insertItem(1, it)
                    adapter.setItemChecked(1, true)
                }
            }
            // Once visible, hides every sub pager and, through each sub pager's own manager, its
            // items pagers, committing that inner transaction before the outer one hides the sub
            // pager.
            postVisible {
                this@CameraMakeupPager.theFragmentManager.beginTransaction().apply {
                    theFragmentManager.fragments.forEach { fragment ->
                        if (fragment is CameraSubMakeupListPager) {
                            fragment.theFragmentManager.beginTransaction().apply {
                                fragment.theFragmentManager.fragments.forEach { subFragment ->
                                    if (subFragment is CameraSubMakeupItemsPager) {
                                        hide(subFragment)
                                    }
                                }
                            }.commitAllowingStateLoss()
                            hide(fragment)
                        }
                    }
                }.commitAllowingStateLoss()
            }
        }

        override fun onInvalidate() {
            removeTempItem()
            adapter.uncheckAll()
        }
    }

    /**
     * Unchecks everything only when the temporary item was the checked one, then removes it.
     * tempMakeup is set to null even when the item was not in the list.
     */
    private fun removeTempItem() {
        if (adapter.getItems(true).contains(tempMakeup)) {
            if (adapter.isItemChecked(tempMakeup)) {
                adapter.uncheckAll()
            }
            tempMakeup?.let { adapter.remove(it) }
        }
        tempMakeup = null
    }

    /**
     * Does nothing while hidden. If neither the empty item nor any other row is checked, it checks
     * the first item whose id is in the provider's makeup cache. The seek bar is hidden either
     * way.
     */
    private fun refreshCheckedItem() {
        if (!isVisibleToUser) return
        if (!adapter.isPositionChecked(0) && adapter.countChecked() <= 0) {
            for ((position, item) in adapter.getItems(true).withIndex()) {
                if (provider.getMakeupCache().containsKey(item.id)) {
                    adapter.setItemChecked(position, true)
                    break
                }
            }
        }
        provider.hideSeekBar()
    }

    private fun realRequestData() {
        val manager = fuResManager
        val success: (List<CameraMakeupEntity>) -> Unit = success@{ makeups ->
            layoutLoading.visibility = View.GONE
            adapter.appendItems(makeups)
            // Cached entries restore each item's intensity and checked state.
            adapter.getItems(true).forEachIndexed { index, item ->
                provider.getMakeupCache()[item.id]?.let {
                    item.intensity = it.intensity
                    adapter.setItemChecked(index, true)
                }
            }
            // When the empty item is not checked, it takes the first cached prop with a non-empty
            // makeupResource, inserts its makeup at 1 and returns. A prop is skipped while
            // tempMakeup is already in the list, and when no prop is used the temporary item is
            // removed.
            if (!adapter.isPositionChecked(0)) {
                val items = adapter.getItems(true)
                if (provider.getPropCache().isNotEmpty()) {
                    // Show the makeup of the first cached prop that has one as a temporary item
                    for ((_, prop) in provider.getPropCache()) {
                        val makeups = prop.makeupResource
                        if (makeups != null) {
                            if (makeups.isEmpty()) continue
                        } else {
                            continue
                        }
                        if (items.contains(tempMakeup)) continue
                        if (adapter.itemCount > 0) {
                            tempMakeup = prop.makeup?.also {
                                adapter.insertItem(1, it)
                                adapter.setItemChecked(1, true)
                            }
                        }
                        return@success
                    }
                    removeTempItem()
                } else {
                    removeTempItem()
                }
            }
        }
        // Replaces the loading view with a retry state whose button requests the data again.
        val failed: () -> Unit = {
            layoutLoading.visibility = View.GONE
            svRefresh.visibility = View.VISIBLE
            svRefresh.apply {
                reset()
                setEmotionVisible(false)
                btnAction.background = DrawableCreator.Builder()
                    .setSolidColor(0x33FFFFFF)
                    .setCornersRadius(DensityUtils.dp2pxF(appContext, 22f))
                    .build()
                btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.app_white_80))
                tvPrompt.textSize = 13f
                tvPrompt.text = "网络不给力，请点击重试"
                btnAction.textSize = 13f
                btnAction.text = "重新加载"
                tvDesc.visibility = View.GONE
                btnAction.background = DrawableCreator.Builder()
                    .setSolidColor(0x33FFFFFF)
                    .setCornersRadius(0f)
                    .build()
                btnAction.setTextColor(ContextCompat.getColor(appContext, R.color.white))
                btnAction.visibility = View.VISIBLE
                btnAction.setOnClickListener {
                    // Retry: the state view goes and the makeups are requested again.
                    svRefresh.visibility = View.GONE
                    realRequestData()
                }
            }
        }
        // A cached list is shown without loading again.
        if (manager.cachedMakeups.isNotEmpty()) {
            success(manager.cachedMakeups)
        } else {
            manager.loadWholeMakeups(success = success, failed = failed)
        }
    }

    override fun bindLayout(): Int {
        return R.layout.pager_camera_makeup_list_layout
    }

    /**
     * The empty item goes in before the request and the listener is registered after it, so a prop
     * change can insert its temporary item only after index 0 exists.
     */
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        rvMakeupItems.adapter = adapter
        adapter.addOnItemClickListener(itemClickListener)
        layoutLoading.visibility = View.VISIBLE
        adapter.addItem(emptyItem)
        realRequestData()
        provider.addControllerCallback(checkListener)
    }

    override fun onPerformExit(isDead: Boolean) {
        super.onPerformExit(isDead)
        // Removes the listener added in onSetupView so the provider stops calling into this pager
        // once it exits.
        provider.removeControllerCallback(checkListener)
    }

    override fun onVisibilityChanged(isVisible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(isVisible, fromParent)
        // Counts as visible only while no child pager is shown
        val nestVisible =
            if (theFragmentManager.fragments.size > 0) {
                theFragmentManager.fragments.all { !it.isVisible } && this@CameraMakeupPager.isVisible
            } else this@CameraMakeupPager.isVisible
        if (isVisible && nestVisible) {
            refreshCheckedItem()
        }
        // Becoming visible through the parent plays the slide-in, locked until animDuration after
        // it ends.
        if (fromParent && isVisible && nestVisible) {
            popEnterPagerAnim {
                lock()
                postDelay({ unlock() }, animDuration.toInt())
            }
        }
    }
}
