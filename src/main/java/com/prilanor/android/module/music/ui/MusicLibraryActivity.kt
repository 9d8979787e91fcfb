/*
 * Shows a music library screen: a tabbed ViewPager of category pages under a title bar whose right
 * option opens local music after a storage-write permission check. performSetupView reads the id,
 * duration and type arguments, binds the pager and calls loadCategories. loadCategories adds two
 * fixed tabs, then fetches server categories and jumps to the tab whose id matches the requested
 * music id. canFinish intercepts back navigation while the native search fragment is visible,
 * resetting it and restoring the tabs instead of finishing. Import events on the main thread post
 * a task that shows the import dialog.
 */
package com.prilanor.android.module.music.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.MusicType
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.music.R
import com.prilanor.android.module.music.adapter.RvMusicAdapter
import com.prilanor.android.module.music.fragment.BaseMusicListFragment
import com.prilanor.android.module.music.fragment.NativeMusicFragment
import com.prilanor.android.module.widget.CommonTitleBar
import com.selvinor.SelneLio.model.MusicCate
import com.prilanor.android.data.KeyValuePair
import java.io.Serializable
import app.handler.KeyboardUtils
import app.http.banner.MusicClient
import common.core.app.music.ui.event.ImportMusicEvent
import common.core.app.music.ui.event.MusicLibraryEvent
import app.music.library.LibraryLoadCallback
import app.music.library.ShowImportDialogTask
import app.music.library.ShowLocalMusicTask
import app.music.list.MusicPagerAdapter
import kotlinx.android.synthetic.main.act_music_lib.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.AppUtils
class MusicLibraryActivity : LocalActivityBase() {
    companion object {
        const val DEFAULT_PAGE = 0
    }

    /**
     * Defaults to ConfigService. AutoWired marks it for injection, and Transient keeps the field
     * out of Java serialization.
     */
    @Transient
    @AutoWired
    var configApi: ConfigAPI = ConfigService

    val httpClient by lazy {
        MusicClient(this)
    }

    /**
     * The adapter is lazy and takes duration as it is at first access, so performSetupView reads
     * duration before it binds dtViewPager.
     */
    val adapter by lazy {
        MusicPagerAdapter(supportFragmentManager, duration)
    }

    /**
     * When this is null or not visible to the user, canFinish returns the base result unchanged.
     */
    var nativeFragment: NativeMusicFragment? = null

    /**
     * This is true only when the type argument equals MUSIC_TYPE_MUXER. It decides which second
     * tab loadCategories adds and whether that tab is selected.
     */
    var isMuxerMode = false
    var duration: Long = 0L
    var musicId: String = ""

    override fun performPreLoad(bundle: Bundle?) {
        super.performPreLoad(bundle)
        setColors(getAppColor(R.color.black_1818), Color.BLACK)
    }

    override fun canFinish(stuff: Boolean): Boolean {
        var canFinish = super.canFinish(stuff)

        // A visible search page is closed instead of finishing the activity
        val specialFragment = nativeFragment?.takeIf {
            it.isVisibleToUser()
        }?.also {
            // Marks the page under the current tab as visible to the user again, because the
            // search fragment is about to be hidden over it.
            val fragment = adapter.getItem(dtViewPager.currentItem) as BaseMusicListFragment<*>
            fragment.setUserVisibleHint(true)

            // commitAllowingStateLoss lets the hide go through even after state has been saved,
            // though the change can then be lost on restore.
            supportFragmentManager.beginTransaction().hide(it)
                .commitAllowingStateLoss()
            it.rvData.originView.scrollToPosition(0)
            // Clears the search results and stops the shared player so no search preview keeps
            // playing once the page closes.
            it.adapter?.let { musicAdapter ->
                musicAdapter.clearAll()
                RvMusicAdapter.sharedMusicPlayer?.player?.stop()
            }
            it.etSearch.setText("")
            KeyboardUtils.hideSoftInput(it.getTheActivity(), it.etSearch)
            it.showResultView()

            pstsTabs.visibility = View.VISIBLE
            dtViewPager.visibility = View.VISIBLE

            titleBar.setTitle(getString(R.string.tpl_music_lib_title))
            titleBar.showRightOption()

            canFinish = false
        }

        // While search is visible this returns false even if the base allows finishing; otherwise
        // the base result passes through.
        return specialFragment == null && canFinish
    }

