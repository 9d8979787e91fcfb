/*
 * Connects a LiveMusicListDialog to its inflated views. The init block looks up each required view
 * by id, stores the typed views in the dialog's fields and attaches a click listener to four of
 * them. On a debounced click, each listener wraps one action and one condition in a ClickGuard and
 * calls execute(true). Every condition asks dialog.checkLightClick, passing that same guard. The
 * actions then work on the dialog's musicPlayer and views: they toggle play, cycle the play mode,
 * open the music library pager, or show the volume popup over a mask window.
 */
package com.prilanor.android.module.micchat.music.list

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener

import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView

import widget.click.ClickGuard
import widget.click.ClickCondition
import binding.runtime.ClickAction

import java.io.Serializable
import java.util.HashMap

import com.prilanor.android.utils.DensityUtils

import com.prilanor.android.module.micchat.music.lib.LiveMusicLibPager

class LiveMusicListDialog_ViewBinding @UiThread constructor(
    target: LiveMusicListDialog,
    source: View
) : Unbinder {
    /**
     * findRequiredView throws when an id is missing from source, and castView throws when the view
     * is not of the given class. So a layout that lacks any of these ids fails here at bind time,
     * not on first use.
     */
    init {
        val tvPlayState = R.id.tvPlayState
        target.tvPlayState =
            butterknife.`internal`.Utils.castView(
                butterknife.`internal`.Utils.findRequiredView(source, tvPlayState, "field 'tvPlayState'"),
                tvPlayState, "field 'tvPlayState'", TextView::class.java)
        // One view carries both the tvMusicCount field and the togglePlay listener, so binding
        // finds it once and uses apply to set both on it.
        butterknife.`internal`.Utils.findRequiredView(source, R.id.tvMusicCount,
            "field 'tvMusicCount' and method 'togglePlay'").apply {
            target.tvMusicCount =
                butterknife.`internal`.Utils.castView(this, R.id.tvMusicCount, "field 'tvMusicCount'", TextView::class.java)
            setOnClickListener(MusicCountClickListener(target))
        }
        butterknife.`internal`.Utils.findRequiredView(source, R.id.tvPlayOrder,
            "field 'tvPlayOrder' and method 'switchPlayModel'").apply {
            target.tvPlayOrder =
                butterknife.`internal`.Utils.castView(this, R.id.tvPlayOrder, "field 'tvPlayOrder'", TextView::class.java)
            setOnClickListener(PlayOrderClickListener(target))
        }
        butterknife.`internal`.Utils.findRequiredView(source, R.id.tvAddMusic,
            "field 'tvAddMusic' and method 'forwardBgmList'").apply {
            butterknife.`internal`.Utils.castView(this, R.id.tvAddMusic, "field 'tvAddMusic'", TextView::class.java)
            setOnClickListener(AddMusicClickListener(target))
        }
        val rvMusic = R.id.rvMusic
        target.rvMusic =
            butterknife.`internal`.Utils.castView(
                butterknife.`internal`.Utils.findRequiredView(source, rvMusic, "field 'rvMusic'"),
                rvMusic, "field 'rvMusic'", DpDragRefreshRecyclerView::class.java)
        // tvPlayVolume gets only a listener and no field; the volume action later looks it up
        // again through dialog.requireView().
        butterknife.`internal`.Utils.findRequiredView(source, R.id.tvPlayVolume,
            "method 'showMusicVolumeDialog'").setOnClickListener(VolumeClickListener(target))
    }

    override fun unbind() {}

    inner class MusicCountClickListener constructor(
        private val dialog: LiveMusicListDialog
    ) : DebouncingOnClickListener() {
        /**
         * ButterKnife's DebouncingOnClickListener calls doClick only while its shared debounce
         * flag is clear, so a second quick tap on any of these views can be dropped.
         */
        override fun doClick(v: View) {
            // The one-slot array is filled after ClickGuard is built because the guard takes that ClickGuard
            // instance as its argument; the other three listeners follow the same order.
            val conditions = arrayOfNulls<ClickCondition>(1)
            ClickGuard(dialog, v, "", arrayOf<String>(), conditions, TogglePlayAction(), false).apply {
                conditions[0] = TogglePlayGuard(this)
            }.execute(true)
        }

        inner class TogglePlayAction : ClickAction("togglePlay") {
            override fun execute(): Any? {
                // With an empty playList the click does nothing; otherwise isPlaying picks pause
                // or play, so two taps bring playback back to where it started.
                if (dialog.musicPlayer.playList.size > 0) {
                    if (dialog.musicPlayer.isPlaying) {
                        dialog.musicPlayer.pause()
                    } else {
                        dialog.musicPlayer.play()
                    }
                }
                return null
            }
        }

        inner class TogglePlayGuard constructor(
            private val clickGuard: ClickGuard
        ) : ClickCondition("checkLightClick") {
            /**
             * The condition keeps a reference to the guard it belongs to and hands it back to
             * checkLightClick; the four guard classes differ only in which listener owns them.
             */
            override fun require(): Boolean {
                return dialog.checkLightClick(clickGuard)
            }
        }
    }

    inner class PlayOrderClickListener constructor(
        private val dialog: LiveMusicListDialog
    ) : DebouncingOnClickListener() {
        override fun doClick(v: View) {
            val conditions = arrayOfNulls<ClickCondition>(1)
            ClickGuard(dialog, v, "", arrayOf<String>(), conditions, SwitchPlayModeAction(), false).apply {
                conditions[0] = SwitchPlayModeGuard(this)
            }.execute(true)
        }

        inner class SwitchPlayModeAction : ClickAction("switchPlayModel") {
            override fun execute(): Any? {
                // cycles the play mode: 0 (order loop) -> 1 (random) -> 2 (single) -> 0
                when (dialog.musicPlayer.playMode) {
                    // Each branch sets the next mode, the label text and the matching icon
                    // together, so tvPlayOrder shows the mode just stored in musicPlayer. A
                    // playMode outside 0, 1 and 2 matches no branch and leaves both unchanged.
                    0 -> {
                        dialog.musicPlayer.playMode = 1
                        dialog.tvPlayOrder.text = "\u968f\u673a"
                        DensityUtils.setCompoundDrawables(dialog.tvPlayOrder, R.mipmap.icon_music_order_random, 0, 0, 0)
                    }
                    1 -> {
                        dialog.musicPlayer.playMode = 2
                        dialog.tvPlayOrder.text = "\u5355\u66f2"
                        DensityUtils.setCompoundDrawables(dialog.tvPlayOrder, R.mipmap.icon_music_order_single, 0, 0, 0)
                    }
                    2 -> {
                        dialog.musicPlayer.playMode = 0
                        dialog.tvPlayOrder.text = "\u987a\u5e8f"
                        DensityUtils.setCompoundDrawables(dialog.tvPlayOrder, R.mipmap.icon_music_order_loop, 0, 0, 0)
                    }
                }
                return null
            }
        }

        inner class SwitchPlayModeGuard constructor(
            private val clickGuard: ClickGuard
        ) : ClickCondition("checkLightClick") {
            override fun require(): Boolean {
                return dialog.checkLightClick(clickGuard)
            }
        }
    }

    inner class AddMusicClickListener constructor(
        private val dialog: LiveMusicListDialog
    ) : DebouncingOnClickListener() {
        override fun doClick(v: View) {
            val conditions = arrayOfNulls<ClickCondition>(1)
            ClickGuard(dialog, v, "", arrayOf<String>(), conditions, ForwardBgmAction(), false).apply {
                conditions[0] = ForwardBgmGuard(this)
            }.execute(true)
        }

        inner class ForwardBgmAction : ClickAction("forwardBgmList") {
            override fun execute(): Any? {
                // The dialog's current resourceDetails are converted to SerializableMusicList and
                // put under the key entity, so the library pager receives the list already shown
                // here.
                val map = HashMap<String, Serializable>()
                map["entity"] = SerializableMusicList.transform(dialog.resourceDetails)
                // autoPlay is set only when playback was running and gets paused here; if nothing
                // was playing, the flag keeps its previous value.
                if (dialog.musicPlayer.isPlaying) {
                    dialog.musicPlayer.pause()
                    dialog.autoPlay = true
                }
                // The pager's result, typed as SerializableMusicList, goes through then() to a
                // ForwardBgmListCallback built with this dialog.
                dialog.dispatchPager<SerializableMusicList>(LiveMusicLibPager::class.java, map, null)
                        .then(ForwardBgmListCallback<SerializableMusicList>(dialog))
                return null
            }
        }

        inner class ForwardBgmGuard constructor(
            private val clickGuard: ClickGuard
        ) : ClickCondition("checkLightClick") {
            override fun require(): Boolean {
                return dialog.checkLightClick(clickGuard)
            }
        }
    }

    inner class VolumeClickListener constructor(
        private val dialog: LiveMusicListDialog
    ) : DebouncingOnClickListener() {
        override fun doClick(v: View) {
            val conditions = arrayOfNulls<ClickCondition>(1)
            ClickGuard(dialog, v, "", arrayOf<String>(), conditions, ShowVolumeDialogAction(), false).apply {
                conditions[0] = ShowVolumeDialogGuard(this)
            }.execute(true)
        }

        inner class ShowVolumeDialogAction : ClickAction("showMusicVolumeDialog") {
            override fun execute(): Any? {
                val tvPlayVolume = R.id.tvPlayVolume
                // The anchor rect is read from tvPlayVolume before anything is shown, and anchorX
                // is its horizontal centre. For example, left 100 and right 300 give width 200, so
                // anchorX is 300 - 100 = 200.
                val blankRect = DensityUtils.getViewRect(dialog.requireView().findViewById<TextView>(tvPlayVolume))
                val popup = dialog.popupMusicVolume
                val anchor: View = dialog.requireView().findViewById<TextView>(tvPlayVolume)
                val anchorX = blankRect.right - blankRect.width() / 2
                val musicVolume = dialog.musicPlayer.musicVolume

                // translucent full-screen mask shown behind the volume popup
                val params = WindowManager.LayoutParams()
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.MATCH_PARENT
                params.format = PixelFormat.TRANSLUCENT
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
                // The anchor's window token ties the panel-type mask window to the window that
                // holds tvPlayVolume, so the anchor must be attached when this runs.
                params.token = anchor.windowToken
                val maskView = View(popup.component.theActivity)
                maskView.fitsSystemWindows = false
                maskView.setBackgroundColor(0x73000000)
                // The mask gets the key listener because it is its own window above the dialog.
                // Back on the mask closes the popup (which removes the mask).
                maskView.isFocusableInTouchMode = true
                maskView.setOnKeyListener { _, keyCode, event ->
                    if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.action == android.view.KeyEvent.ACTION_UP) {
                        // Only the release of Back closes the popup and returns true; the press
                        // and every other key return false and are left unhandled here.
                        popup.dismiss()
                        true
                    } else false
                }
                // The mask is stored on the popup whether or not it gets shown; if windowManager
                // is null, the safe call skips addView and the mask is never added.
                popup.maskView = maskView
                popup.windowManager?.addView(maskView, params)

                val indicatorView = popup.indicatorView
                if (indicatorView != null) {
                    // The cast requires the indicator's parent to be a RelativeLayout. The
                    // indicator's left margin becomes anchorX and its top margin is 3dp converted
                    // to pixels.
                    val layoutParams = indicatorView.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.topMargin = DensityUtils.dp2px(popup.component.appContext, 3.0f)
                    layoutParams.leftMargin = anchorX
                    indicatorView.layoutParams = layoutParams
                }
                // The seek bar starts at the player's current volume, and the dialog itself is its
                // change listener, so volume changes reach the dialog rather than this action.
                popup.seekBar?.setProgress(musicVolume.toFloat())
                popup.seekBar?.setOnSeekChangeListener(dialog)
                popup.showAsDropDown(anchor, 0, 0, Gravity.BOTTOM)
                return null
            }
        }

        inner class ShowVolumeDialogGuard constructor(
            private val clickGuard: ClickGuard
        ) : ClickCondition("checkLightClick") {
            override fun require(): Boolean {
                return dialog.checkLightClick(clickGuard)
            }
        }
    }
}
