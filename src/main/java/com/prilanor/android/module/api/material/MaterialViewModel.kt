/*
 * Holds the current material selection in a LiveData list and applies a count limit and toggle
 * rules to it. Callers read the count or fullness against maxSelectCount, remove or clear entries,
 * or call selectMaterials. That call returns a SelectResult whose callbacks are set first; the
 * toggling itself runs only when its action is invoked with that result. Each mutation edits the
 * list held in the LiveData in place, then reassigns that same list so observers are notified.
 */
package com.prilanor.android.module.api.material

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.Serializable

class MaterialViewModel: ViewModel() {

    val materialsLiveData = MutableLiveData<MutableList<IMaterial>>()

    /**
     * While it stays at -1, isFull returns true and selectMaterials hits onExceed at the first
     * material it would add, since any size is at least -1.
     */
    var maxSelectCount = -1

    var isSelectable = false

    class CantSelect(
        var conditions: (data: Any, isPreview: Boolean)->Boolean = {_, _ -> false },
        var showHints: (data: Any, isPreview: Boolean) -> Unit = { _, _ -> }
    ): Serializable

    var cantSelect = CantSelect()

    fun getMaterialCount(): Int {
        return materialsLiveData.value?.size ?: 0
    }

    fun isFull(): Boolean {
        return getMaterialCount() >= maxSelectCount
    }

    fun indexOfMaterial(material: IMaterial): Int {
        return materialsLiveData.value?.indexOf(material) ?: -1
    }

    fun clearMaterials(notify: Boolean = true) {
        materialsLiveData.value?.clear()
        if (notify) {
            // Reassigning the same cleared list only triggers observers; with notify false the
            // list is emptied without notifying.
            materialsLiveData.value = materialsLiveData.value
        }
    }

    fun removeMaterial(material: IMaterial) {
        val prev = materialsLiveData.value ?: return
        prev.remove(material)
        materialsLiveData.value = prev
    }

    class SelectResult(val action: (SelectResult)->Unit) {
        var onExceed: ((maxCount: Int, from: IMaterial) -> Unit)? = null
        var onSelected: ((IMaterial) -> Unit)? = null
        /**
         * By default a material already in the list counts as a deselect, so selecting it again
         * removes it instead of adding a duplicate.
         */
        var interceptor: (from: IMaterial, owner: List<IMaterial>) -> Boolean = { from: IMaterial, owner: List<IMaterial> -> owner.contains(from) }
    }

    // Materials accepted by the interceptor are deselected; others are added until the limit is reached.
    fun selectMaterials(vararg from: IMaterial): SelectResult {
        return SelectResult { result ->
            val owner = materialsLiveData.value ?: mutableListOf()
            for (material in from) {
                if (result.interceptor(material, owner)) {
                    owner.remove(material)
                    continue
                }
                // Example: maxSelectCount 3 with two selected, passing A then B adds A and fires
                // onSelected(A), then stops at B with onExceed(3, B).
                if (owner.size >= maxSelectCount) {
                    result.onExceed?.invoke(maxSelectCount, material)
                    // Earlier removals and adds stay applied, so observers are notified before
                    // returning.
                    materialsLiveData.value = owner
                    return@SelectResult
                }
                owner.add(material)
                result.onSelected?.invoke(material)
            }

            materialsLiveData.value = owner
        }
    }
}
