/*
 * Shows a bottom dialog that lists locally stored music for a ZegoMusicPlayer passed in by the
 * caller. On setup it removes registry entries whose local file is no longer valid. It then loads
 * the remaining entries, in sorted key order, into the player's playlist, the adapter and
 * resourceDetails. Item clicks pause, resume or switch tracks, and the seek listener sets the
 * player's volume from the bar's progress. ForwardBgmListCallback appends further tracks through
 * the same public fields.
 */
package com.prilanor.android.module.micchat.music.list

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.module.entity.MMusicDetail
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.module.micchat.room.LiveProviderFragment
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.progressive.tickseek.TickSeekBar
import com.prilanor.android.view.common.state.CommEmptyView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.zego.chatroom.manager.musicplay.ZegoMusicPlayer
import com.zego.chatroom.manager.musicplay.ZegoMusicResource
import app.gesture.ClickThrottle as ClickGuard
import com.prilanor.android.utils.DensityUtils
import app.seek.config.TickProgressInfo as SeekChangeEvent
import app.seek.config.TickSeekListener as SeekChangeListener

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN,exitA = WindowAnimator.Anim.BOTTOM_OUT)
class LiveMusicListDialog(val musicPlayer: ZegoMusicPlayer) : LocalPagerDialogBase(),
    SeekChangeListener {

    @BindView(R2.id.rv_music)
    lateinit var rvMusic: DpDragRefreshRecyclerView

    @BindView(R2.id.tv_music_count)
    lateinit var tvMusicCount: TextView

    @BindView(R2.id.tv_play_order)
    lateinit var tvPlayOrder: TextView

    @BindView(R2.id.tv_play_state)
    lateinit var tvPlayState: TextView

    val mAdapter by lazy { MusicListDialogAdapter(this) }

    private val mMotionFilter by lazy { ClickGuard() }

    private val provider by lazy { findComponentByType(LiveProviderFragment::class.java, true) }

    /**
     * Maps each queued player resource back to the detail it was built from. Entries are added
     * here and by ForwardBgmListCallback.
     */
    val resourceDetails = HashMap<ZegoMusicResource, MMusicDetail>()

    /**
     * ForwardBgmListCallback reads this flag to decide whether to start playback after appending
     * tracks. This class never sets it.
     */
    var autoPlay = false

    val popupMusicVolume by lazy {
        MusicVolumePopup(this)
    }

    override fun bindLayout(): Int {
        return R.layout.dialog_live_music_list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    @SuppressLint("SetTextI18n")
    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        setGravity(Gravity.BOTTOM)

        (rvMusic.originView as RecyclerViewWrapper).setBackgroundResource(R.color.white)
        rvMusic.originView.adapter = mAdapter
        rvMusic.setLoadMoreEnable(true)

        val emptyView = CommEmptyView(theActivity!!)
        emptyView.tvEmpty.text = "列表暂无音乐，快去添加吧～"
        rvMusic.setEmptyView(emptyView)

        (rvMusic.originView as RecyclerViewWrapper).setEmptyVisible(mAdapter.isEmpty)

        tvPlayOrder.text = "顺序"
        DensityUtils.setCompoundDrawables(tvPlayOrder, R.mipmap.icon_music_order_loop, 0, 0, 0)
        // Resets the player's mode every time the view is set up, keeping it in step with the
        // order label set just above.
        musicPlayer.playMode = 0

        mAdapter.addOnItemClickListener { item: Any, pos: Int ->
            (item as MMusicDetail).apply {
                // Clicks that arrive within the throttle interval are ignored, so a rapid double
                // tap cannot pause and resume in one go.
                if (mMotionFilter.checkInterval()) {
                    // Tapping the item the player already has selected toggles between pause and
                    // play. Any other item starts playback at its adapter position, which only
                    // works while the adapter and playlist are filled in the same order.
                    if (isZegoPlaySelected) {
                        if (musicPlayer.isPlaying) {
                            musicPlayer.pause()
                        } else {
                            musicPlayer.play()
                        }
                    } else {
                        musicPlayer.playMusicFromIndex(pos)
                    }
                }
            }
        }

        val details = ArrayList<MMusicDetail>()
        var delete = false
        // drop stored entries whose local file is no longer valid
        (MusicStorage.localDownloadRegistry as KeyIndexStore).keys().sortedArray().forEach {
            MusicStorage.localDownloadRegistry.get(it, MMusicDetail::class.java)!!.let { d ->
                if (!d.localPath.isValidPath()) {
                    delete = true
                    MusicStorage.localDownloadRegistry.remove(it)
                } else {
                    details.add(d)
                }
            }
        }
        // Commits once after the loop rather than after each removal. If no entry was invalid,
        // nothing is committed.
        if (delete) MusicStorage.localDownloadRegistry.commit()
        details.forEach {
            ZegoMusicResource(it.localPath, it.name).apply {
                resourceDetails[this] = it
                musicPlayer.addMusicsToCurrentPlaylist(this)
                mAdapter.addItem(it)
            }
        }

        // If there are no valid entries, the state and count labels keep the text the layout gives
        // them.
        if (details.size > 0) {
            tvPlayState.text = "已暂停"
            tvMusicCount.text = "(共${details.size}首)"
        }
    }

    override fun onProgressChanged(seekParams: SeekChangeEvent?) {
        seekParams?.let {
            // Progress is passed straight through as the volume, so the bar's range sets the
            // volume range.
            musicPlayer.setMusicVolume(it.progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: TickSeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: TickSeekBar?) {
    }
}
