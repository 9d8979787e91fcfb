/*
 * Drives a template editor screen: TemplateLoader loads the template, and onLoaded then turns on
 * the bitmap cache and posts pause, play or stop tasks for layer items whose renderer has a matte.
 * The presenter also serves as that cache's policy, sizing it from the template and frame
 * dimensions and listing the keys the frames still use. Layer state goes out through createDraft
 * and back in through restoreDraft. reportState maps the maker's state codes onto a loading
 * overlay, a progress dialog and the TaskCallback listener.
 */
package app.tpl.param

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import app.file.util.FileUtils
import app.image.BitmapUtils
import app.log2.Logger
import app.media.maker.base.MakerListener
import app.handler.SystemInfo
import app.forward.BitmapCacheManager
import app.forward.CachePolicy
import app.forward.CachePolicyAdapter
import app.forward.TaskCallback
import app.forward.BitmapUtils as TplRenderUtils
import com.prilanor.android.app.core.ViewComponent
import com.selvinor.module.tpl.v2.maker.TplMaker
import selnelio.medialib.R
import selnelio.medialib.media.meta.ThemeInfo
import selnelio.medialib.tpl.TplState
import selnelio.medialib.tpl.TplWorkDraft
import app.media.ui.overlay.LoadingDialog2
import java.util.LinkedList

