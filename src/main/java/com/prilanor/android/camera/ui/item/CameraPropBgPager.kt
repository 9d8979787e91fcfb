/*
 * Lets the user pick a device picture or video as the camera prop's background; pictures are
 * applied at once, while videos first pass through the clip screen. The clip screen is bounded by
 * the current music length or the record duration. Entities are cached per uri in albumData, so a
 * clip range chosen once is kept across rescans. The list is rebuilt from a media scan at setup
 * and whenever the pager becomes visible, with the store video (if any) first. Check state lives
 * both in the adapter and in the entities' isChecked flags, and propListener clears both when the
 * provider reports a prop change.
 */
package com.prilanor.android.camera.ui.item

import com.prilanor.android.camera.provider.obtainCameraProvider
import app.common.core.camera.log.EffectLogger
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.pager.PagerActivity
import com.prilanor.android.camera.entity.CameraPropBgEntity
import com.prilanor.android.camera.entity.PropItemEntity
import com.prilanor.android.camera.ui.item.adapter.CameraPropBgAdapter
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.Size2D
import com.prilanor.android.media.content.MediaScanner
import com.prilanor.android.media.content.MediaStoreService
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.MediaServiceAPI
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.camera.R
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import java.util.Comparator
import java.util.HashMap
import kotlin.math.min
import app.log2.Logger
import app.common.core.camera.callback.MakeupListener
import app.util.AppUtils
import com.prilanor.android.utils.StringUtils
import app.recycler.adapter.ItemCheckFilter as ItemCheckCallback
import com.prilanor.android.view.recycler.OnItemClickListener
import com.prilanor.android.utils.ViewUtils

class CameraPropBgPager : LocalPagerStaticBase() {

    /**
     * Supplies the supported mime types that mediaFilter passes to the default filter.
     */
    @AutoWired
    @Transient
    var configApi: ConfigAPI =
        Componentization.get(ConfigAPI::class.java)

    @AutoWired
    @Transient
    var albumApi: AlbumAPI =
        Componentization.get(AlbumAPI::class.java)

    /**
     * Used for the rotation check, the clip screen and the video store screen.
     */
    @AutoWired
    @Transient
    var mediaServiceApi: MediaServiceAPI =
        Componentization.get(MediaServiceAPI::class.java)

    companion object {
        const val DEFAULT_INDEX = 0

        // Only videos of 3 s to 30 min go on; the rest get a toast. The clip limit is the music
        // length when it is 1 to 60000 ms, 60000 when the music is longer, and otherwise the
        // record duration. For example, 45000 ms of music gives 45000, 90000 ms gives 60000, and
        // no music or a length of 0 gives recordDuration.
        fun openVideoClip(pager: CameraPropBgPager, component: CameraPropBgEntity) {
            val mediaFile = component.mediaFile
            if (mediaFile.duration < 3000) {
                pager.showToast(pager.getAppString(R.string.camera_choose_video_3s))
                return
            }
            if (mediaFile.duration > 1800000) {
                pager.showToast(pager.getAppString(R.string.camera_choose_video_30m))
                return
            }
            // Without a PagerActivity on top, nothing opens and no toast is shown.
            val activity = Navigation.getVisibleActivity() as? PagerActivity
            if (activity == null) return
            val maxDuration: Long = if (pager.provider.config.musicInfo != null &&
                pager.provider.config.musicInfo!!.lengthMs() in 1..60000
            ) {
                pager.provider.config.musicInfo!!.lengthMs().toLong()
            } else if (pager.provider.config.musicInfo != null &&
                pager.provider.config.musicInfo!!.lengthMs() > 60000
            ) {
                60000
            } else {
                pager.provider.config.recordDuration.toLong()
            }
            // A range kept from an earlier clip is reused. Otherwise the window is centred: a
            // 20000 ms video with a 15000 limit starts at 2500 and lasts 15000, while a 10000 ms
            // video starts at 0 and lasts 10000.
            val customClip = component.clipStart >= 0 && component.clipDuration > 0
            val startTime: Long = if (customClip) {
                component.clipStart.toLong()
            } else {
                if (mediaFile.duration > maxDuration) {
                    (mediaFile.duration - maxDuration) / 2
                } else {
                    0L
                }
            }
            val clipDuration: Long =
                if (customClip) component.clipDuration.toLong() else min(mediaFile.duration, maxDuration)
            val originSize =
                Size2D(mediaFile.width, mediaFile.height)
            originSize.ratio()
            // When the rotation reverses the aspect ratio, width and height are swapped, so the
            // shorter side below is measured on the frame as shown.
            val rotateSize = if (true == pager.mediaServiceApi.isAspectRatioReverse(mediaFile.rotation)) {
                Size2D(mediaFile.height, mediaFile.width)
            } else {
                originSize
            }
            // A shorter side above 576 gives 720x1280, so a 1080x1920 video gets 720x1280 and a
            // 480x854 video gets 576x1024.
            val outSize: Size2D = if (min(
                    rotateSize.height,
                    rotateSize.width
                ) > 576
            ) Size2D(720, 1280) else {
                Size2D(576, 1024)
            }
            pager.mediaServiceApi.forwardVideoClip(
                activity,
                false,
                false,
                mediaFile.uri,
                true,
                false,
                outSize,
                true,
                1,
                false,
                false,
                3000,
                maxDuration,
                1,
                startTime,
                clipDuration,
                {
                    // The range check fails, with a toast giving the limit in seconds, only when
                    // the first range exceeds the limit by more than 99 ms. With a 15000 limit, a
                    // range of 15099 passes and 15100 fails.
                    var result = true
                    if (it.isNotEmpty() && it[0].endTime - it[0].startTime > maxDuration + 99) {
                        result = false
                        pager.showToast("上传视频只能是${maxDuration / 1000}秒哦~")
                    }
                    result
                },
                {
                    // Stores the clip path and range on the entity for that uri. An entity in the
                    // list is scrolled to and applied. Otherwise the albumData entry is updated or
                    // created, the list is unchecked and the entity is applied. The callback
                    // returns false only when the first result is missing or has no path.
                    if (it.isNotEmpty() && StringUtils.isNotEmpty(it[0].path)) {
                        var findComponent = pager.adapter.getItems(true).firstOrNull { item -> item.mediaFile.uri == it[0].uri }
                        if (findComponent != null) {
                            findComponent.clipPath = it[0].path
                            findComponent.clipStart = it[0].startTime
                            findComponent.clipDuration = it[0].endTime - it[0].startTime
                            pager.scrollToItem(findComponent)
                            finishAndApply(pager, findComponent)
                        } else {
                            findComponent = pager.albumData[it[0].uri]
                            if (findComponent != null) {
                                findComponent.clipPath = it[0].path
                                findComponent.clipStart = it[0].startTime
                                findComponent.clipDuration = it[0].endTime - it[0].startTime
                                pager.albumData[it[0].uri] = findComponent
                            } else {
                                findComponent = CameraPropBgEntity(it[0].uri)
                                findComponent.clipPath = it[0].path
                                findComponent.clipStart = it[0].startTime
                                findComponent.clipDuration = it[0].endTime - it[0].startTime
                                pager.albumData[it[0].uri] = findComponent
                            }
                            pager.adapter.uncheckAll()
                            finishAndApply(pager, findComponent)
                        }
                        true
                    } else {
                        false
                    }
                })
        }

        // Closes the pagers above this pager's class before the background is applied.
        fun finishAndApply(pager: CameraPropBgPager, component: CameraPropBgEntity) {
            AppUtils.finishPagersAbove(pager, pager.pager.javaClass, null)
            pager.applyProp(component)
        }
    }

