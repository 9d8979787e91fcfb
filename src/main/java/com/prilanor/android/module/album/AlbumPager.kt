/*
 * Shows the device's photos and videos in a grid and lets the user pick files from it. onPreLoad
 * creates the adapters and starts a MediaStoreService scan. When the config enables mattes, it
 * also starts a matte-store scan on TaskExecutor. onResult stores the grouped result, and
 * buildBucketList turns it into buckets or a flat list off the main thread, then posts the UI
 * updates. Taps go through FileSelector, which validates a file and then returns it or adds it to
 * the pick bar. In new-UI mode, selections instead arrive as EventBus SelectionEvents, which fill
 * the albumVideoAdapter tray. onSetupView uses the adapters created in onPreLoad, so onPreLoad
 * must run first.
 */
package com.prilanor.android.module.album

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.OnClick
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.DataKits
import com.prilanor.android.data.Size2D
import com.prilanor.android.entity.album.AlbumConfig
import com.prilanor.android.entity.album.MatteFile
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.media.content.MediaScanner
import com.prilanor.android.media.content.MediaStoreService
import com.prilanor.android.module.api.ADAPI
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.MediaEntryAPI
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.view.core.checked.CheckTextView
import com.prilanor.android.view.recycler.CheckMode
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import java.io.Serializable
import java.util.Collections
import kotlin.math.max
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.prilanor.android.app.core.ActivityCallback
import com.prilanor.android.utils.TaskExecutor
import common.android.kit.view.util.gone
import common.android.kit.view.util.setCompoundDrawables
import common.android.kit.view.util.visible
import common.android.kit.view.recycler.ItemCheckCallback
import com.prilanor.android.view.recycler.OnItemClickListener
import com.prilanor.android.utils.StringUtils
import common.android.kit.media.MediaProbe
import common.android.kit.album.core.AdapterFinishCallback
import common.android.kit.album.core.AlbumDefaults
import common.android.kit.album.core.AlbumMatteCallback
import common.android.kit.album.core.BucketItem
import common.android.kit.album.core.CounterUpdater
import common.android.kit.album.core.MatteComparator
import app.webview.bridge2.PermissionCallback
import common.android.kit.album.core.SelectionEvent
import app.media.api.MatteStore
import com.prilanor.android.utils.ViewUtils
import widget.click.ClickGuard

/**
 * The pager is its own scan listener and default media filter, so MediaStoreService calls back
 * into onFilter and onResult on this instance.
 */
class AlbumPager : LocalPagerBase(), MediaScanner.ScanResultListener, MediaScanner.MediaFilter {
    @AutoWired
    @Transient
    private val albumAPI: AlbumAPI =
        Componentization.get<AlbumAPI>(AlbumAPI::class.java)

    @AutoWired
    @Transient
    private val configAPI: ConfigAPI =
        Componentization.get<ConfigAPI>(ConfigAPI::class.java)

    @AutoWired
    @Transient
    private val adAPI: ADAPI = Componentization.get<ADAPI>(ADAPI::class.java)

    @AutoWired
    @Transient
    private val mediaEntryAPI: MediaEntryAPI =
        Componentization.get<MediaEntryAPI>(MediaEntryAPI::class.java)

    /**
     * Filled from the navigation parameter "entity". onPreLoad replaces null with a default
     * config, and every later access relies on that through !!.
     */
    @Navigation.Params("entity")
    @JvmField
    var albumConfig: AlbumConfig? = null
    /**
     * These four fields are assigned in the init block at the end of the class, after all property
     * initializers above it have run.
     */
    private val bucketSelector: BucketSelector
    private val fileSelector: FileSelector
    private val pickBarUpdateCallback: PickBarCallback
    private val pickResult: MutableList<MediaFile>
    /**
     * The main grid. It holds plain files, the camera tile, the matte entries and the cut-body
     * entry.
     */
    lateinit var albumCommonAdapter: AlbumCommonAdapter
    private lateinit var bucketAdapter: AlbumBucketAdapter

    private lateinit var albumPickAdapter: AlbumPickAdapter

    @JvmField
    @BindView(R2.id.rv_pick_bar)
    var rvPickBar: RecyclerViewWrapper? = null

    /**
     * The selection tray used in new-UI mode. The order of its items sets each item's
     * selectedIndex, starting at 1.
     */
    private lateinit var albumVideoAdapter: AlbumVideoAdapter

    @BindView(3760)
    lateinit var rvVideos: RecyclerViewWrapper

