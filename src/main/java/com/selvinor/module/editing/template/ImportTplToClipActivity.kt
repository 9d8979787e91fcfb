/*
 * Loads a template project described by the injected ThemeInfo, turns its business sources into
 * text and media replacement slots, and lets the user fill the media slots from an embedded album
 * picker. load() runs in a coroutine and does three things: it parses the project and its tracks,
 * publishes them through ImportClipProject.instance, and fills replacementAdapter and
 * materialViewModel. onSelectedClicked() then sends the chosen media for review and writes the
 * chosen text and files into the project resources, cropping, freezing or matting them as needed,
 * before it opens MediaModule and finishes. project, tracks, clipResults and selectedIndex are
 * shared by these paths, and project must be parsed before onSelectedClicked runs.
 */
package com.selvinor.module.editing.template

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import butterknife.OnClick
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.Size2D
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.album.AlbumService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.OpenAlbumParams
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.MaterialViewModel
import com.prilanor.android.module.api.material.PhotoAlbum
import com.prilanor.android.module.api.material.PhotoAlbumApi
import com.prilanor.android.module.api.material.PhotoAlbumStyle
import com.prilanor.android.module.api.material.entity.local.Replacement
import com.prilanor.android.module.api.material.entity.local.TextReplacement
import com.prilanor.android.module.api.material.entity.local.VideoReplacement
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.config.AccountService
import com.selvinor.module.editing.R
import com.selvinor.module.editing.databinding.MediaFragmentPhotoAlbumSelectorBinding
import com.selvinor.module.editing.design.common.CanvasEditActivity
import com.selvinor.module.editing.design.fiexdsize.CropBox
import com.selvinor.module.editing.design.fiexdsize.MediaTransformResult
import com.selvinor.module.editing.dialog.EditTplTextDialog
import com.selvinor.module.editing.material.photo.PhotoAlbumService
import com.selvinor.module.editing.template.data.v1.EditTplBusiness
import com.selvinor.module.editing.template.data.v1.EditTplProject
import com.selvinor.module.editing.template.data.v1.converter.EditTplConverter
import com.selvinor.module.editing.template.data.v1.converter.ImportClipProject
import com.selvinor.module.editing.template.data.v1.extension.effectiveSize
import com.selvinor.module.editing.template.data.v1.extension.saveCropInfo
import com.selvinor.module.editing.template.data.v1.layer.EditTplLayer
import com.selvinor.module.editing.template.data.v1.resource.EditTplResourceBase
import com.selvinor.module.editing.template.data.v1.resource.TextResource
import com.selvinor.module.editing.template.data.v1.track.EditTplTrack
import app.coroutine.onFailure as doOnError
import com.selvinor.module.editing.template.data.v1.extension.findById
import com.selvinor.module.editing.template.data.v1.extension.getSourceResourceById
import selnelio.medialib.MediaModule
import selnelio.medialib.media.meta.ThemeInfo
import selnelio.medialib.service.MediaService
import selnelio.medialib.ui.adapter.MaterialAdapter
import kotlinx.coroutines.suspendCancellableCoroutine
import app.album.viewmodel.AlbumViewModel
import app.coroutine.ComponentCoroutines
import app.cache.MediaFileManager
import app.login.loading.ShowNonCancelableLoadingTask
import app.dialog.ActivityKit as ArgumentInjector
import app.dialog.BaseFragment
import h.d.a.d.binding.ViewBindingLazy
import h.d.a.d.navigation.Navigator
import app.file.util.FileUtils
import app.media.MediaUtils
import com.prilanor.android.utils.ScreenUtils
import app.ui.effect.ViewUtils2
import app.base.core.storage.path.PathUtils
import app.toast.ToastManager
import app.editing.tplclip.callback.AnimatorTagListener
import app.editing.tplclip.callback.MaterialReplaceListener
import app.editing.tplclip.callback.MatteResultCallback
import app.editing.tplclip.callback.ReplacementListObserver
import app.editing.tplclip.callback.SelectorMarginAnimator
import app.editing.tplclip.callback.TabNameObserver
import app.album.matte.segment.BodyMatter
import app.review.ReviewService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ImportTplToClipActivity : LocalActivityBase() {

    /**
     * Read by load() for the template path and encryptKey. Because it is lateinit, reading it
     * before injection throws.
     */
    @ArgumentInjector.BindKey
    lateinit var info: ThemeInfo

    init {
        // Only initializes the album service object.
        AlbumService
    }

    /**
     * Creates both album fragments.
     */
    @AutoWired
    @Transient
    var photoAlbumApi: PhotoAlbumApi = PhotoAlbumService

    init {
        // Only initializes the media service object.
        MediaService
    }

    @AutoWired
    @Transient
    var accountApi: AccountAPI = AccountService

    /**
     * Stays null until load() parses it. Later code reads it with project!!, so using it before
     * that throws.
     */
    var project: EditTplProject? = null

    /**
     * Searched in load() to find, for each resource, the layer whose sourceId matches it.
     */
    var tracks: Collection<EditTplTrack>? = null

    /**
     * Index into materialsLiveData used by getCurrentReplacement(). A value outside the list
     * yields no current replacement.
     */
    var selectedIndex = 0

    val clipViewModel by viewModels<AlbumViewModel>()

    val materialViewModel by viewModels<MaterialViewModel>()

    /**
     * Registered as the activity's view provider when the property is created.
     */
    val binding: MediaFragmentPhotoAlbumSelectorBinding by ViewBindingLazy(MediaFragmentPhotoAlbumSelectorBinding::class.java)
        .also { setViewProvider(it) }

    val editTplTextDialog by lazy(LazyThreadSafetyMode.NONE) { EditTplTextDialog(this) }

    /**
     * Keyed by replacement id. onSelectedClicked reads an entry to choose between a saved crop and
     * a freeze file, and onReplacementRemove drops the entry when a video slot is emptied.
     */
    val clipResults by lazy(LazyThreadSafetyMode.NONE) { ArrayMap<String, MediaTransformResult>() }

    val photoAlbumFragment: BaseFragment by lazy(LazyThreadSafetyMode.NONE) {
        photoAlbumApi.createPhotoAlbumFragment(ImportTplToClipActivity::class.java, null)
    }

    /**
     * Reuses the album fragment's argument bundle, so creating this fragment also creates
     * photoAlbumFragment.
     */
    val photoAlbumBucketFragment: BaseFragment by lazy(LazyThreadSafetyMode.NONE) {
        photoAlbumApi.createPhotoAlbumBucketFragment().apply {
            putArguments(photoAlbumFragment.bundle)
        }
    }

    /**
     * Shows the replacement slots, and routes item clicks to MaterialReplaceListener.
     */
    val replacementAdapter by lazy(LazyThreadSafetyMode.NONE) {
        MaterialAdapter(this).apply {
            setManagerClass(this@ImportTplToClipActivity.javaClass)
            itemClickListeners.add(MaterialReplaceListener(this@ImportTplToClipActivity))
        }
    }

    /**
     * Shows or hides the bucket panel and swaps the arrow icon to match. onTab1Clicked passes the
     * inverse of the current visibility.
     */
    fun setLayerMoreExpanded(isExpanded: Boolean) {
        binding.layoutMore.isVisible = isExpanded
        binding.tab1RightIcon.setImageResource(if (isExpanded) R.mipmap.media_ic_up else R.mipmap.media_ic_down)
    }

    override fun performPreLoad(savedInstanceState: Bundle?) {
        super.performPreLoad(savedInstanceState)

        // setColors must run first, because applyFlags reads colors[0] and colors[1].
        setColors(-14803166)
        applyFlags(colors[0], colors[1], 16, 32)
    }

    override fun performSetupView(view: View, savedInstanceState: Bundle?) {
        super.performSetupView(view, savedInstanceState)

        ViewUtils2.setNavigationBarColorAdaptive(window, -14803166)

        // Adds the status bar height as top padding and keeps the other paddings.
        binding.root.run {
            setPadding(
                paddingLeft,
                ScreenUtils.getStatusBarHeight(this@ImportTplToClipActivity),
                paddingRight,
                paddingBottom,
            )
        }

        // The first lambda rejects a non-image MediaFile that is shorter than the current slot's
        // layer clip range, with duration scaled by 1000. Example: a clipRange of [0, 5000000]
        // against a duration of 3000 gives 5000000 > 3000000, so the file is rejected. Images,
        // other item types and the case with no current replacement pass. The same CantSelect
        // object is also given to materialViewModel.
        clipViewModel.params.value = OpenAlbumParams(
            albumStyle = PhotoAlbumStyle().apply { isDarkTheme = true },
            cantSelect = MaterialViewModel.CantSelect(
                { item, _ ->
                    item is MediaFile
                            && !item.isImage
                            && getCurrentReplacement()?.let { replacement ->
                        val layer = replacement.ext["layer"] as EditTplLayer
                        layer.clipRange.run {
                            this[1] - this[0] > item.duration * 1000L
                        }
                    } ?: false
                },
                { _, isFullSelect ->
                    showToastById(
                        if (isFullSelect) R.string.clip_resource_count_limit
                        else R.string.clip_resource_duration_invalid
                    )
                },
            ).also { materialViewModel.cantSelect = it }
        ).apply {
            // Turns matting off in the album itself. Matting happens only during synthesis, in
            // onSelectedClicked.
            config.matteEnable = false
        }

        binding.run {
            // Kept invisible until load() decides whether there are slots.
            layoutSelector.isInvisible = true
            selectedList.adapter = replacementAdapter
            tab1Name.text = getString(R.string.album_title)
        }

        // Puts the bucket list into layoutMore and the album grid into tabPager1.
        supportFragmentManager.beginTransaction()
            .add(R.id.layoutMore, photoAlbumBucketFragment)
            .show(photoAlbumBucketFragment)
            .add(R.id.tabPager1, photoAlbumFragment)
            .show(photoAlbumFragment)
            .commit()

        // The loading task is hidden by load()'s completion handler.
        postUI(ShowNonCancelableLoadingTask(this, "\u6b63\u5728\u89e3\u6790"))
        load()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The tab name follows the scanner tag, and the selected-materials list is forwarded to
        // ReplacementListObserver.
        clipViewModel.scannerTag.observe(this, TabNameObserver(this))
        materialViewModel.materialsLiveData.observe(this, ReplacementListObserver(this))
    }

    /**
     * Also called directly by load() for a rejected topic owned by the user, or when there are no
     * slots. The job reviews the media, applies every replacement to project, opens MediaModule
     * and finishes. Any exception, including a failed review or a bad cast, ends in the failure
     * toast, and the loading task is hidden once the job completes.
     */
    @OnClick
    fun onSelectedClicked() {
        val job = ComponentCoroutines.launchOnComponent(this) {
            postUI(ShowNonCancelableLoadingTask(this@ImportTplToClipActivity, "\u7d20\u6750\u68c0\u6d4b\u4e2d"))
            val replacements = replacementAdapter.getItems(false)
            // Throws when the review fails, so nothing below runs and the project is left
            // untouched.
            checkMaterials(replacements)

            postUI(ShowNonCancelableLoadingTask(this@ImportTplToClipActivity, "\u5408\u6210\u4e2d"))
            for (material in replacements) {
                // Every adapter item is cast to Replacement. Any other type throws and ends up in
                // doOnError.
                val replacement = material as Replacement
                when (replacement) {
                    is TextReplacement -> {
                        // A text slot with no matching text resource is skipped.
                        val resource = project!!.footage.text.findById(replacement.id) ?: continue
                        resource.content = replacement.text
                    }

                    is VideoReplacement -> {
                        // The id is looked up in the image, moving and video lists in that order,
                        // and the first match wins. An empty or null id skips the slot.
                        val lists = arrayOf(project!!.footage.image, project!!.footage.moving, project!!.footage.video)
                        val id = replacement.id
                        val resource: EditTplResourceBase? =
                            if (id.isNullOrEmpty()) null else lists.firstNotNullOfOrNull { it.findById(id) }
                        if (resource == null) {
                            continue
                        }

                        val layer = replacement.ext["layer"] as EditTplLayer
                        val result = clipResults[replacement.id]
                        var mediaFile: MediaFile?
                        if (result == null) {
                            mediaFile = replacement.mediaFile
                            if (mediaFile != null) {
                                val layerSize = layer.effectiveSize
                                val size = Size2D(layerSize[0], layerSize[1])
                                val width = mediaFile.width.toFloat()
                                val height = mediaFile.height.toFloat()
                                val ratio = width * 1.0f / height

                                // Crops the media to the layer's aspect ratio when they differ
                                if (ratio != size.ratio()) {
                                    // The box is 720x1280, whose ratio is 0.5625. Media narrower
                                    // than that scales the width by width/(height*0.5625), and
                                    // other media scales the height. Example: a 1920x1080 video
                                    // takes the else branch with height factor 1080/(1920/0.5625)
                                    // ≈ 0.316.
                                    val box = CropBox(null)
                                    box.bounds.set(Rect(0, 0, 720, 1280))
                                    box.setRatio(size.ratio())

                                    val cropRect = box.cropRect
                                    if (ratio < 0.5625f) {
                                        box.scale(width / (height * 0.5625f), 1.0f)
                                    } else {
                                        box.scale(1.0f, height / (width / 0.5625f))
                                    }

                                    val bounds = box.bounds
                                    // l and t are offsets of the crop rect from the bounds'
                                    // top-left corner. r and b add the crop width and height to
                                    // those offsets.
                                    val t = (cropRect.top - bounds.top).toInt()
                                    val l = (cropRect.left - bounds.left).toInt()
                                    val r = (cropRect.width() + l).toInt()
                                    val b = (cropRect.height() + t).toInt()

                                    saveCropInfo(layer, 
                                        CanvasEditActivity.CropResult(
                                            0.0f,
                                            false,
                                            false,
                                            bounds.width().toInt(),
                                            box.bounds.height().toInt(),
                                            CanvasEditActivity.Rect(l, t, r, b),
                                        )
                                    )
                                }

                                // A frozen video layer uses the frame at the freeze time
                                val freeze = getFreezeInfo(replacement)
                                // Freezing applies only to video. The frame at freeze.time is
                                // saved as a timestamped jpg, and if the save returns null the
                                // original media is kept.
                                if (freeze != null && !mediaFile.isImage) {
                                    val bitmap = MediaUtils.getVideoFrame(mediaFile.uri, freeze.time, -1)
                                    val path = FileUtils.saveBitmap(
                                        PathUtils.getFilePath(
                                            "selnelio/freeze",
                                            "${System.currentTimeMillis()}_temp_freeze.jpg"
                                        ),
                                        bitmap,
                                    )
                                    if (path != null) {
                                        mediaFile = MediaFile(path)
                                    }
                                }
                            }
                        } else if (!result.isFreeze) {
                            saveCropInfo(layer, result.crateCropResult())
                            mediaFile = replacement.mediaFile
                        } else {
                            resource.fileName = result.uri
                            mediaFile = MediaFile(result.uri)
                        }

                        // A slot with no chosen file leaves its resource as it was. The flag
                        // removal and the accessMode change happen only when a file exists.
                        if (mediaFile != null) {
                            layer.removeFlags(16777216)
                            resource.accessMode = 2
                            // Video, and images whose layer has no source resource, store the uri
                            // directly. Otherwise the image is matted, and the coroutine waits
                            // until MatteResultCallback resumes it with the string to store. The
                            // last argument is 1 for VIP accounts and 0 otherwise.
                            resource.extra["common"] = if (!mediaFile.isImage) {
                                mediaFile.uri
                            } else if (project!!.business.getSourceResourceById(layer.objectId) == null) {
                                mediaFile.uri
                            } else {
                                val uri = mediaFile.uri
                                suspendCancellableCoroutine<String> { cont ->
                                    val matter = BodyMatter(
                                        this@ImportTplToClipActivity,
                                        handler,
                                        MediaFileManager.get("cutBody"),
                                        MediaFileManager.get("temp"),
                                        MatteResultCallback(cont, this@ImportTplToClipActivity),
                                    )
                                    matter.matteImage(uri, "", "", if (accountApi.isVip) 1 else 0)
                                }
                            }
                        }
                    }
                }
            }

            // Runs only after every replacement has been applied without an exception.
            Navigator.startActivity(
                this@ImportTplToClipActivity,
                MediaModule::class.java,
                hashMapOf<String, java.io.Serializable?>("entry_token" to 11, "isClipTplProject" to true),
            )
            finishSelf(null)
        }
        // Shows the exception message after a fixed prefix.
        job.doOnError { e ->
            showToast("\u5408\u6210\u5931\u8d25\uff1a" + e.message)
        }
        // Runs however the job ends, so the loading task started by load() or by this method is
        // hidden.
        job.invokeOnCompletion {
            hideLoading()
        }
    }

    @OnClick
    fun onTab1Clicked() = setLayerMoreExpanded(binding.layoutMore.isVisible.not())

    /**
     * Collects the uris of video slots that have media. Text slots and empty video slots add
     * nothing. Resumes when the review succeeds, and otherwise throws IllegalArgumentException
     * with the review message, which stops onSelectedClicked.
     */
    private suspend fun checkMaterials(replacements: List<IMaterial>) = suspendCancellableCoroutine<Unit> { cont ->
        val uris = replacements.mapNotNullTo(ArrayList<String>()) { (it as? VideoReplacement)?.mediaFile?.uri }
        ReviewService.ServiceHolder.instance.startReview(
            this@ImportTplToClipActivity,
            uris,
            null,
            "topic",
            ValueCallback<ReviewService.ReviewResult2> {
                if (it.success) {
                    cont.resume(Unit)
                } else {
                    cont.resumeWithException(IllegalArgumentException(it.message))
                }
            }
        )
    }

    private fun load() {
        val job = ComponentCoroutines.launchOnComponent(this) {
            // Parsing and track loading both use the template path and key. If either throws, the
            // job's error handler toasts and finishes.
            project = EditTplConverter.parseProject(info.path, info.encryptKey)
            tracks = EditTplConverter.parseAllTrack(project!!.footage, info.path, info.encryptKey)

            // Published before any UI work, with the parsed project and tracks.
            ImportClipProject.instance = ImportClipProject(info, project!!, tracks!!, false)

            // The current user's own rejected topic skips selection and goes straight to
            // synthesis, before any slots have been set on the adapter.
            if (accountApi.user.id == info.topic.userId?.id && info.topic.isRejected) {
                onSelectedClicked()
                return@launchOnComponent
            }

            val size = project!!.business.source.size

            binding.run {
                tvSelectorHint.text = getString(R.string.album_max_select_hint_android, size)
                btnSelect.text = getAppString(R.string.album_select_count_format, size)
            }

            var videoCount = 0
            var freezeCount = 0

            val replacements = project!!.business.source.mapNotNull { source ->

                val footage: List<EditTplResourceBase> = when (source.footageType) {
                    1, 2, 3 -> project!!.footage.moving
                    4 -> project!!.footage.text
                    7 -> project!!.footage.image
                    8 -> project!!.footage.video
                    else -> return@mapNotNull null
                }

                val res = footage.find { r -> r.objectId == source.refer } ?: return@mapNotNull null

                val layer = tracks!!.asSequence()
                    .flatMap { t -> t.layers.asSequence() }
                    .find { l -> l.sourceId == res.objectId } ?: return@mapNotNull null

                when (res) {
                    is TextResource -> {
                        TextReplacement(res.objectId, res.content)
                    }
                    else -> {
                        videoCount++
                        val freeze = project!!.business.freeze.find { it.refer == layer.objectId }
                        // The label is the layer's clip span divided by 1e6, to one decimal.
                        // Example: [0, 2500000] gives "2.5 s". Frozen layers show the clip_freeze
                        // string instead.
                        val duration = if (freeze == null) {
                            String.format(
                                "%.1f s", layer.clipRange.run {
                                    (this[1] - this[0]) / 1e6f
                                }
                            )
                        } else {
                            getString(R.string.clip_freeze)
                        }
                        // Set only when the layer has a source resource. onSelectedClicked uses
                        // the same check to decide whether an image is matted.
                        val replaceType =
                            if (project!!.business.getSourceResourceById(layer.objectId) == null) null
                            else "\u4eba\u8138"

                        VideoReplacement(res.objectId, duration, replaceType).apply {
                            if (freeze != null) {
                                ext["freezeInfo"] = freeze
                            }
                        }
                    }
                }.setOnRemove(this@ImportTplToClipActivity::onReplacementRemove).also { replacement ->
                    replacement.ext["layer"] = layer
                }
            }

            // Links each freeze slot to the slot whose id equals freeze.sourceId, stored under
            // "freeze" on the source. Only freeze slots with a found source are counted.
            replacements.forEach { replacement ->
                val freeze = getFreezeInfo(replacement) ?: return@forEach
                val source = replacements.find { it.id == freeze.sourceId }
                if (source != null) {
                    source.ext["freeze"] = replacement
                    freezeCount++
                }
            }

            // This reduces to size + videoCount - freezeCount. Example: 2 text and 3 video slots
            // with 1 freeze link give 5 + 6 - 3 - 1 = 7.
            val max = replacements.size + videoCount * 2 - videoCount - freezeCount
            clipViewModel.getPhotoAlbumStyle().maxMultiSelectNum = max
            materialViewModel.maxSelectCount = max
            replacementAdapter.setItems(replacements)
            // isFold is true when there is at least one slot.
            binding.layoutSelector.isInvisible = replacementAdapter.isEmpty()
            val isFold = !replacementAdapter.isEmpty()

            // Runs only when the list's tag differs from isFold and the selector is visible. It
            // shifts the selector's bottom margin by the list height over 160 ms, positive when
            // folding and negative otherwise.
            if (binding.selectedList.tag != isFold && binding.layoutSelector.isVisible) {
                val offset = binding.selectedList.height * if (isFold) 1 else -1
                val lp = binding.selector.layoutParams as ViewGroup.MarginLayoutParams
                val bottomMargin = lp.bottomMargin

                val animator = ValueAnimator.ofInt(0, offset)
                animator.duration = 160
                animator.addListener(AnimatorTagListener(this@ImportTplToClipActivity, isFold))
                animator.addUpdateListener(SelectorMarginAnimator(lp, bottomMargin, this@ImportTplToClipActivity))
                animator.start()
            }

            // With no slots, synthesis starts at once. Otherwise all slots are preselected and the
            // returned action is run.
            if (replacementAdapter.isEmpty()) {
                onSelectedClicked()
            } else {
                materialViewModel.selectMaterials(*replacements.toTypedArray()).let { r ->
                    r.action.invoke(r)
                }
            }
        }
        // Any failure while parsing or building the slots shows a toast and closes the activity.
        job.doOnError {
            ToastManager.showDefault(appContext, 17, "\u89e3\u6790\u5931\u8d25")
            finishSelf(null)
        }
        job.invokeOnCompletion {
            hideLoading()
        }
    }

    /**
     * Returns null when there is no list, when selectedIndex is outside it, or when the item isn't
     * a Replacement.
     */
    fun getCurrentReplacement(): Replacement? {
        val value = materialViewModel.materialsLiveData.value ?: return null
        val index = selectedIndex
        if (index < 0 || index >= value.size) {
            return null
        }
        return value[index] as? Replacement
    }

    /**
     * Returns null when no freeze info is stored under "freezeInfo".
     */
    fun getFreezeInfo(replacement: Replacement): EditTplBusiness.Freeze? {
        return replacement.ext["freezeInfo"] as EditTplBusiness.Freeze?
    }

    /**
     * Removal is ignored for freeze slots. For other video slots, any chosen media is cleared,
     * removed from the view model and dropped from clipResults. A linked freeze slot is emptied in
     * either case.
     */
    private fun onReplacementRemove(replacement: Replacement) {
        if (getFreezeInfo(replacement) == null) {
            replacement.hasData = false

            when (replacement) {
                is VideoReplacement -> {
                    replacement.mediaFile?.run {
                        replacement.mediaFile = null
                        materialViewModel.removeMaterial(PhotoAlbum(this))
                        clipResults.remove(replacement.id)
                    }

                    (replacement.ext["freeze"] as VideoReplacement?)?.let {
                        it.mediaFile = null
                        it.hasData = false
                    }
                }
            }
        }
    }

    /**
     * Only delegates to the base class. load() passes the result to the failure toast.
     */
    @DoNotStrip
    override fun getAppContext(): Context? {
        return super.getAppContext()
    }
}
