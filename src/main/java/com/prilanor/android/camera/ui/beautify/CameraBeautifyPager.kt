/*
 * Shows one beautify menu (face, skin, hair or filter) as a checkable list, with the menu chosen
 * by the "type" argument read in onPreLoad before onSetupView uses it. takeData gets the menu's
 * items from fuManager, either from a cached list or through a loader callback. It puts a reset
 * row in front of them and hands the list to the adapter. syncItems then restores each row's
 * intensity and checked state from the provider's per-menu cache keyed by entity id. Row clicks
 * become provider calls, and makeupListener, registered in onSetupView and removed in
 * onPerformExit, keeps the rows in step with effect changes made elsewhere.
 */
package com.prilanor.android.camera.ui.beautify

import com.prilanor.android.camera.provider.obtainCameraProvider
import app.common.core.camera.log.EffectLogger
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.camera.constant.BeautifyMenuType
import com.prilanor.android.camera.entity.CameraBeautyEntity
import com.prilanor.android.camera.entity.CameraMakeupEntity
import com.prilanor.android.camera.entity.PropItemEntity
import com.prilanor.android.camera.ui.beautify.adapter.CameraBeautifyAdapter
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.camera.R
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.noober.background.drawable.DrawableCreator
import app.log2.Logger
import app.common.core.camera.callback.MakeupListener
import app.base.dialog.action.DialogDismissPolicy
import app.dialog.BaseDialog
import com.prilanor.android.utils.DensityUtils
import app.recycler.adapter.ItemCheckFilter as ItemCheckCallback
import com.prilanor.android.view.recycler.OnItemClickListener
import com.prilanor.android.utils.StringUtils

class CameraBeautifyPager : LocalPagerStaticBase() {

    /**
     * Holds the menu type string that every when-branch compares against; it stays empty until
     * onPreLoad runs, and then no branch matches.
     */
    private var menuType = ""

    /**
     * Lazy, so the provider is resolved on first use, which is in onSetupView or a later callback
     * rather than at construction.
     */
    private val provider by lazy { obtainCameraProvider(this) }
    private val fuManager by lazy { provider.fuSourceManager }
    private val adapter by lazy { CameraBeautifyAdapter(this) }

    /**
     * Makes checking single-select by id: every entity from getItems(true) whose id equals the
     * tapped item's id becomes checked and the rest are cleared. The position and checked
     * arguments are ignored, and returning true lets the check proceed.
     */
    private val itemCheckCallback = ItemCheckCallback<CameraBeautyEntity> { any, position, checked ->
        val item = any as CameraBeautyEntity
        adapter.getItems(true).forEachIndexed { _, entity ->
            entity as CameraBeautyEntity
            entity.isChecked = item.id == entity.id
        }
        true
    }

