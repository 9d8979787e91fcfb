/*
 * Declares what the editing screen offers to the code that drives it. This covers binding, adding,
 * updating, swapping and removing tracks, and selecting the main track. It also covers seeking,
 * speed and play-state changes, and toggles for the toolbar, panel, scrolling, interaction and
 * track lock. It also exposes the block layout, a cover bitmap setter, cache clearing, reset and
 * release.
 */
package app.editing.actions

import android.graphics.Bitmap
import app.editing.secondtab.anim.TabSet
import app.editing.tplclip.track.MainTrackView
import app.editing.track.callback.TrackChangeListener
import app.editing.track.audio.AudioWaveCallback
import app.editing.track.child.ChildTrackCallback
import app.editor.track.tail.TrackTailHost
import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.designer.entity.MainTrackEntity

interface EditorView {
    fun setTrackLocked(locked: Boolean)
    /**
     * This and the other get...State methods return callback or host objects for the track views,
     * not plain state values, so other components can call into those views directly.
     */
    fun getTimelineState(): AudioWaveCallback
    fun setTitle(title: String?)
    fun bindTrack(tabSet: TabSet, baseTrackData: BaseTrackData?)
    fun setToolbarVisible(visible: Boolean, animated: Boolean)
    fun getPreviewState(): TrackChangeListener
    fun updatePanel(visible: Boolean, from: Int, to: Int, reason: Int)
    fun refreshTimeline()
    fun pauseAll()
    fun swapTracks(first: ChildTrackEntity?, second: ChildTrackEntity?)
    fun clearSelection2()
    fun seekTo(position: Float, fromUser: Boolean)
    fun hideGuide()
    fun addChildTrack(childTrackEntity: ChildTrackEntity)
    fun getEditState(): ChildTrackCallback
    fun getBlockLayout(): MainTrackView
    fun setScrollable(scrollable: Boolean, animated: Boolean)
    fun getTrackState(): TrackTailHost
    fun setScale(max: Float, scale: Float)
    fun updateChildTrack(selected: Boolean, childTrackEntity: ChildTrackEntity)
    fun isEditing2(): Boolean
    fun resetView()
    fun refreshPreview2()
    fun removeChildTrack2(childTrackEntity: ChildTrackEntity)
    fun setInteractive(interactive: Boolean, animated: Boolean)
    fun selectMainTrack(entity: MainTrackEntity)
    fun setPlaybackSpeed(speed: Float?)
    fun clearCache()
    fun release()
    fun setCoverBitmap(bitmap: Bitmap)
    fun onPlayStateChanged(isPlaying: Boolean)
}
