/*
 * Attaches debounced click handlers to the four buttons of the custom sticker screen. These
 * handlers close the screen, toggle edit mode, select or deselect every custom sticker, or delete
 * the selected stickers from the list and from MMKV storage. Each listener builds a fresh named
 * MethodExecutor on every click and runs it after a condition check. The handlers read the
 * activity's views and both view models directly, and they choose their branches by comparing
 * button texts that the activity sets.
 */
package com.selvinor.module.editing.material.sticker

import android.text.TextUtils
import android.view.View
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.prilanor.android.module.api.material.entity.Sticker
import com.selvinor.module.editing.R
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.media_fragment_custom_sticker_manager.*
import widget.click.ActionCondition
import widget.click.DebouncedClickListener
import widget.click.MethodExecutor
import widget.click.ViewBinder2

class CustomStickerManagerActivity_ViewBinding @UiThread constructor(activity: CustomStickerManagerActivity, view: View) : Unbinder {
    private class BackClickListener internal constructor(private val activity: CustomStickerManagerActivity) : DebouncedClickListener() {
        override fun onSingleClick(view: View?) {
            // The condition array is empty, so the loop never runs and the handler always
            // proceeds. The other three listeners are built the same way.
            val conditions = arrayOfNulls<ActionCondition>(0)
            val action: MethodExecutor = BackClickAction("onBackClicked")
            // Runs the handler once, only when every condition passes
            var allowed = true
            for (condition in conditions) {
                if (!condition!!.check()) {
                    allowed = false
                    break
                }
            }
            // A new executor is made on every click, so the invoked flag only blocks a second run
            // within this same click.
            if (allowed && !action.invoked) {
                action.invoked = true
                action.result = action.invoke()
            }
        }

        private open inner class BackClickAction internal constructor(name: String?) : MethodExecutor(name) {
            override fun invoke(): Any? {
                activity.finishSelf(null)
                return null
            }
        }

    }

    private class OperatorClickListener internal constructor(private val activity: CustomStickerManagerActivity) : DebouncedClickListener() {
        override fun onSingleClick(view: View?) {
            val conditions = arrayOfNulls<ActionCondition>(0)
            val action: MethodExecutor = OperatorClickAction("onOperatorClicked")
            // Runs the handler once, only when every condition passes
            var allowed = true
            for (condition in conditions) {
                if (!condition!!.check()) {
                    allowed = false
                    break
                }
            }
            if (allowed && !action.invoked) {
                action.invoked = true
                action.result = action.invoke()
            }
        }

        private open inner class OperatorClickAction internal constructor(name: String?) : MethodExecutor(name) {
            override fun invoke(): Any? {
                // This passes true while the button reads "edit", entering edit mode, and false
                // while it reads "complete". setEditMode must set these same string resources for
                // the toggle to keep working.
                activity.setEditMode(activity.btnOperator.text == activity.getString(R.string.edit))
                return null
            }
        }

    }

    private class BottomLeftClickListener internal constructor(private val activity: CustomStickerManagerActivity) : DebouncedClickListener() {
        override fun onSingleClick(view: View?) {
            val conditions = arrayOfNulls<ActionCondition>(0)
            val action: MethodExecutor = BottomLeftClickAction("onBottomLeftClicked")
            // Runs the handler once, only when every condition passes
            var allowed = true
            for (condition in conditions) {
                if (!condition!!.check()) {
                    allowed = false
                    break
                }
            }
            if (allowed && !action.invoked) {
                action.invoked = true
                action.result = action.invoke()
            }
        }

        private open inner class BottomLeftClickAction internal constructor(name: String?) : MethodExecutor(name) {
            override fun invoke(): Any? {
                // The label set by updateSelectionButtons decides the branch. Cancel select all
                // clears the selection. Any other label clears the selection with false and then
                // selects every custom sticker in one call.
                if (activity.btnBottomLeft.text == activity.getString(R.string.clip_common_cancel_select_all)) {
                    activity.materialModel.clearMaterials()
                } else {
                    activity.materialModel.clearMaterials(false)
                    activity.stickerModel.customStickers.value?.let {
                        // The spread copies the list into an array, and the returned result's own
                        // action is invoked with the result. If the sticker list has no value,
                        // nothing is selected.
                        val result = activity.materialModel.selectMaterials(*it.toTypedArray())
                        result.action.invoke(result)
                    }
                }
                return null
            }
        }

    }

    private class BottomRightClickListener internal constructor(private val activity: CustomStickerManagerActivity) : DebouncedClickListener() {
        override fun onSingleClick(view: View?) {
            val conditions = arrayOfNulls<ActionCondition>(0)
            val action: MethodExecutor = BottomRightClickAction("onBottomRightClicked")
            // Runs the handler once, only when every condition passes
            var allowed = true
            for (condition in conditions) {
                if (!condition!!.check()) {
                    allowed = false
                    break
                }
            }
            if (allowed && !action.invoked) {
                action.invoked = true
                action.result = action.invoke()
            }
        }

        private open inner class BottomRightClickAction internal constructor(name: String?) : MethodExecutor(name) {
            override fun invoke(): Any? {
                // Selected items that are not Sticker are skipped. For each Sticker, the code
                // removes it from the in-memory list, deletes its stickerInfo.id key from the
                // store and writes the list back.
                activity.materialModel.materialsLiveData.value?.forEach { material ->
                    if (material is Sticker) {
                        // With no sticker list loaded, return@forEach moves on to the next
                        // material, not out of the handler.
                        val stickers = activity.stickerModel.customStickers.value ?: return@forEach
                        stickers.remove(material)
                        // Drop the sticker from the persisted custom sticker store
                        val mmkv = if (TextUtils.isEmpty("KEY_STICKER_CUSTOM")) {
                            MMKV.defaultMMKV()
                        } else {
                            MMKV.mmkvWithID("KEY_STICKER_CUSTOM")
                        }
                        mmkv.remove(material.stickerInfo.id)
                        // The store is committed once for each deleted sticker.
                        mmkv.commit()
                        // Reassigning the same list object still notifies observers, because
                        // LiveData dispatches on every setValue call.
                        activity.stickerModel.customStickers.value = stickers
                    }
                }
                // This drops the deleted stickers, now gone from the list, from the selection as
                // well.
                activity.materialModel.clearMaterials()
                return null
            }
        }

    }

    init {
        // If a view is missing from the layout, the !! throws NullPointerException when the
        // binding is built, not later when the button is clicked.
        val backView: View? = ViewBinder2.seek(view, R.id.btnBack, "method 'onBackClicked'")
        backView!!.setOnClickListener(BackClickListener(activity))
        val operatorView: View? =
            ViewBinder2.seek(view, R.id.btnOperator, "method 'onOperatorClicked'")
        operatorView!!.setOnClickListener(OperatorClickListener(activity))
        val bottomLeftView: View? =
            ViewBinder2.seek(view, R.id.btnBottomLeft, "method 'onBottomLeftClicked'")
        bottomLeftView!!.setOnClickListener(BottomLeftClickListener(activity))
        val bottomRightView: View? =
            ViewBinder2.seek(view, R.id.btnBottomRight, "method 'onBottomRightClicked'")
        bottomRightView!!.setOnClickListener(BottomRightClickListener(activity))
    }

    @UiThread
    override fun unbind() {
    }

}
