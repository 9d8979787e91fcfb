/*
 * Lets the user browse music categories in tabs, preview tracks, and pick tracks to return to the
 * caller. Categories load from the server into a view pager, and every tab is a LiveMusicListPager
 * that shares one PagerMusicCallBack. That callback drives a single LiveMusicPlayer and tracks
 * which row holder is playing, and player events set isPlaying on that row. Picked tracks collect
 * in waitingAddMusicList, which is set as the result on finish. onSetupView must create the player
 * before visibility changes or taps reach the many musicPlayer!! calls.
 */
package com.prilanor.android.module.micchat.music.lib

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.entity.MMusicCate
import com.prilanor.android.module.entity.MMusicDetail
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.music.list.SerializableMusicList
import java.io.Serializable
import kotlinx.android.synthetic.main.pager_live_music.*
import com.prilanor.android.module.live.http.FollowService
import com.prilanor.android.utils.StringUtils
import com.prilanor.android.app.pager.FragmentPagerBase

class LiveMusicLibPager : LocalPagerBase() {
    /**
     * Set only when hiding paused an active playback, so showing the pager again resumes only what
     * the user was actually hearing.
     */
    private var resumePlayback: Boolean = false
    private val liveClient by lazy { FollowService(this) }
    private var musicPlayer: LiveMusicPlayer? = null
    /**
     * Row last tapped; both player listeners write isPlaying onto its item, so at most one row
     * shows as playing.
     */
    private var playingHolder: LiveMusicListAdapter.VH? = null
    /**
     * Tracks the caller already had, read from the "entity" argument in onSetupView; isSelected
     * reads it, so it must not run before setup.
     */
    private lateinit var initialMusicData: ArrayList<MMusicDetail>
    private val bgmVpAdapter by lazy { LiveBgmVpAdapter(this) }
    /**
     * Tracks picked in this pager only, handed back whole through setResult.
     */
    private val waitingAddMusicList by lazy { SerializableMusicList() }

    override fun bindLayout(): Int {
        return R.layout.pager_live_music
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        // Category names and ids are passed as two parallel lists in server order; each page is
        // later built from one id.
        liveClient.engine.get(liveClient.generateAPIUrl("live/music/cats"), null, object : HttpClientBase.SidArrayCallback<MMusicCate>() {
            override fun onSuccess(sid: String, list: List<MMusicCate>, msg: String?) {
                bgmVpAdapter.resetItems(list.map { it.name }, list.map { it.id })
            }
        })
    }

    override fun onPerformDestroy() {
        super.onPerformDestroy()
        musicPlayer?.release()
    }

    override fun onPerformExit(unusual: Boolean) {
        super.onPerformExit(unusual)
        musicPlayer?.release()
    }

    override fun onRequestFinish(anim: Boolean): Boolean {
        // The result is set before finishing, so the caller gets the picked list even when it is
        // empty.
        setResult(waitingAddMusicList)
        return super.onRequestFinish(anim)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        titleBar.driverLineView.visibility = View.GONE
        // The argument must be a SerializableMusicList; any other type makes this cast throw.
        val oldMusic: SerializableMusicList = getArgument<SerializableMusicList>("entity") as SerializableMusicList
        initialMusicData = oldMusic.musicData

        musicPlayer = LiveMusicPlayer(theActivity)
        vpMusic.adapter = bgmVpAdapter
        vpMusic.requestDisallowInterceptTouchEvent(true)
        tabMusic.setViewPager(vpMusic)

        // Playback starts on prepare only while visible; a track prepared while hidden stays
        // stopped and its row is not marked.
        musicPlayer!!.listener = object : PlayerListener() {
            override fun onPrepared() {
                if (isVisibleToUser()) {
                    musicPlayer!!.start()
                    playingHolder?.let { holder ->
                        (holder.item as MMusicDetail?)?.isPlaying = true
                        holder.updateView()
                    }
                }
            }
        }
        musicPlayer!!.setup()

        // Mirrors every play or pause reported for the player, such as from togglePlay, onto the
        // current row.
        val stateListener = object : PlayStateObserver.Listener() {
            override fun onPlayStateChanged(playing: Boolean) {
                playingHolder?.let { holder ->
                    (holder.item as MMusicDetail?)?.isPlaying = playing
                    holder.updateView()
                }
            }
        }
        musicPlayer!!.initPlayer()
        PlayStateObserver(musicPlayer!!, musicPlayer!!.mediaPlayer, stateListener)

    }

    // Pauses playback while hidden and resumes it when the pager becomes visible again.
    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // Example: hidden while playing pauses and sets resumePlayback true; showing again
        // restarts. Hidden while paused sets it false, so nothing restarts.
        if (visible) {
            if (musicPlayer!!.isPrepared() && resumePlayback) {
                musicPlayer!!.start()
            }
        } else {
            if (musicPlayer!!.isPrepared() && musicPlayer!!.isPlaying()) {
                musicPlayer!!.pause()
                resumePlayback = true
            } else {
                resumePlayback = false
            }
        }
    }

    inner class LiveBgmVpAdapter(vc: ViewComponent) : FragmentPagerBase(vc) {
        /**
         * One callback serves every tab, so selection and the playing row span all categories.
         */
        private val pagerCallBack by lazy { PagerMusicCallBack() }

        /**
         * The position is unused; the page is keyed only by the category id cast to String.
         */
        override fun onCreate(position: Int, serializable: Serializable): Fragment {
            return (pagerCallBack).let {
                LiveMusicListPager().apply {
                    this.cateId = serializable as String
                    listener = it
                }
            }
        }

        override fun isSaveInstance(position: Int): Boolean {
            return true
        }
    }

    inner class PagerMusicCallBack : LiveMusicListPager.MusicActionListener {
        override fun onSelect(mMusicDetail: MMusicDetail) {
            // Appends without an id check; pages learn a track is taken through isSelected.
            waitingAddMusicList.musicData.add(mMusicDetail)
        }

        override fun isSelected(mMusicDetail: MMusicDetail): Boolean {
            // Matches by id, so a track from the caller's list or picked in any tab counts as
            // selected.
            if (initialMusicData.find { it.id == mMusicDetail.id } != null) {
                return true
            }
            if (waitingAddMusicList.musicData.find { it.id == mMusicDetail.id } != null) {
                return true
            }
            return false
        }

        /**
         * Category of the last-tapped track, checked by onRefreshCate.
         */
        private var cateId: String = ""

        override fun onTagClick(data: MMusicDetail, holder: LiveMusicListAdapter.VH) {
            // Tapping the playing row toggles it once prepared; another row clears the old row's
            // flag and prepares the new track, which onPrepared then starts.
            if (holder == playingHolder) {
                if (musicPlayer!!.isPrepared()) {
                    musicPlayer!!.togglePlay()
                }
            } else {
                playingHolder?.let {
                    (it.item as MMusicDetail?)?.isPlaying = false
                    it.updateView()
                }
                val wavPath = data.musicUrl
                // A non-empty localPath wins over the remote musicUrl.
                val path = if (StringUtils.isNotEmpty(data.localPath)) data.localPath else wavPath
                musicPlayer!!.setDataSource(path)
                musicPlayer!!.prepare()
            }
            playingHolder = holder
            cateId = data.cateId
        }

        override fun onRefreshCate(couldRefreshCate: String) {
            // Only a refresh of the last-tapped track's category pauses playback.
            if (couldRefreshCate == cateId) {
                if (musicPlayer!!.isPrepared()) {
                    musicPlayer!!.pause()
                }
            }
        }
    }
}