    /**
     * Shared camera provider: it gives the current prop, sets the background and holds the
     * controller callbacks.
     */
    val provider by lazy {
        obtainCameraProvider(
            this
        )
    }

    val adapter by lazy { CameraPropBgAdapter(this) }
    /**
     * Keyed by media uri; the entity found here is reused, so its clip path, start and duration
     * survive each rescan.
     */
    val albumData = HashMap<String, CameraPropBgEntity>()
    /**
     * Videos picked from the video store; loadMediaData puts the first one at the head of the
     * list.
     */
    internal val videoFromStore = ArrayList<CameraPropBgEntity>()

    override fun bindLayout(): Int {
        return R.layout.pager_camera_prop_bg_layout
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        // The controller callback added here is removed in onPerformExit.
        requireView().findViewById<RecyclerViewWrapper>(R.id.rvPropBg)
            .setAdapter(adapter)
        adapter.addOnItemClickListener(itemClickListener)
        adapter.checkFilter = itemCheckListener
        loadMediaData()
        provider.addControllerCallback(propListener)
    }

    /**
     * Types other than 1 and 2 return early, so the clicked item is not checked.
     */
    private val itemClickListener =
        OnItemClickListener<CameraPropBgEntity> { it, i ->
            // media type 1 is an image, 2 a video
            when (it.mediaFile.type) {
                1 -> {
                    applyProp(it)
                }
                2 -> {
                    openVideoClip(
                        this@CameraPropBgPager,
                        it
                    )
                }
                else -> return@OnItemClickListener
            }
            adapter.setItemChecked(i, true)
        }

    /**
     * Sets isChecked on the cached album and store entities, true only for the one sharing the
     * checked item's uri, so loadMediaData can restore the check; it always returns true.
     */
    private val itemCheckListener =
        ItemCheckCallback<CameraPropBgEntity> { t, position, checked ->
            albumData.values.forEach {
                it.isChecked = it.mediaFile.uri == t.mediaFile.uri
            }
            videoFromStore.forEach {
                it.isChecked = it.mediaFile.uri == t.mediaFile.uri
            }
            true
        }

