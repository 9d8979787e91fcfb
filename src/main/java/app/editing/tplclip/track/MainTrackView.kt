/*
 * Declares what a main track display offers its controller: selecting, adding, removing and
 * reordering track entries, optionally animated, along with showing labels and messages. It also
 * reports screen positions such as the first block's and the voice switcher's center x.
 */
package app.editing.tplclip.track

import com.selvinor.module.editing.designer.entity.MainTrackEntity

interface MainTrackView {

    fun showMessage(message: String?)

    fun selectTrack(position: Int)

    fun hasSelection(): Boolean

    fun clearSelection()

    fun removeTracks(vararg positions: Int)

    fun setLabel(label: String?, animate: Boolean)

    fun getSelectedPosition(): Int

    fun getFirstMainBlockCenterX(): Int

    fun getMeasureLocation(): Pair<Float, Float>

    fun getVoiceSwitcherCenterX(): Int

    fun reorderTrack(type: Int, from: Int, to: Int)

    fun addTrack(
        track: MainTrackEntity,
        selected: Boolean,
        offset: Int,
        animate: Boolean
    )

    fun refreshLayout()

    fun animateEntityInsert(
        entity: MainTrackEntity,
        from: Int,
        insertDrag: Boolean,
        doSequent: Runnable,
    )

    fun notifyDataChanged()
}