    override fun getLayoutResId(): Int =
        R.layout.act_music_lib

    override fun performSetupView(view: View, bundle: Bundle?) {
        super.performSetupView(view, bundle)
        // These keys match the extras MusicService.open puts, with an empty id and zero duration
        // given as fallbacks.
        musicId = getArgument("id", "")
        duration = getArgument("duration", 0L)

        // The type is checked only when the key is present; without it isMuxerMode stays false.
        if (keySet().contains("type")) {
            isMuxerMode = (MusicType.MUSIC_TYPE_MUXER == arguments.bundle.getSerializable("type"))
                .also {
                    if (it) {
                        dispatchActivity<com.selvinor.SelneLio.model.Mmusic>(MusicLibraryActivity::class.java, null)
                            .then(LibraryLoadCallback(
                                this
                            ))
                    }
                }
        }

        titleBar.setCallback(object : CommonTitleBar.Callback2() {
            override fun onRightOptionClick() {
                AppUtils.checkPermissions(
                    this@MusicLibraryActivity,
                    ShowLocalMusicTask(
                        this@MusicLibraryActivity
                    ),
                    LocalPermissionManager.Permission.StorageWrite
                )
            }
        })
        titleBar.setLeftBackDrawble(R.drawable.ic_title_bar_back)
        titleBar.setTitleColor(R.color.white)
        titleBar.setOptionColor(R.color.gray_c2c2)
        titleBar.setBackgroundResource(R.color.black_1818)

        dtViewPager.apply {
            adapter = this@MusicLibraryActivity.adapter
            requestDisallowInterceptTouchEvent(true)
        }
        pstsTabs.setViewPager(dtViewPager)
        dtViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                adapter.refreshFragments()
            }
        })

        loadCategories()
    }

    fun loadCategories() {
        // The recommend tab is always added first. The second tab's title uses the configured
        // local_music_name when it is non-empty and the built-in string otherwise.
        adapter.addItem("", MusicCate("intro", getString(R.string.recommend)))
        val config = configApi.config

        // Both branches add one tab titled the same way. They differ in category id, and only
        // muxer mode preselects the tab.
        if (isMuxerMode) {
            adapter.addItem(
                "",
                MusicCate(
                    "video_music",
                    config.local_music_name.takeIf { !it.isNullOrEmpty() }
                        ?: getString(R.string.tpl_music_lib_video_music))
            )
            // Index 1 is the tab just added, so muxer mode opens on it.
            dtViewPager.currentItem = 1
        } else {
            adapter.addItem(
                "",
                MusicCate(
                    "music_lib",
                    config.local_music_name.takeIf { !it.isNullOrEmpty() }
                        ?: getString(R.string.tpl_music_lib_video_music))
            )
        }

        httpClient.fetchMusicCategories(object :
            HttpClientBase.ArrayCallback<MusicCate>() {
            override fun onSuccess(data: List<MusicCate>, extra: String?) {
                if (musicId.isNotEmpty()) {
                    var pos = -1
                    val adapter = adapter
                    // The search below walks adapter.items after setItems, so it sees the list as
                    // the adapter holds it at that point.
                    adapter.setItems(data.map { KeyValuePair<String, Serializable>(it.name, it) })
                    if (adapter.count > 0) {
                        // This finds the first item whose category id equals musicId. For example,
                        // with ids x, y, z and musicId z, the loop breaks with i at 3, giving pos
                        // 2.
                        var i = 0
                        do {
                            val item = adapter.items[i++]
                            if ((item.value as MusicCate).id == musicId) {
                                pos = i - 1
                                break
                            }
                        } while (i != adapter.count)
                    }
                    // A match at index 0 and a miss (-1) both leave the current page unchanged.
                    if (pos > 0) {
                        dtViewPager.currentItem = pos
                    }

                    // Once musicId is cleared, any later success takes the else branch and never
                    // jumps to a tab again.
                    musicId = ""
                } else {
                    this@MusicLibraryActivity.adapter.setItems(data.map { KeyValuePair<String, Serializable>(it.name, it) })
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ImportMusicEvent?) {
        // The event's contents are not read; the event only causes ShowImportDialogTask to be
        // queued for this activity through postUI.
        postUI(ShowImportDialogTask(this))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MusicLibraryEvent?) {
    }
}