    /**
     * The album button: one picture or video of the device; a picture is the background at once,
     * a video goes through the clip screen first. The list's selection is cleared.
     */
    fun openAlbum() {
        val config = com.prilanor.android.entity.album.AlbumScanConfig(0, 1, 1, false, mediaFilter)
        config.matteEnable = false
        config.setSelector(object : com.prilanor.android.entity.album.AlbumScanConfig.AlbumSelector {
            override fun onSelect(file: com.prilanor.android.media.content.MediaFile): Boolean {
                // The entity is reused through albumData, so an earlier clip range for this uri is
                // kept.
                val entity = albumData.getOrPut(file.uri) { CameraPropBgEntity(file) }
                if (2 == file.type) openVideoClip(this@CameraPropBgPager, entity) else applyProp(entity)
                return true
            }
        })
        albumApi.openAlbum(this, com.prilanor.android.module.api.OpenAlbumParams(config))
        adapter.uncheckAll()
    }

    /** The video store button: the picked video goes first in the list, through the clip screen. */
    fun openVideoStore() {
        mediaServiceApi.forwardVideoStore(this, OpenVideoStoreCallback(this))
    }

    /**
     * The new background takes over the current prop's id, or null when no prop is set.
     */
    fun applyProp(component: CameraPropBgEntity) {
        val oldProp = provider.currentProp
        component.id = oldProp?.id
        provider.setPropBackground(component, true)
        // hide the prop controller and notify its callbacks
        val cameraProvider = provider
        EffectLogger.log("hidePropController", "", cameraProvider.logTag)
        // Every registered controller callback is told to hide the prop controller.
        cameraProvider.controllerCallbacks.forEach {
            it.onHidePropController()
        }
    }

    fun scrollToItem(component: CameraPropBgEntity) {
        adapter.checkItem(component)
        // Scrolls to the item after the chosen one, clamped to the last position. The offset is half the
        // container width, minus twice the add button's width, plus its right margin. For example,
        // 1080/2 - 2*100 + 20 = 360.
        var index = adapter.indexOfItem(component) + 1
        // The clamp keeps the target in range: with 5 items and the last one chosen, 4 + 1 = 5
        // becomes 4.
        if (index >= adapter.itemCount) {
            index = adapter.itemCount - 1
        }
        val layoutManager =
            requireView().findViewById<RecyclerViewWrapper>(R.id.rvPropBg).layoutManager
        val offset = (container?.width ?: 0) / 2 - requireView().findViewById<TextView>(R.id.ivAdd).width * 2 +
                ((requireView().findViewById<TextView>(R.id.ivAdd).layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, offset)
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        // The reload waits until setup is done and is posted through postVisible.
        if (isSetup && isVisible) {
            postVisible { loadMediaData() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPerformExit(dead: Boolean) {
        super.onPerformExit(dead)
        // Pairs with addControllerCallback in onSetupView.
        provider.removeControllerCallback(propListener)
    }

    /**
     * On any prop change the list is unchecked and every cached album and store entity is reset.
     */
    private val propListener = object : MakeupListener {
        override fun onPropSet(
            propItemEntity: PropItemEntity?,
            isBg: Boolean,
            resetViewProp: Boolean
        ) {
            adapter.uncheckAll()
            albumData.values.forEach {
                it.reset()
            }
            videoFromStore.forEach {
                it.reset()
            }
        }
    }

    fun loadMediaData() {
        val context = theActivity
        // The scan's files (all groups together) become the page's entities; one already made for
        // a uri (with its clip) is reused.
        val callback = MediaScanner.ScanResultListener { files, _ ->
            val data = ArrayList<CameraPropBgEntity>()
            // A uri that appears in several scan groups is added only once.
            val seen = HashSet<String>()
            for (list in files.values) for (file in list) {
                if (!seen.add(file.uri)) continue
                data.add(albumData.getOrPut(file.uri) { CameraPropBgEntity(file) })
            }
            adapter.clear()
            if (videoFromStore.isNotEmpty()) {
                adapter.addItem(videoFromStore[DEFAULT_INDEX])
            }
            adapter.appendItems(data)
            // After the rebuild, the first entity still flagged isChecked is checked again in the
            // adapter.
            for (item in adapter.getItems(true)) {
                if (item.isChecked) {
                    adapter.checkItem(item)
                    break
                }
            }
        }
        // start the media store service first when it is not running yet
        MediaStoreService.scheduleScan(context, handler, true, 0, 1, 1, mediaFilter, null, callback)
    }

    /**
     * Beyond the default mime filter, pictures need a shorter side above 50 px and videos a
     * duration above 1000 ms, so a 40x800 picture or a 900 ms video is left out.
     */
    private val mediaFilter =
        MediaScanner.MediaFilter {
            val supportTypes =
                configApi.config.supportMimetypes
            val result = it.defaultFilter(supportTypes)
            // media type 1 is an image, 2 a video
            result && (1 == it.type && it.width.coerceAtMost(it.height) > 50 ||
                    2 == it.type && it.duration > 1000)
        }

    /**
     * Puts "MediaScanner.allInOne" before every other name and orders the rest ignoring case.
     */
    private val nameComparator =
        Comparator<String> { o1, o2 ->
            when {
                "MediaScanner.allInOne" == o1 -> -1
                "MediaScanner.allInOne" == o2 -> 1
                else -> o1.compareTo(o2, ignoreCase = true)
            }
        }
}