    /**
     * Routes a tap by menu type; a tap on a row that is already checked matches neither branch
     * below and does nothing.
     */
    private val itemClickListener = OnItemClickListener<CameraBeautyEntity> { any, position ->
        val item = any as CameraBeautyEntity
        // The first item resets the effects of the current menu
        if (position == 0 && !adapter.isPositionChecked(position)) {
            // Row 0 is the reset row built in takeData; each menu resets differently.
            when (menuType) {
                BeautifyMenuType.FACE.type, BeautifyMenuType.SKIN.type -> {
                    // For face and skin the reset goes through a confirmation dialog, so no row is
                    // checked here; the dialog's listener handles the confirmed case.
                    CommonAlertDialog.createFull(
                        this@CameraBeautifyPager,
                        "是否重置所有操作过的效果?",
                        "",
                        "确认",
                        "取消"
                    )
                        .apply {
                            // Only onConfirm is overridden, so cancelling leaves the current
                            // effects and checked rows unchanged.
                            listener = object : DialogDismissPolicy() {
                                override fun onConfirm(dialog: BaseDialog) {
                                    provider.invalidateAllBeautify()
                                    provider.applyDefaultConfig()
                                    provider.hideSeekBar()
                                    // syncItems re-reads the caches after the reset so rows show
                                    // the post-reset state, and row 0 is then checked explicitly.
                                    syncItems()
                                    adapter.setItemChecked(0, true)
                                }
                            }
                        }
                        .show()
                }

                // Hair resets immediately without a dialog: it clears the last hair id and the
                // hair cache, then tells every controller callback that hair was invalidated.
                BeautifyMenuType.HAIR.type -> {
                    EffectLogger.log("invalidateHair", "", provider.logTag)
                    provider.lastHairId = ""
                    provider.hideSeekBar()
                    provider.getHairCache().clear()
                    provider.controllerCallbacks.forEach { it.onInvalidateHair() }
                    adapter.setItemChecked(0, true)
                }

                BeautifyMenuType.FILTER.type -> {
                    provider.invalidateFilter()
                    provider.showFilterPage(0)
                    adapter.setItemChecked(0, true)
                }
            }
            // Runs right after the switch, so for face and skin it refreshes the list before the
            // dialog has been answered.
            adapter.notifyDataSetChanged()
        } else if (!adapter.isPositionChecked(position)) {
            when (menuType) {
                BeautifyMenuType.FACE.type, BeautifyMenuType.SKIN.type -> {
                    // Face and skin rows with a null or empty param are ignored, so the tap checks
                    // nothing.
                    if (!item.param.isNullOrEmpty()) {
                        provider.setBeautify(item, true)
                        adapter.setItemChecked(position, true)
                    }
                }

                BeautifyMenuType.FILTER.type -> {
                    // A filter row with neither a param nor a resource URL has nothing to apply,
                    // so the tap is dropped.
                    if (item.param.isNullOrEmpty() && item.resourceUrl.isNullOrEmpty()) {
                        return@OnItemClickListener
                    }
                    // Example: resourceUrl set and resourcePath empty means download first;
                    // resourcePath already set goes straight to applyBeautyItem with the seek bar
                    // shown.
                    val needDownload = !item.resourceUrl.isNullOrEmpty()
                            && item.resourcePath.isNullOrEmpty()
                    if (needDownload) {
                        // The row is checked before the download so progress shows on it. On
                        // success applyBeautyItem is called with showSeekBar false, so the filter
                        // is applied only if this item is still checked. A different row picked
                        // during the download therefore wins.
                        adapter.setItemChecked(position, true)
                        fuManager.downloadResources(
                            arrayListOf(item),
                            onProgress = { _, _, _, totalPercent ->
                                item.downloadPercent = totalPercent
                                adapter.notifyItemChanged(position)
                            },
                            onSuccess = {
                                item.downloadPercent = 1f
                                applyBeautyItem(this@CameraBeautifyPager, item, position, false)
                                adapter.notifyItemChanged(position)
                            },
                            onFailed = { error ->
                                item.downloadPercent = -1f
                                adapter.notifyItemChanged(position)
                                showToast( "获取素材失败" )
                                true
                            })
                    } else {
                        applyBeautyItem(this@CameraBeautifyPager, item, position, true)
                    }
                }

                // Hair rows are applied without a param check.
                BeautifyMenuType.HAIR.type -> {
                    provider.setHair(item, true)
                    adapter.setItemChecked(position, true)
                }
            }
        }
    }

