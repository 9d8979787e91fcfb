/*
 * Shows the user's custom stickers in a list and switches it between a browse mode and a
 * multi-select edit mode. Setup enters browse mode, points the adapter at the custom sticker
 * category and album action, then loads the stickers. onCreate subscribes observers to the sticker
 * list and to the current selection. The edit state is held in the placeholder item, the selection
 * limit, the bottom bar's visibility and the button texts, all set together by setEditMode.
 */
package com.selvinor.module.editing.material.sticker

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.handler.SystemInfo
import app.ui.effect.ViewUtils2
import app.editing.sticker.callback.CustomStickerListObserver
import app.editing.sticker.callback.CustomStickerRefreshObserver
import app.editing.sticker.callback.OpenAlbumAction
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.MaterialViewModel
import com.prilanor.android.module.api.material.entity.local.CustomSticker
import com.prilanor.android.module.base.LocalActivityBase
import com.selvinor.module.editing.R
import com.selvinor.module.editing.material.sticker.view_model.StickerViewModel
import selnelio.medialib.ui.adapter.MaterialAdapter
import kotlinx.android.synthetic.main.media_fragment_custom_sticker_manager.*

class CustomStickerManagerActivity : LocalActivityBase() {
    val materialModel by viewModels<MaterialViewModel>()
    val stickerModel by viewModels<StickerViewModel>()
    val adapter by lazy { MaterialAdapter(this) }
    override fun performPreLoad(bundle: Bundle?) {
        super.performPreLoad(bundle)
        setColors(0xFF1E1F22.toInt())
        applyFlags(colors[0], colors[1], 16, 32)
    }

    override fun getLayoutResId() = R.layout.media_fragment_custom_sticker_manager

    override fun performSetupView(view: View, bundle: Bundle?) {
        super.performSetupView(view, bundle)

        layoutRoot.setPadding(layoutRoot.paddingLeft, SystemInfo.getStatusBarHeight(this), layoutRoot.paddingRight, layoutRoot.paddingBottom)
        // The lazy adapter is created here, before it is attached to the list, and receives the
        // placeholder item and a selection limit of 0.
        setEditMode(false)

        list.setAdapter(adapter)
        list.setAutoLoadEnable(false)
        list.setLoadMoreEnable(false)
        adapter.enabled = false
        adapter.manager.activityClass = CustomStickerManagerActivity::class.java
        adapter.setManagerKey(StickerViewModel.customCategory.name)
        adapter.manager.customStickerCallback = OpenAlbumAction(this)
        // The loaded list reaches the screen through the customStickers observer registered in
        // onCreate.
        stickerModel.loadCustomStickers()
    }

    override fun onCreate(saved: Bundle?) {
        super.onCreate(saved)
        ViewUtils2.setNavigationBarColorAdaptive(this.window, 0xFF1E1F22.toInt())
        stickerModel.customStickers.observe(this, CustomStickerRefreshObserver(this))
        materialModel.materialsLiveData.observe(this, CustomStickerListObserver(this))
    }

    // A null or empty selection resets the buttons to select all and a dimmed delete. Otherwise
    // delete turns red and shows the count, for example "delete (3)". Both paths refresh the
    // adapter with its payload so the selection marks redraw.
    fun updateSelectionButtons(newStickers: List<IMaterial>?) {
        if (newStickers.isNullOrEmpty()) {
            btnBottomLeft.text = getString(R.string.clip_common_select_all)
            btnBottomRight.text = getString(R.string.delete)
            btnBottomRight.setTextColor(getAppColor(R.color.app_white_30))
            adapter.notifyRangeChanged(false, adapter.payload)
        } else {
            btnBottomRight.setTextColor(getAppColor(R.color.red_384F))
            // With 5 stickers, 3 selected shows select all and 5 shows cancel select all. If the
            // list has no value its size counts as 0, so any selection reads as all.
            btnBottomLeft.text = if (newStickers.size >= (stickerModel.customStickers.value?.size
                    ?: 0)
            ) getString(R.string.clip_common_cancel_select_all)
            else getString(R.string.clip_common_select_all)
            btnBottomRight.text = getString(R.string.delete) + " (" + newStickers.size + ")"
            adapter.notifyRangeChanged(false, adapter.payload)
        }
    }

    // Edit mode removes the placeholder at position 0 and allows unlimited selection. Browse mode
    // inserts a new placeholder, clears the selection and sets the limit to 0. Only one
    // placeholder stays in the list while calls alternate between true and false.
    fun setEditMode(isEdit: Boolean) {
        btnOperator.text = getString(if (isEdit) R.string.complete else R.string.edit)
        bottom.visibility = if (isEdit) View.VISIBLE else View.GONE
        if (isEdit) adapter.removeItem(0)
        else {
            adapter.insertItem(0, CustomSticker())
            materialModel.clearMaterials()
        }
        materialModel.maxSelectCount = if (isEdit) Int.MAX_VALUE else 0
        updateSelectionButtons(null)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