class TplEditorPresenter(@JvmField val view: ViewComponent,
                         private val themeInfo: ThemeInfo,
                         private val progressDialog: LoadingDialog2) : CachePolicy,
                                                                       TemplateLoader.ResultCallback,
                                                                       MakerListener {

    private val context: Context = view.appContext

    private val logger = Logger(TplEditorPresenter::class.java.simpleName, null)

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reused by getKeys, which clears and refills it on every call and returns this same set each
     * time.
     */
    private val garbageNames = hashSetOf<String>()

    @JvmField
    val workspace = TemplateLoader(context, SystemInfo.getScreenSize(context), themeInfo)

    /**
     * Filled lazily by getPlayableItems and never cleared in this class, so it keeps the items
     * found by the first non-empty scan.
     */
    private val playableItems = LinkedList<LayerItem>()

    /**
     * Derived lazily from the playable items by getExportableItems.
     */
    private val exportableItems = LinkedList<LayerItem>()

    /** Layers with a video matte, queued on first entry (TplInitRunnable fills it). */
    @JvmField
    val queuedItems = LinkedList<LayerItem>()

    /**
     * While this is non-null, PlayTask does nothing, so media stays paused after onLoaded.
     */
    @JvmField
    var pendingCallback: Callback2? = null

    /**
     * Pairs showLoading with hideLoading so the view gets one show and one matching hide.
     */
    private var loading = false

    /**
     * Set only by a successful onLoaded; resumeAll does nothing until then.
     */
    private var started = false

    @JvmField
    var maker: TplMaker? = null

    @JvmField
    var focusIndex: Int = 0

    @JvmField
    var listener: TaskCallback? = null

    @JvmField
    var focusedItem: LayerItem? = null

    interface Callback2


    /**
     * Scans only the layers of workspace.layers[start] and returns the first matte-bearing item
     * whose layer info is null or whose path does not exist on disk; an out-of-range start or an
     * empty group gives null.
     */
    fun findPlayableItem(start: Int): LayerItem? {
        if (start >= workspace.layers.size) return null
        if (workspace.layers[start].layers.isEmpty()) return null
        workspace.layers[start].layers.forEach {
            val renderer = it.item ?: return@forEach
            if (renderer.hasMatte()) {
                val layer = renderer.layerInfo
                if (null == layer || !FileUtils.pathExists(layer.path)) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Built once from getPlayableItems, keeping those whose renderer also has a mask matte; if
     * none qualify, the list stays empty and the scan repeats on the next call.
     */
    fun getExportableItems(): LinkedList<LayerItem> {
        if (this.exportableItems.isEmpty()) {
            getPlayableItems().forEach { item ->
                val renderer = item.item ?: return@forEach
                if (!renderer.hasMaskMatte())
                    return@forEach
                this.exportableItems += item
            }
        }

        return this.exportableItems
    }


    override fun getMaxSize(): Long {
        // Room for five full bitmaps of workspace.info plus one bitmap of workspace.size per
        // frame. If bytesPerPixel gives 4, a 1080x1920 info is 8,294,400 bytes and 41,472,000
        // after the factor of five, and 10 frames of 720x1280 add 36,864,000.
        val total = BitmapUtils.bytesPerPixel(Bitmap.Config.ARGB_8888) * workspace.info.run {
            width * height
        }

        val orgin = total.toLong() * 5

        val cache = BitmapUtils.bytesPerPixel(Bitmap.Config.ARGB_8888) * workspace.binder.getFrames().size * workspace.size.run {
            width * height
        }

        val size = orgin + cache

        logger.error("getMaxSize()---->" + FileUtils.bytesToMb(size) + "(MB)")

        return size
    }



    /**
     * Collects, across every layer group, the items whose renderer has a matte, skipping items
     * with no renderer; once the list is non-empty it is returned as is.
     */
    fun getPlayableItems(): List<LayerItem> {
        if (this.playableItems.isEmpty()) {
            workspace.layers.forEach { l ->
                l.layers.forEach {
                    val renderer = it.item ?: return@forEach
                    if (!renderer.hasMatte()) {
                        return@forEach
                    }
                    this.playableItems += it
                }
            }
        }
        return playableItems
    }


    /**
     * A key is accepted if it is one of the default resource ids or appears among any frame's
     * cache keys; otherwise false.
     */
    override fun accepts(key: String): Boolean {
        if (TplRenderUtils.defaultResIds.contains(key)) {
            return true
        }

        workspace.binder.getFrames().forEach {
            if (it.getCacheKeys().contains(key)) {
                return true
            }
        }

        return false
    }

    private inner class PauseTask : Runnable {
        override fun run() {
            playableItems.forEach { item ->
                val renderer = item.item ?: return@forEach
                renderer.pauseMedia()
            }
        }
    }

    private inner class PlayTask : Runnable {
        override fun run() {
            if (null != pendingCallback) {
                return
            }
            playableItems.forEach {
                val renderer = it.item ?: return@forEach
                renderer.playMedia()
            }
        }
    }

    private inner class StopTask : Runnable {
        override fun run() {
            playableItems.forEach { item ->
                val renderer = item.item ?: return@forEach
                renderer.stopMedia()
            }
        }
    }

    /**
     * Both tasks go to the main looper, so pause always runs before play; each is followed by its
     * report to the listener (app.tpl.param PauseTask/PlayTask/StopTask). The bitmap cache and
     * resumeAll are enabled only after a successful load.
     */
    override fun onLoaded(success: Boolean) {
        // Only the success path sets started and initialises the cache, with this presenter as its
        // CachePolicy.
        if (success) {
            started = true
            BitmapCacheManager.init(context.externalCacheDir, CachePolicyAdapter(this))
            handler.post(PauseTask())
            // The package-level PauseTask and PlayTask take this presenter and are separate from
            // the inner runnables of the same name.
            handler.post(app.tpl.param.PauseTask(this))
            handler.post(PlayTask())
            handler.post(app.tpl.param.PlayTask(this))
        } else {
            // On failure started stays false, so resumeAll and the bitmap cache stay off.
            handler.post(StopTask())
            handler.post(app.tpl.param.StopTask(this))
        }
    }


    fun resumeAll() {
        if (!started) return
        // Each layer draws into its matte canvas, the canvas is then reset, and the layer's
        // cachedBitmap is read.
        for (actor in workspace.layers) {
            actor.draw(context, actor.matteCanvas)
            TplRenderUtils.resetCanvas(actor.matteCanvas)
            actor.cachedBitmap
        }
    }

    private fun hideLoading() {
        if (loading) {
            view.hideLoading()
            loading = false
        }
    }


    private fun showLoading(@StringRes resId: Int) {
        // A second call while loading is ignored, so the first message stays on screen.
        if (loading) return
        loading = true
        view.showForceLoading(context.getString(resId))
    }

    fun restoreDraft(draft: TplWorkDraft?) {
        // Saved states are matched by key against getFramesByName; a key with no state or no
        // matching renderer is skipped.
        if (null == draft) return
        val renders = workspace.binder.getFramesByName()
        for (key in draft.sourceState.keys) {
            val state = draft.sourceState[key]
            val renderer = renders[key]
            if (null == state || null == renderer) {
                continue
            }

            // An image is restored only if its type is positive and either the import file or the
            // matting file exists; the plain import is applied first, and the matting source then
            // replaces it when isMatting is set and that file exists.
            if (renderer.isImage()
                    && (FileUtils.pathExists(state.importUri) || FileUtils.pathExists(state.mattingImport))
                    && state.type > 0) {
                val layer = renderer.layerInfo
                layer.setSource(state.importUri, state.type, false)
                layer.matrix.setValues(state.matrix)
                layer.dirty = state.beauty
                if (state.isMatting && FileUtils.pathExists(state.mattingImport)) {
                    layer.setSource(state.mattingImport, state.type, true)
                }
                state.sourceTransform?.let {
                    layer.transformer.setValues(it)
                }
                // Skips the text branch, so each renderer is restored either as an image or as
                // text.
                continue
            }

            if (renderer.isText()) {
                val info = renderer.fontInfo
                info.text = state.text
                info.fontName = state.font
                info.size = state.color
            }
        }
    }


    override fun reportState(state: Int, progress: Float, message: String?) {
        // Codes 1 and 16 show the loading overlay; 2 swaps it for the progress dialog, opening
        // that at zero on first use before setting the progress; 64 only hides the overlay.
        when (state) {
            1 -> {
                showLoading(R.string.tpl_common_pre_executing)
            }
            2 -> {
                hideLoading()
                if (!progressDialog.isShowing) {
                    progressDialog.setProgress(0f)
                        .setMessage(context.getString(R.string.tpl_common_video_composing)).show()
                }
                progressDialog.setProgress(progress)
            }
            64 -> {
                hideLoading()
            }
            -1, 8 -> {
                hideLoading()
                releaseMaker()
                progressDialog.dismiss()
                listener!!.onComplete(message, false)
            }
            4 -> {
                releaseMaker()
                progressDialog.dismiss()
                listener!!.onComplete(message, true)
            }
            // Unlike -1 and 8, this branch keeps the maker.
            32 -> {
                hideLoading()
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                listener!!.onComplete(message, false)
            }
            16 -> {
                showLoading(R.string.tpl_common_pre_executing)
            }
        }
    }

    private fun releaseMaker() {
        // Cancels, then clears the field, so a second call does nothing.
        this.maker?.cancelMake()
        this.maker = null
    }

    /**
     * Snapshots each top-level frame as a TplState keyed by its source srcId, together with focus,
     * music, cover and theme.
     */
    fun createDraft(): TplWorkDraft {
        val draft = TplWorkDraft()
        draft.focus = focusIndex
        draft.importMusic = workspace.musicInfo
        draft.thumbUri = themeInfo.cover
        draft.themeInfo = themeInfo
        workspace.binder.getTopLevelFrames().forEach {
            draft.sourceState[it.source.srcId] = TplState(it)
        }
        return draft
    }

    override fun getKeys(): MutableSet<String> {
        logger.error("cleanGarbage()......")
        garbageNames.clear()
        garbageNames.addAll(TplRenderUtils.defaultResIds)
        // The keys come from the default resource ids and every frame's cache keys; the cast
        // assumes getCacheKeys holds only strings.
        workspace.binder.getFrames().forEach {
            @Suppress("UNCHECKED_CAST")
            garbageNames.addAll(it.getCacheKeys() as Set<String>)
        }
        return garbageNames
    }

    override fun trim() {

    }
}