    /**
     * Keeps this page in step with effect changes: setting a makeup, setting a prop or
     * invalidating unchecks every row, and intensity callbacks update the matching row.
     */
    private val makeupListener = object : MakeupListener {
        override fun onMakeupSet(item: CameraMakeupEntity, isCaller: Boolean) {
            adapter.uncheckAll()
        }

        override fun onPropSet(match: PropItemEntity?, checked: Boolean, byUser: Boolean) {
            adapter.uncheckAll()
        }

        override fun onInvalidate() {
            adapter.uncheckAll()
        }

        override fun onBeautifyIntensityChanged(item: CameraBeautyEntity, intensity: Float) {
            // The return is non-local because forEachIndexed is inline; it leaves
            // onBeautifyIntensityChanged at the first row whose param matches.
            adapter.getItems(true).forEachIndexed { index, entity ->
                entity as CameraBeautyEntity
                if (entity.param == item.param) {
                    entity.intensity = intensity
                    adapter.notifyItemChanged(index)
                    return
                }
            }
        }

        override fun onUpdateSeekBar( param: String, radio: Float)
        {
            // Skipped while the page is hidden; the next visibility change runs syncItems anyway.
            if (!isVisible) return
            adapter.getItems(true).forEachIndexed() { index, entity ->
                entity as CameraBeautyEntity
                if (entity.param == param) {
                    adapter.notifyItemChanged(index)
                    return
                }
            }
        }

        // Hair rows are matched by id rather than by param, and only the first match is updated.
        override fun onHairIntensityChanged(item: CameraBeautyEntity, intensity: Float) {
            adapter.getItems(true).forEachIndexed { index, entity ->
                entity as CameraBeautyEntity
                if (entity.id == item.id) {
                    entity.intensity = intensity
                    adapter.notifyItemChanged(index)
                    return
                }
            }
        }

    }