    /**
     * Maps each scan key to its files. scanSortedKey is the same list object that buildBucketList
     * sorts in place, so after that sort its first entry is the all-in-one key whenever that key
     * exists.
     */
    private var scanResult: ArrayMap<String?, ArrayList<MediaFile?>?>? = null
    private var scanSortedKey: ArrayList<String?>? = null

    @BindView(4115)
    lateinit var tvOk: TextView

    @BindView(3400)
    lateinit var clPickBar: ConstraintLayout

    @BindView(3488)
    lateinit var flMenu: FrameLayout

    @BindView(3581)
    lateinit var llMenu: View

    override fun bindLayout(): Int {
        return R.layout.album_pager
    }

    /**
     * Keeps only files whose default filter accepts the mime types listed in the app config.
     */
    override fun onFilter(file: MediaFile): Boolean {
        return file.defaultFilter(configAPI.getConfig().getSupportMimetypes())
    }

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        if (albumConfig == null) {
            // Fallback config used when navigation supplied none. It keeps every later
            // albumConfig!! access from failing.
            albumConfig = AlbumConfig(4, 0, 1, 1, 1, true, false, AlbumDefaults.DEFAULT)
        }
        albumCommonAdapter =
            AlbumCommonAdapter(this)
        albumCommonAdapter.addOnItemClickListener(fileSelector)
        albumCommonAdapter.setPreloadSettings(36, true)
        bucketAdapter =
            AlbumBucketAdapter(this)
        bucketAdapter.setOnItemCheckCallback(bucketSelector)
        albumPickAdapter =
            AlbumPickAdapter(this, pickBarUpdateCallback)
        albumVideoAdapter = AlbumVideoAdapter(this)
        // With the pick bar on, a pickCount of 1 gives Single and any other count gives Multiple;
        // with the pick bar off, the mode is None. New UI always forces Multiple, so
        // pickBarEnable=true with pickCount=9 and useNewUi=true still yields Multiple.
        val modeSetting: CheckMode =
            if (albumConfig!!.pickBarEnable) {
                if (1 == albumConfig!!.pickCount) {
                    CheckMode.Single
                } else {
                    CheckMode.Multiple
                }
            } else {
                CheckMode.None
            }
        albumCommonAdapter.setCheckMode(if (albumConfig!!.useNewUi) CheckMode.Multiple else modeSetting, albumConfig!!.pickCount)
        logcat.d("开始扫描相册")
        // Uses the config's own filter when it has one, otherwise this pager's onFilter; the
        // result is delivered to onResult on this pager.
        MediaStoreService.scan(context, getHandler(), true, albumConfig!!.scanType, albumConfig!!.assortMode, albumConfig!!.orderType, if (albumConfig!!.filter == null) this else albumConfig!!.filter, null, this)
        // The flag is raised here, before the task is queued, so the wait in buildBucketList
        // cannot pass before scanMatteFiles has even started.
        if (albumConfig!!.matteEnable) {
            isScanningMatteFiles = true
            TaskExecutor.execute { scanMatteFiles() }
        }
    }

    override fun onResult(
        scanResult: ArrayMap<String?, ArrayList<MediaFile?>?>?,
        mimeTypes: ArrayList<String?>?
    ) {
        logcat.d("获取扫描结果")
        // Both values are kept for later bucket switches and matte merging. The heavy bucket
        // building is moved to TaskExecutor.
        this.scanResult = scanResult
        this.scanSortedKey = mimeTypes
        TaskExecutor.execute { buildBucketList(mimeTypes, scanResult) }
    }

    /**
     * In assort mode 1, builds one bucket per scan key, using the key's first file as the cover
     * and its list size as the count. In any other mode, posts a flat list instead. All view
     * changes go through postVisible, because this runs on a worker thread.
     */
    fun buildBucketList(mimeTypes: ArrayList<String?>?, scanResult: ArrayMap<String?, ArrayList<MediaFile?>?>?) {
        logcat.d("调度到子线程，执行数据处理")
        if (1 == albumConfig!!.assortMode) {
            val buckets = ArrayList<BucketItem>()
            Collections.sort(mimeTypes, ScanKeyComparator())
            mimeTypes?.forEach {
                // The all-in-one bucket gets a localized title, "all videos" when scanType is 2
                // and "all photos" otherwise; other buckets use their key as the title.
                val bucket = if ("MediaScanner.allInOne" == it) {
                    BucketItem(
                        "MediaScanner.allInOne",
                        getAppString(
                            if (2 == albumConfig!!.scanType) R.string.album_all_videos else R.string.album_all_photos
                        ),
                        scanResult!![it]!![0], scanResult!![it]!!.size
                    )
                } else {
                    BucketItem(it, it, scanResult!![it]!![0], scanResult!![it]!!.size)
                }
                // Camera folders go right after the all-in-one bucket
                if (bucket.title.equals("Camera", ignoreCase = true)
                    || bucket.title.equals("DCIM", ignoreCase = true)
                    || bucket.title.equals("Selnelio", ignoreCase = true)
                ) {
                    // Every camera-like folder is inserted at index 1, so the one processed last
                    // ends up first. With keys sorted as Camera then DCIM, Camera goes to 1, then
                    // DCIM goes to 1 and pushes Camera to 2.
                    buckets.add(1, bucket)
                } else {
                    buckets.add(bucket)
                }
            }
            // Buckets must not appear before matteFiles is complete, because choosing the
            // all-in-one bucket calls mergeMatteFiles, which reads matteFiles.
            if (albumConfig!!.matteEnable) {
                // Busy-wait until the matte scan on the other thread has finished
                while (isScanningMatteFiles) {
                    logcat.d("wait for isScanningMatteFiles flag complete!")
                }
            }
            postVisible(Runnable { updateBuckets(buckets) })
        } else {
            postVisible(Runnable { updateAlbumItems(scanResult, mimeTypes) })
        }
        // Queued after the bucket or item update above, so that the emptiness check sees the
        // freshly filled adapters.
        postVisible(Runnable { this.refreshAlbumState() })
    }

    /**
     * Renumbers the tray after a removal so that selectedIndex again runs 1..n, and posts an event
     * only for the items whose number changed. Tray A(1), B(2), C(3) with B removed leaves A(1),
     * C(3); C becomes 2, and one event is posted for C.
     */
    private val removeAction = Runnable {
        val videoItems =
            albumVideoAdapter.getItems<AlbumFileWrapper>(false)
        for (i in videoItems.indices) {
            if (videoItems[i].selectedIndex != i + 1) {
                videoItems[i].selectedIndex = i + 1
                EventBus.getDefault().post(SelectionEvent(false, videoItems[i], true))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: SelectionEvent) {
        if (event.isIgnored) {
            return
        }
        // The count starts from the tray size and moves only when an item was actually added or
        // removed. With 2 items, selecting a new file gives 3, while selecting a file already
        // present leaves 2.
        var countSize = 0
        countSize = albumVideoAdapter.getDataSize()
        if (event.selected) {
            var addPosition = -1
            for (item in albumVideoAdapter.getItems<AlbumFileWrapper>(false)) {
                if (item.mediaFile.id == event.wrapper.mediaFile.id) {
                    addPosition = albumVideoAdapter.findPosition(item)
                    break
                }
            }
            if (addPosition < 0) {
                albumVideoAdapter.addItem(event.wrapper)
                albumVideoAdapter.notifyDataSetChanged()
                countSize += 1
            }
        }
        if (!event.selected) {
            var removeResult = -1
            for (item in albumVideoAdapter.getItems<AlbumFileWrapper>(false)) {
                if (item.mediaFile.id == event.wrapper.mediaFile.id) {
                    removeResult = albumVideoAdapter.findPosition(item)
                    break
                }
            }
            if (removeResult >= 0) {
                albumVideoAdapter.removeItem(removeResult)
                removeAction.run()
                countSize -= 1
            }
        }

        // The count is shown on the button, and at zero the button is disabled and drawn at half
        // opacity.
        tvOk.text = "确定($countSize)"
        tvOk.isEnabled = countSize > 0
        tvOk.alpha = if (countSize > 0) {
            1F
        } else {
            0.5F
        }
        llMenu.post(CounterUpdater(this, countSize))
    }

    override fun onSetupView(view: View, saveState: Bundle?) {
        super.onSetupView(view, saveState)
        // Assort mode 2 forces a white major color. Otherwise, a bright first color (luminance
        // above 0.7) switches to the fixed constant color.
        if (albumConfig!!.assortMode == 2) {
            setMajorColor(Color.WHITE)
        } else if (ViewUtils.luminance(colors.get(0)) > 0.7) {
            setMajorColor(-14803166)
        }
        // Below 0.7 the bar counts as dark and gets the light close/back icons; otherwise it gets
        // the dark ones.
        val colorDark = ViewUtils.luminance(colors.get(0)) < 0.7
        actionBack.setCompoundDrawables(
            if (ViewUtils.useCloseIcon(this)) {
                if (colorDark) R.mipmap.view_close_light else R.mipmap.view_close_dark
            } else {
                if (colorDark) R.mipmap.view_back_light else R.mipmap.view_back_dark
            }, 0, 0, 0
        )
        actionBar.setBackgroundColor(colors.get(0))
        actionBucket.setText(if (2 == albumConfig!!.scanType) R.string.album_all_videos else R.string.album_all_photos)
        actionNext.gone()
        // Only assort mode 1 has a bucket list, so only that mode shows the drop-down arrow and
        // gets the bucket adapter.
        when (albumConfig!!.assortMode) {
            1 -> {
                actionBucket.setCompoundDrawables(
                    0, 0,
                    actionArrowDownIcon, 0
                )
                rvBucket.adapter = bucketAdapter
            }
            else -> actionBucket.setCompoundDrawables(
                0,
                0,
                0,
                0
            )
        }
        rvVideos.adapter = albumVideoAdapter
        if (albumConfig!!.pickBarEnable) {
            flMenu.visible()
            // In new-UI mode, both the pager and the grid adapter subscribe to SelectionEvent. The
            // pager unregisters itself when the activity exits, and the adapter reads the current
            // tray size through outCallBack.
            if (albumConfig!!.useNewUi) {
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this)
                }
                addCallback(object : ActivityCallback() {
                    override fun onExit(isNormalExit: Boolean) {
                        super.onExit(isNormalExit)
                        if (EventBus.getDefault().isRegistered(this@AlbumPager)) {
                            EventBus.getDefault().unregister(this@AlbumPager)
                        }
                    }
                })
                albumCommonAdapter.multiSelectMode = true
                albumCommonAdapter.outCallBack = IOutCallBack {
                    albumVideoAdapter.getDataSize()
                }
                if (!EventBus.getDefault().isRegistered(albumCommonAdapter)) {
                    EventBus.getDefault().register(albumCommonAdapter)
                }
                albumCommonAdapter.viewComponent.addCallback(AdapterFinishCallback(albumCommonAdapter))
                clPickBar.visible()
                albumRlPickBar.gone()
            } else {
                albumRlPickBar.visible()
                clPickBar.gone()
            }
            // Writes the initial counter, "0 of pickCount", into the classic pick bar.
            pickBarUpdateCallback.updateCounter()
        } else {
            flMenu.gone()
        }
        // The pick-bar list gets its adapter even when the pick bar is disabled and its menu is
        // hidden.
        rvPickBar!!.adapter = albumPickAdapter
        rvPickBar!!.marginVertical = 0
        rvPickBar!!.onWindowAttached()
        rvPickBar!!.marginHorizontal = 0
        rvPickBar!!.onWindowAttached()
        // The ad manager is bound to the container only once the view is visible.
        if (albumConfig!!.adEnable) {
            postVisible(Runnable {
                adContainer.visible()
                val adManager2 = adAPI.getManager(this@AlbumPager)
                adManager2.bindContainer(adContainer)
            })
        }
        rvAlbum.adapter = albumCommonAdapter
        // The page always opens on the file grid, and switchBucket toggles between the grid and
        // the bucket list.
        rvBucket.visibility = View.GONE
        rvAlbum.visibility = View.VISIBLE
        ivToCamera.visibility = if (albumConfig!!.canCamera) View.VISIBLE else View.GONE
        // The camera entry only reacts when motionFilter, a ClickGuard built with 500L, allows the
        // click.
        ivToCamera.setOnClickListener {
            if (motionFilter.isAllowed()) {
                mediaEntryAPI.openCameraSwapFaceTakePic(this, null, albumConfig!!.propsId, true, true, true)
            }
        }
        // A take-picture action adds a camera tile to the grid, and that tile shoots video when
        // scanType is 2.
        if (albumConfig!!.tackPictureAction != null) {
            albumCommonAdapter.isAllowShotVideo = true
            albumCommonAdapter.isShotVideo = 2 == albumConfig!!.scanType
        }
    }

    private val motionFilter = ClickGuard(500L)

    /**
     * Does nothing outside assort mode 1. While the bucket list is shown, the grid and the ads are
     * hidden, and the arrow points up.
     */
    @OnClick(value = [R2.id.action_bucket])
    fun switchBucket(view: CheckTextView) {
        if (1 != albumConfig!!.assortMode) return
        if (View.GONE == rvBucket.visibility) {
            view.setCompoundDrawables(0, 0, actionArrowUpIcon, 0)
            rvBucket.visibility = View.VISIBLE
            rvAlbum.visibility = View.GONE
            adContainer.visibility = View.GONE
        } else {
            view.setCompoundDrawables(
                0, 0,
                actionArrowDownIcon, 0
            )
            rvBucket.visibility = View.GONE
            rvAlbum.visibility = View.VISIBLE
            adContainer.visibility = View.VISIBLE
        }
    }

    @BindView(R2.id.action_next)
    lateinit var actionNext: CheckTextView

    @BindView(R2.id.action_bar)
    lateinit var actionBar: View

    @BindView(R2.id.action_back)
    lateinit var actionBack: CheckTextView

    @BindView(3306)
    lateinit var albumRlPickBar: RelativeLayout

    /**
     * Flat mode: puts the optional camera tile first, then every file of every key in sortKey
     * order, with no de-duplication across keys.
     */
    fun updateAlbumItems(
        scanResult: ArrayMap<String?, ArrayList<MediaFile?>?>?,
        sortKey: ArrayList<String?>?
    ) {
        albumCommonAdapter.clear()
        if (albumCommonAdapter.isAllowShotVideo) {
            val itemCamera = AlbumFileWrapper(2, null, null)
            itemCamera.isCamera = true
            albumCommonAdapter.addItem(itemCamera)
        }
        val items =
            ArrayList<AlbumFileWrapper>()
        sortKey?.forEach {
            scanResult!![it]!!.forEach {
                items.add(AlbumFileWrapper(2, null, it))
            }
        }
        albumCommonAdapter.addItems(items)
    }

    fun updateBuckets(buckets: List<BucketItem?>) {
        bucketAdapter.addItemsClear(buckets)
    }

    /**
     * Shows the empty hint only when the scan found nothing and there is no camera tile to show.
     * Otherwise, if buckets exist, it checks bucket defaultSelectedIndex (0), which is the
     * all-in-one bucket after sorting, and shows the grid. In flat mode the bucket adapter is
     * empty, so that branch is skipped.
     */
    fun refreshAlbumState() {
        if (DataKits.isEmpty(scanResult) && !albumCommonAdapter.isAllowShotVideo) {
            tvEmptyHint.visible()
            tvEmptyHint.setText(if (2 == albumConfig!!.scanType) R.string.album_hint_video_empty else R.string.album_hint_photo_empty)
        } else if (!bucketAdapter.isEmpty) {
            bucketAdapter.check(defaultSelectedIndex)
            visible(rvAlbum, adContainer)
        }
    }

    /**
     * Builds the all-in-one list with matte entries first and the files of the first sorted key
     * after them. With the pick bar on, it adds up to 4 matte files. With it off, it adds up to 3
     * matte files, then one cut-body entry if a fourth exists. For 6 matte files and no pick bar,
     * that gives 3 files plus the cut-body entry; for 2 matte files, it gives 2 files and no
     * cut-body entry.
     */
    fun mergeMatteFiles() {
        mixResult.clear()
        for (index in matteFiles.indices) {
            if (albumConfig!!.pickBarEnable) {
                mixResult.add(AlbumFileWrapper(2, null, matteFiles[index]))
                if (index == 3) {
                    break
                }
            } else {
                if (index < 3) {
                    mixResult.add(AlbumFileWrapper(2, null, matteFiles[index]))
                } else if (index == 3) {
                    val wrapperHead = AlbumFileWrapper(2, null, null)
                    wrapperHead.isAllCutBody = true
                    mixResult.add(wrapperHead)
                    break
                }
            }
        }
        if (!scanSortedKey!!.isEmpty()) {
            val list1 = scanResult!![scanSortedKey!![0]]
            if (null != list1) {
                for (file in list1) {
                    mixResult.add(AlbumFileWrapper(2, null, file))
                }
            }
        }
    }

    /**
     * Filled by scanMatteFiles on a worker thread and read on the main thread. FileSelector hands
     * the whole list to AlbumMattePager as "list".
     */
    @JvmField
    val matteFiles =
        ArrayList<MediaFile>()
    @JvmField
    val mixResult: MutableList<AlbumFileWrapper> =
        ArrayList()
    /**
     * Resolved during construction, which works only because albumAPI is declared and initialized
     * earlier in the class.
     */
    private val matteDB: MatteStore = albumAPI.getMatteDB()
    /**
     * Volatile, so that the worker's write in scanMatteFiles becomes visible to the loop in
     * buildBucketList.
     */
    @Volatile
    private var isScanningMatteFiles = false

    /**
     * Rebuilds matteFiles from the matte store. scanType 0 takes every record, 1 takes only images
     * and 2 takes only videos. matteType ordinal 1 adds the path file, 2 adds the head file and 3
     * adds both. Each added file's use time is recorded by uri so MatteComparator can order them.
     * The finally block clears the flag even after an exception, so the waiting thread is always
     * released.
     */
    @Synchronized
    private fun scanMatteFiles() {
        matteFiles.clear()
        try {
            val allMattedFile = matteDB.listMattes()
            val attackMap: MutableMap<String?, Any?> = HashMap()
            for (every in allMattedFile) {
                if (albumConfig!!.scanType == 0 || albumConfig!!.scanType == 1 && every.isImage || albumConfig!!.scanType == 2 && every.isVideo) {
                    when (albumConfig!!.matteType.ordinal) {
                        1 -> addMattePathFile(every, attackMap)
                        2 -> addMatteHeadFile(every, attackMap)
                        3 -> {
                            addMattePathFile(every, attackMap)
                            addMatteHeadFile(every, attackMap)
                        }
                        else -> {
                        }
                    }
                }
            }
            Collections.sort(matteFiles, MatteComparator(attackMap))
        } catch (e: Exception) {
            logcat.f(e)
        } finally {
            isScanningMatteFiles = false
        }
    }

    /**
     * Skips records whose path is empty or not an existing file. For the rest, it adds a matted
     * MediaFile carrying the record's cover and stores useTime under the file's uri.
     */
    fun addMattePathFile(matteFile: MatteFile, map: MutableMap<String?, Any?>) {
        if (!TextUtils.isEmpty(matteFile.path) && StringUtils.isFile(matteFile.path)) {
            val file = MediaFile(matteFile.key, matteFile.path)
            file.isMatted = true
            file.cover = matteFile.cover
            matteFiles.add(file)
            map[file.uri] = matteFile.useTime
        }
    }

    /**
     * Same as addMattePathFile, but built from the head path and keyed to headUseTime.
     */
    fun addMatteHeadFile(matteFile: MatteFile, map: MutableMap<String?, Any?>) {
        if (!TextUtils.isEmpty(matteFile.head) && StringUtils.isFile(matteFile.head)) {
            val file = MediaFile(matteFile.key, matteFile.head)
            file.isMatted = true
            file.cover = matteFile.cover
            matteFiles.add(file)
            map[file.uri] = matteFile.headUseTime
        }
    }

    @BindView(3316)
    lateinit var tvPickCounter: TextView

    @BindView(3314)
    lateinit var tvEmptyHint: TextView

    @BindView(3307)
    lateinit var rvBucket: RecyclerViewWrapper

    @BindView(3308)
    lateinit var rvAlbum: RecyclerViewWrapper

    @BindView(3291)
    lateinit var adContainer: ViewGroup

    @BindView(3292)
    lateinit var ivToCamera: ImageView
    /**
     * The receiver is handed pickResult, the files collected by select2Forward, together with the
     * pick-bar flag. The page result is a copy of list.
     */
    private fun pickReturn(list: List<MediaFile>) {
        if (null != albumConfig!!.receiver) {
            albumConfig!!.receiver?.onAlbumReceive(pickResult, albumConfig!!.pickBarEnable)
        }
        finish(ArrayList(list))
    }

    /**
     * In pickReturn mode, finishes at once with just this file and returns true. Otherwise it
     * appends the file to the pick bar while the bar is below pickCount, and ignores it once the
     * bar is full. With pickCount 3 and two files in the bar, the third is added and the counter
     * reads 3 of 3; a fourth click changes nothing.
     */
    private fun select2Forward(wrapper: AlbumFileWrapper): Boolean {
        if (albumConfig!!.pickReturn) {
            finish(ArrayList(DataKits.createList(1, wrapper.mediaFile)))
            return true
        }
        if (albumPickAdapter.itemCount < albumConfig!!.pickCount) {
            albumPickAdapter.addItem(wrapper)
            val firstItem = albumPickAdapter.getItem(0) as AlbumFileWrapper?
            pickBarUpdateCallback.updateCounter()
            pickResult.add(wrapper.mediaFile)
            rvPickBar!!.smoothScrollToPosition(albumPickAdapter.itemCount - 1)
        }
        return false
    }

    /**
     * Formats the pick-bar counter from the current bar size and the configured limit.
     */
    inner class PickBarCallback : AlbumPickAdapter.PickListener<AlbumFileWrapper?> {
        fun updateCounter() {
            tvPickCounter.text = getAppString(
                R.string.album_pickbar_counter_pattern,
                albumPickAdapter.itemCount,
                albumConfig!!.pickCount
            )
        }
    }

    /**
     * Runs when a bucket is checked. It closes the bucket list and shows the bucket's title. The
     * all-in-one bucket with matte files uses mixResult; any other keyed bucket, including
     * all-in-one without mattes, rebuilds the grid from scanResult and restores the tray's
     * selection marks.
     */
    inner class BucketSelector : ItemCheckCallback {
        override fun onItemCheckChange(item: Any?, position: Int, checked: Boolean): Boolean {
            val bucketItem = item as BucketItem
            actionBucket.setCompoundDrawables(0, 0, actionArrowDownIcon, 0)
            actionBucket.text = bucketItem.title
            rvBucket.gone()
            visible(adContainer, rvAlbum)
            if ("MediaScanner.allInOne" == bucketItem.key && !matteFiles.isEmpty()) {
                mergeMatteFiles()
                albumCommonAdapter.addItemsClear(mixResult)
                logcat.d("列表拿到数据，开始渲染")
            } else if (bucketItem.key != null) {
                val keys: MutableList<String?> =
                    ArrayList()
                val indexes: MutableList<Int> =
                    ArrayList()
                // Collects the ids of the tray items that have a selectedIndex, together with
                // their 1-based order among those items. A tray of A(1), B(2) gives keys [A, B]
                // and indexes [1, 2], so grid item B gets selectedIndex 2.
                var i = 1
                albumVideoAdapter.getItems<AlbumFileWrapper>(false).forEach {
                    if (it.selectedIndex > 0) {
                        keys.add(it.mediaFile.id)
                        indexes.add(i++)
                    }
                }
                val adapter = albumCommonAdapter
                val items = scanResult!![bucketItem.key]
                adapter.clear()
                if (adapter.isAllowShotVideo) {
                    val itemCamera = AlbumFileWrapper(2, null, null)
                    itemCamera.isCamera = true
                    adapter.addItem(itemCamera)
                }
                val targets = ArrayList<AlbumFileWrapper>()
                if (null != items) {
                    items.forEach {
                        val wrapper = AlbumFileWrapper(2, null, it)
                        if (keys.isNotEmpty()) {
                            var remainOffset = -1
                            for (remain in keys.indices) {
                                if (keys[remain] == it!!.id) {
                                    wrapper.selectedIndex = indexes[remain]
                                    remainOffset = remain
                                    break
                                }
                            }
                            // A matched key is dropped, so each tray entry marks at most one grid
                            // item and later lookups scan fewer keys.
                            if (remainOffset >= 0) {
                                keys.removeAt(remainOffset)
                                indexes.removeAt(remainOffset)
                            }
                        }
                        targets.add(wrapper)
                    }
                }
                adapter.addItems(targets)
                // The restored indexes are mirrored into the adapter's check state, so the grid
                // draws those items as checked.
                adapter.getItems<AlbumFileWrapper>(false).forEach {
                    if (it.selectedIndex > 0) {
                        adapter.setItemCheck(it, true)
                    }
                }
            }
            return true
        }

    }

    /**
     * Always orders the all-in-one key first; all other keys compare case-insensitively and must
     * be non-null.
     */
    class ScanKeyComparator : Comparator<String?> {
        override fun compare(o1: String?, o2: String?): Int {
            if ("MediaScanner.allInOne" == o1) {
                return -1
            } else if ("MediaScanner.allInOne" == o2) {
                return 1
            }
            return o1!!.compareTo(o2!!, ignoreCase = true)
        }
    }

    /**
     * In new-UI mode taps are ignored here, because selection travels through EventBus instead.
     * Otherwise a tap is handled in order: the camera tile, then the cut-body entry, then size and
     * duration checks for type 2, then an image validity check for type 1, and finally the
     * configured selector or select2Forward.
     */
    inner class FileSelector : OnItemClickListener {
        override fun onItemClick(item: Any, position: Int) {
            val wrapper = item as AlbumFileWrapper
            if (albumConfig!!.useNewUi) {
                return
            }
            if (wrapper.isCamera) {
                // The take-picture action runs only when requestPermission returns true right
                // away.
                if (null != albumConfig!!.tackPictureAction) {
                    if (LocalPermissionManager.requestPermission(
                            component,
                            PermissionCallback(this),
                            LocalPermissionManager.Permission.Camera
                        )
                    ) {
                        albumConfig!!.tackPictureAction!!.run()
                    }
                }
                return
            }
            if (wrapper.isAllCutBody) {
                val args: MutableMap<String?, Serializable> =
                    HashMap(2)
                args["list"] = matteFiles
                args["entity"] = albumConfig!!
                dispatchPager<Serializable?>(AlbumMattePager::class.java, args, null).then(
                    AlbumMatteCallback(this)
                )
                return
            }
            if (2 == wrapper.mediaFile.type) {
                // When the stored dimensions are missing or non-positive, they are probed from the
                // uri and written back onto the file.
                if (wrapper.mediaFile.width * wrapper.mediaFile.height <= 0) {
                    val size: Size2D = MediaProbe.getSize(wrapper.mediaFile.uri)
                    wrapper.mediaFile.setSize(size.width, size.height)
                }
                // For matted files, only the width is halved in the limit check. A matted
                // 6000x3000 file gives max(3000, 3000) = 3000 and passes, while the same file
                // unmatted gives 6000 and is rejected.
                val size =
                    if (wrapper.mediaFile.isMatted) 2 else 1
                if (max(wrapper.mediaFile.width / size, wrapper.mediaFile.height) > 4000) {
                    val dialog = CommonAlertDialog.create(
                        this@AlbumPager,
                        getAppString(R.string.album_resolution_up_limit),
                        getAppString(R.string.view_iknown)
                    )
                    dialog.configure(true, true, false)
                    dialog.show()
                    return
                }
                if (wrapper.mediaFile.duration > 1800000L) {
                    val dialog = CommonAlertDialog.create(
                        this@AlbumPager,
                        getAppString(R.string.album_video_too_long),
                        getAppString(R.string.view_ok)
                    )
                    dialog.configure(true, true, false)
                    dialog.show()
                    return
                }
            }
            if (1 == wrapper.mediaFile.type && !MediaProbe.isValidImage(wrapper.mediaFile.uri)) {
                val dialog = CommonAlertDialog.create(
                    this@AlbumPager,
                    getAppString(R.string.album_photo_invalid),
                    getAppString(R.string.view_iknown)
                )
                dialog.configure(true, true, false)
                dialog.show()
                return
            }
            if (albumConfig!!.selector != null) {
                // Lets the selector uncheck this grid position later if it cancels the selection.
                albumConfig!!.selector?.setAbort {
                    albumCommonAdapter.setItemCheck(position, false)
                }
                val path: String = wrapper.mediaFile.uri
                // Any existing matte record for this path is deleted before the selector sees the
                // file.
                if (matteDB.exists(path)) {
                    matteDB.removeMatte(path)
                }
                // Nothing more happens unless onSelect returns true. Then pickReturn returns the
                // file at once, otherwise select2Forward adds it to the pick bar.
                if (albumConfig!!.selector?.onSelect(wrapper.mediaFile)!!) {
                    if (albumConfig!!.pickReturn) {
                        pickReturn(DataKits.createList(1, wrapper.mediaFile))
                    } else {
                        select2Forward(wrapper)
                    }
                }
            } else {
                select2Forward(wrapper)
            }
        }
    }

    @OnClick(value = [R2.id.action_back])
    fun backFinish() {
        finish()
    }

    @BindView(R2.id.action_bucket)
    lateinit var actionBucket: CheckTextView

    @OnClick(value = [R2.id.tv_ok], required = "checkLightClick")
    fun finishInEditModule() {
        // Returns every tray file in tray order, whatever bucket is currently shown.
        val videoItems = albumVideoAdapter.getItems<AlbumFileWrapper?>(false) as List<AlbumFileWrapper?>?
        val mediaFileList = ArrayList<MediaFile>()
        videoItems!!.forEach {
            mediaFileList.add(it!!.mediaFile)
        }
        finish(mediaFileList)
    }

    /**
     * Returns the pick-bar files in bar order through pickReturn.
     */
    @OnClick(value = [R2.id.tv_pick_ok])
    fun clickPickOk() {
        val pickList = albumPickAdapter.getItems<AlbumFileWrapper>(false)
        val wholeList = ArrayList<MediaFile>(pickList.size)
        pickList.forEach {
            wholeList.add(it.mediaFile)
        }
        pickReturn(wholeList)
    }

    /**
     * A Serializable functional interface, so the lambda assigned to the adapter's outCallBack can
     * report the tray size on demand.
     */
    fun interface IOutCallBack : Serializable {
        fun getCheckedCount(): Int
    }

    companion object {
        /**
         * The bucket index that refreshAlbumState checks first.
         */
        const val defaultSelectedIndex = 0
        private var actionArrowUpIcon = R.drawable.album_ic_arrow_up
        private var actionArrowDownIcon = R.drawable.album_ic_arrow_down
    }

    /**
     * Creates the inner-class callbacks once; onPreLoad later attaches them to the adapters.
     */
    init {
        pickBarUpdateCallback = PickBarCallback()
        pickResult = ArrayList()
        bucketSelector = BucketSelector()
        fileSelector = FileSelector()
    }
}