    override fun bindLayout(): Int {
        return R.layout.pager_camera_beautify_list_layout
    }

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        // The !! throws if the "type" argument is missing or null, so the page cannot be created
        // without it.
        menuType = getArgument<String>("type")!!
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // The adapter, click listener and check filter are attached before takeData fills the
        // list, and the makeup listener is registered last.
        requireView().findViewById<RecyclerViewWrapper>(R.id.rvBeautify).adapter = adapter
        adapter.addOnItemClickListener(itemClickListener)
        adapter.checkFilter = itemCheckCallback
        takeData(menuType)
        provider.addControllerCallback(makeupListener)
    }

    /**
     * Shows the loading view and fills the list through either the operation lambda or the error
     * lambda; a type matching no branch leaves the loading view visible.
     */
    private fun takeData(type: String) {
        val operation = { items: List<CameraBeautyEntity> ->
            requireView().findViewById<View>(R.id.layoutLoading).visibility = View.GONE
            requireView().findViewById<StateView>(R.id.svRefresh).visibility = View.GONE
            val tempItems = arrayListOf<CameraBeautyEntity>()
            tempItems.add(CameraBeautyEntity().apply {
                param = ""
                level = 0f
                if (type == BeautifyMenuType.SKIN.type ||
                    type == BeautifyMenuType.FACE.type
                ) {
                    name = "全部重置"
                    imageRes = R.drawable.ic_custom_makeup_reset
                    param = "reset"
                    id = ""
                } else {
                    name = "无"
                    imageRes = R.drawable.ic_camera_beautify_nothing_effect
                    param = "reset"
                    id = ""
                }
            })
            tempItems.addAll(items)
            adapter.addItemsClear(tempItems)
            syncItems()
        }
        // On load failure, hides the loading view and shows the StateView with a retry button that
        // calls takeData again with the same type.
        val error = {
            requireView().findViewById<View>(R.id.layoutLoading).visibility = View.GONE
            requireView().findViewById<StateView>(R.id.svRefresh).run {
                visibility = View.VISIBLE
                reset()
                setEmotionVisible(false)
                btnAction.background =
                    DrawableCreator.Builder()
                        .setSolidColor(0x33FFFFFF)
                        .setCornersRadius(
                            DensityUtils.dp2px( getAppContext(), 22f  ).toFloat()
                        ).build()
                btnAction.setTextColor(
                        ContextCompat.getColor(
                            getAppContext(),
                            R.color.app_white_80
                        )
                    )
                tvPrompt.apply {
                    textSize = 13f
                    text = "网络不给力，请点击重试"
                }
                btnAction.apply {
                    textSize = 13f
                    text = "重新加载"
                }
                tvDesc.visibility = View.GONE
                btnAction.background = DrawableCreator.Builder()
                    .setSolidColor(0x33FFFFFF)
                    .setCornersRadius(DensityUtils.dp2px( getAppContext(), 22f  ).toFloat()).build()
                btnAction.setTextColor( ContextCompat.getColor( getAppContext(),
                        R.color.app_white_80 ) )
                btnAction.visibility = View.VISIBLE
                btnAction.setOnClickListener { takeData(type) }
            }
        }
        requireView().findViewById<View>(R.id.layoutLoading).visibility = View.VISIBLE
        // Face, skin and hair reuse fuManager's cached lists when non-empty and load otherwise;
        // filters are always loaded.
        if (type == BeautifyMenuType.FACE.type) {
            if (fuManager.beautyFaces.isNotEmpty()) operation(fuManager.beautyFaces)
            else fuManager.loadBeautyItems(BeautifyMenuType.FACE.type, operation, error)
        }else if (type == BeautifyMenuType.SKIN.type) {
            if (fuManager.beautySkins.isNotEmpty()) operation(fuManager.beautySkins)
            else fuManager.loadBeautyItems(BeautifyMenuType.SKIN.type, operation, error)
        }else if (type == BeautifyMenuType.FILTER.type) {
            fuManager.loadFilters(operation,  error)
        }else if (type == BeautifyMenuType.HAIR.type) {
            if (fuManager.beautyHairs.isNotEmpty()) operation(fuManager.beautyHairs)
            else fuManager.loadBeautyItems(BeautifyMenuType.HAIR.type, operation, error)
        }
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        if (visible) {
            syncItems()
            // Hides the seek bar when the reset row is selected or nothing is checked, since then
            // no effect can be adjusted.
            if (adapter.isPositionChecked(0) || adapter.countChecked() <= 0)
                provider.hideSeekBar()
        }
    }

    /**
     * Rebuilds checked state from the provider caches. Each entity is reset and then takes
     * intensity and isChecked from the cache entry for its id, if there is one. Checked rows are
     * pushed to the provider only while the page is visible to the user. Example: with row 3
     * checked and no cache entry marked checked, row 3 is re-checked at the end so the selection
     * is not lost.
     */
    private fun syncItems() {
        val lastChecked = adapter.checkedPositions.lastOrNull()
        adapter.uncheckAll()
        adapter.getItems(true).forEachIndexed { index, entity ->
            entity as CameraBeautyEntity
            entity.reset()
            val oldPair = when (menuType) {
                BeautifyMenuType.FACE.type -> provider.getFaceCache()[entity.id]
                BeautifyMenuType.SKIN.type -> provider.getSkinCache()[entity.id]
                BeautifyMenuType.HAIR.type -> provider.getHairCache()[entity.id]
                BeautifyMenuType.FILTER.type -> provider.getFilterCache()[entity.id]
                else -> return@forEachIndexed
            }
            oldPair?.apply {
                entity.intensity = oldPair.intensity
                entity.isChecked = oldPair.isChecked
            }
            if (entity.isChecked) {
                adapter.setItemChecked(index, true)
                if (isVisibleToUser) provider.setSelectItem( entity.id )
            }
        }
        if (adapter.countChecked() == 0 && lastChecked != null) {
            adapter.setItemChecked(lastChecked, true)
        }
    }

    override fun onPerformExit( dead: Boolean ) {
        super.onPerformExit( dead )
        // Unregisters the listener that onSetupView added, so the provider stops calling into this
        // page after exit.
        provider.removeControllerCallback( makeupListener )
    }

    companion object {

        /**
         * Applies a filter item to the given pager when showSeekBar is true or the item is still
         * checked. The item is checked, and then either the provider shows the filter page at that
         * position (filter menu) or every controller callback is told to.
         */
        private fun applyBeautyItem(
            pager: CameraBeautifyPager,
            item: CameraBeautyEntity,
            position: Int,
            showSeekBar: Boolean
        ) {
            if (showSeekBar || pager.adapter.isItemChecked(item)) {
                pager.provider.setCustomFilter(item, true)
                pager.adapter.setItemChecked(position, true)
                if (pager.menuType == BeautifyMenuType.FILTER.type) {
                    pager.provider.showFilterPage( position )
                }
                else {
                    val provider = pager.provider
                    EffectLogger.log("showFilterPage", "", provider.logTag)
                    provider.controllerCallbacks.forEach { it.onShowFilterPage(position) }
                }
            }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }
}
