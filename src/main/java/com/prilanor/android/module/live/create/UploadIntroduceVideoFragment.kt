/*
 * Lets the user pick one video from the album, rejects it when its duration is out of range,
 * shrinks it when it is large, and shows a cached thumbnail on an upload card. A separate call
 * uploads a given path and hands the result to an UploadCallback. Picking runs from
 * onClickAddVideo through the album callback into the local uploadLogic lambda. That lambda stores
 * the chosen file in videoPath and draws the cover from getVideoCoverPath. updateUploadState is
 * the one place that switches the card between its add, loading and ready looks. The rule text
 * link is built in onSetupView from the url argument read in onPreLoad.
 */
package com.prilanor.android.module.live.create

import app.coroutine.onFailure
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.base.core.storage.path.PathUtils
import app.spannable.span.LinkSpan
import com.prilanor.android.media.bitmap.BitmapKits
import com.prilanor.android.glide.ImageLoader2 as GlideLoader
import com.prilanor.android.entity.album.AlbumScanConfig
import com.prilanor.android.module.api.OpenAlbumParams
import com.prilanor.android.utils.StringUtils
import com.prilanor.android.module.live.http.FollowService as HttpClient
import butterknife.OnClick
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.common.dialog.DefaultProgressDialog
import com.prilanor.android.common.widget.AnimationTextView
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.Size2D
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.data.ValueCallback3
import com.prilanor.android.entity.album.AlbumConfig
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.api.MediaAPI
import com.prilanor.android.module.base.LocalPagerStaticBase
import com.prilanor.android.module.media.VideoClipConfig
import com.prilanor.android.module.micchat.R
import com.prilanor.android.view.common.RotateImageView
import java.io.File
import kotlin.jvm.Transient

/**
 * videoPath and listener are public JVM fields, so the hosting page can read the picked file and
 * set the receiver without accessors.
 */
class UploadIntroduceVideoFragment : LocalPagerStaticBase() {

    /**
     * Receives uploadIntroduceVideo's result; onUploaded is passed the first uploaded item's url
     * and, as its second argument, that item's key.
     */
    interface UploadCallback {
        fun onUploaded(url: String, coverPath: String)

        fun onFinish()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @Transient
    @AutoWired
    private var commonAPI: CommonAPI = Componentization.get(CommonAPI::class.java)
    /**
     * Path of the video chosen for upload: the album uri for small files or the compressed cache
     * file for large ones; stays null until a pick reaches uploadLogic with a real path or the
     * small-file branch.
     */
    @JvmField var videoPath: String? = null
    /**
     * Set directly or through setUploadCallback; while it is null, a finished upload still resets
     * the card but reports nothing.
     */
    @JvmField var listener: UploadCallback? = null

    /**
     * Uploads the picked introduction video; the listener gets its url and key (and reloads the
     * verification status). The card shows the loading state meanwhile.
     */
    fun uploadIntroduceVideo(path: String) {
        // The loading look goes on before the coroutine starts, so the card and the commit button
        // stay disabled for the whole upload.
        updateUploadState(true, false)
        app.coroutine.CoroutineLauncher.launch(this) {
            // Uploads a one-element list; only the first result is reported, and an empty result
            // calls no listener.
            val uploaded = com.prilanor.android.module.upload.multiple.uploadMultiSuspend(listOf(path), "video", "profile")
            // Loading is cleared before the listener runs, so the card is re-enabled even when no
            // listener is set.
            updateUploadState(false, false)
            uploaded.firstOrNull()?.let { listener?.onUploaded(it.url, it.key) }
        }.onFailure {
            // Failure clears the same loading state as success, so a failed upload also re-enables
            // the card and the commit button.
            updateUploadState(false, false)
            showToast("上传失败，请重试")
        }
    }

    /** Who gets the uploaded video (the anchor permission page). */
    fun setUploadCallback(callback: UploadCallback?) {
        listener = callback
    }
    /**
     * Reference-video link taken from the URL_KEY argument; LinkSpan receives url.orEmpty() when
     * the argument is absent.
     */
    private var url: String? = null
    private val httpClient by lazy {
        HttpClient(this)
    }
    /**
     * Created on the first cover load and bound to this fragment.
     */
    private val glideLoader: Lazy<GlideLoader> = lazy {
        GlideLoader.from(this@UploadIntroduceVideoFragment)
    }
    @Transient
    @AutoWired
    private var albumAPI: AlbumAPI = Componentization.get(AlbumAPI::class.java)

    @Transient
    @AutoWired
    private var mediaAPI: MediaAPI = Componentization.get(MediaAPI::class.java)

    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)
        url = getArgument("URL_KEY")
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        val tvTip = requireView().findViewById<TextView>(R.id.tv_video_rule_three)
        val appString3 = getAppString(R.string.live_upload_video_rule_content3)
        val appString4 = getAppString(R.string.live_upload_video_rule_link)
        val spannableString2 = SpannableString(appString3)
        // indexOf finds the first case-sensitive occurrence of the link text inside the rule
        // sentence, and the span covers exactly that range; for example, link text of length 4
        // found at 12 is spanned from 12 up to 16.
        val indexOf2 = appString3.indexOf(appString4, ignoreCase = false)

        // The link opens the reference video of the introduction.
        val customClickableSpan3 =
                LinkSpan(appString4, url.orEmpty(), 0xFF1FA4F6.toInt())
        spannableString2.setSpan(customClickableSpan3, (indexOf2), (indexOf2 + appString4.length),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        tvTip.text = spannableString2
        // LinkMovementMethod delivers taps to clickable spans; without it the LinkSpan text would
        // not react when tapped.
        tvTip.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight means tapping the link paints no colored background behind it.
        tvTip.highlightColor = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * With isAdd true, it shows the add icon and text, hides the card and ignores isLoading.
     * Otherwise it shows the card, and isLoading toggles the spinner overlay against the
     * change-video label. It returns at once when isAvailable is false, so calls made while the
     * base reports the fragment unavailable change nothing.
     */
    fun updateUploadState(isLoading: Boolean, isAdd: Boolean) {
        if (!isAvailable) {
            return
        }
        if (isAdd) {
            requireView().findViewById<ImageView>(R.id.iv_add_upload).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_add_upload_txt).visibility = View.VISIBLE
            requireView().findViewById<CardView>(R.id.cv_upload).visibility = View.GONE

        } else {
            requireView().findViewById<ImageView>(R.id.iv_add_upload).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_add_upload_txt).visibility = View.GONE
            requireView().findViewById<CardView>(R.id.cv_upload).visibility = View.VISIBLE

            // While loading, both the card and the commit button are disabled, so neither can be
            // tapped until a later call passes isLoading false.
            if (isLoading) {
                requireView().findViewById<View>(R.id.v_loading).visibility = View.VISIBLE
                requireView().findViewById<RotateImageView>(R.id.iv_loading)
                        .visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_loading)
                        .visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_change_video)
                        .visibility = View.GONE
                requireView().findViewById<CardView>(R.id.cv_upload)
                        .isEnabled = false
                requireView().findViewById<AnimationTextView>(R.id.tv_video_commit)
                        .isEnabled = false

            } else {

                requireView().findViewById<View>(R.id.v_loading).visibility = View.GONE
                requireView().findViewById<RotateImageView>(R.id.iv_loading)
                        .visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_loading)
                        .visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_change_video)
                        .visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id.cv_upload)
                        .isEnabled = true
                requireView().findViewById<AnimationTextView>(R.id.tv_video_commit)
                        .isEnabled = true

            }

        }
    }

    @DoNotStrip
    override fun getAppContext(): Context = super.getAppContext()


    override fun bindLayout(): Int {
        return R.layout.frag_upload_intoduce_video
    }

    /**
     * Returns a JPEG thumbnail path in the imImg directory, named by the md5 of uri plus "_cover".
     * The frame is read from videoPath, so a compressed copy can supply the picture while the
     * cache name still follows the album uri. An existing file is returned without opening the
     * video.
     */
    private fun getVideoCoverPath(uri: String, videoPath: String): String {
        val rootDirectory = PathUtils.getDirectory("imImg")
        val coverPath = rootDirectory + File.separator + app.util.AppUtils.md5Hex(uri + "_cover") + ".jpg"
        if (!StringUtils.exists(coverPath)) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(videoPath)
                val matrix = Matrix()
                // Scales the frame to 30 percent on each side; for example, 1920x1080 becomes
                // 576x324 before it is saved.
                matrix.setScale(0.3f, 0.3f)
                BitmapKits.save(coverPath, Bitmap.createBitmap(retriever.frameAtTime, 0, 0, retriever.frameAtTime.width, retriever.frameAtTime.height, matrix, true), Bitmap.CompressFormat.JPEG)
            } finally {
                // Released in finally, so the retriever's native resources are freed even when
                // reading or saving throws.
                retriever.release()
            }
        }
        return coverPath
    }

    /**
     * Both the card and the add icon open the album. The picked file is checked, compressed when
     * it is large, and then shown as the upload preview.
     */
    @OnClick(required = ["checkLightClick"], value = [R.id.cv_upload, R.id.iv_add_upload])
    fun onClickAddVideo() {
        postEvent("Live_open_authority_video_upload")

        val videoClipConfig = VideoClipConfig(60 * 1000, 15 * 1000, null, 540)
        // Videos only, one at a time; LiveAlbumSelector checks the duration against the clip config.
        val liveSelector = LiveAlbumSelector(component, videoClipConfig)
        val scanConfig = AlbumScanConfig(2, 1, 1, false).apply {
            matteEnable = false
            selector = AlbumScanConfig.AlbumSelector { liveSelector.onSelect(it) }
        }
        // Only the first returned file is used, and only when its type equals 2; a null or empty
        // result does nothing.
        albumAPI.openAlbum(this, OpenAlbumParams(scanConfig)).then(object : ValueCallback<ArrayList<MediaFile>> {
            override fun onComplete(result: ArrayList<MediaFile>?) {
                result?.let {
                    if (it.size > 0) {
                        val mediaFile: MediaFile = it[0]
                        if (mediaFile.type == 2) {
                            // Both bounds are inclusive: a duration of exactly 15000 or 60000
                            // passes both checks.
                            if (mediaFile.duration < 15 * 1000) {
                                showToast("时长不能少于15秒")
                                return
                            }
                            if (mediaFile.duration > 60 * 1000) {
                                showToast("时长不能超过60秒")
                                return
                            }

                            // Compression target: the size is scaled by 960 divided by the longer
                            // side, e.g. factor 0.5 for 1920x1080. A square frame takes the height
                            // branch with the same factor.
                            val videoSize = Size2D(mediaFile.width, mediaFile.height)
                            if (mediaFile.width > mediaFile.height) {
                                videoSize.scale(960 / mediaFile.width.toFloat())

                            } else {
                                videoSize.scale(960 / mediaFile.height.toFloat())

                            }

                            // Shared by the compressed and cached branches. A null path only ends
                            // the flow, leaving the earlier videoPath and preview untouched; a
                            // real path becomes videoPath and gets its cover drawn.
                            val uploadLogic: (String?) -> Unit = { path ->
                                if (path != null) {
                                    videoPath = path
                                    updateUploadState(false, false)
                                    val videoCoverPath = getVideoCoverPath(mediaFile.uri, path)
                                    glideLoader.value.load(requireView().findViewById<ImageView>(R.id.iv_upload), videoCoverPath).centerCrop()
                                    logcat.debug(("videoCoverPath=>>" + videoCoverPath))
                                }
                            }
                            // Large videos are compressed into the cache directory before use
                            if (mediaFile.size > 5242880) {
                                // 5242880 bytes is 5 MiB. The cached copy is named by the md5 of
                                // the album uri, so picking the same video again finds existName
                                // and skips compression.
                                val rootPath = PathUtils.getDirectory("liveProduceVideo")
                                val fileName = app.util.AppUtils.md5Hex(mediaFile.uri)
                                val existName = rootPath + File.separator + fileName + ".mp4"
                                // Every compression writes to this one fixed temp file before its
                                // result is copied to the per-video name.
                                val tempDestPath = rootPath + File.separator + "produce_compress_video" + ".mp4"
                                if (!StringUtils.exists(existName)) {
                                    // The dialog closes only on codes 4, 8 and -1 in the callback
                                    // below; code 2 updates its progress, and any other code is
                                    // ignored.
                                    val dialog = DefaultProgressDialog.create(this@UploadIntroduceVideoFragment)

                                    dialog.post {
                                        dialog.setMessage("压缩中")
                                    }
                                    dialog.show()
                                    mediaAPI.compress(appContext, mediaFile.uri, tempDestPath, videoSize, 30, 1024000, true, 0, mediaFile.duration.toInt(), null, object : ValueCallback3<Int, Float, String?> {
                                        override fun onValued(what: Int?, progress: Float?, result: String?) {
                                            when (what) {
                                                // progress update
                                                2 -> {
                                                    // Progress is capped at 1, so a reported 1.02 is
                                                    // shown as 1.
                                                    val p = if (progress!! > 1f) 1f else progress
                                                    dialog.setProgress(p)
                                                }
                                                // Codes 8 and -1 are handled the same way: the
                                                // dialog closes, a toast shows, and
                                                // uploadLogic(null) ends the flow without changing
                                                // the current selection.
                                                8 -> {
                                                    dialog.dismiss()
                                                    showToast("压缩失败")
                                                    uploadLogic(null)
                                                }
                                                -1 -> {
                                                    dialog.dismiss()
                                                    showToast("压缩失败")
                                                    uploadLogic(null)
                                                }
                                                // compression finished
                                                4 -> {
                                                    dialog.dismiss()
                                                    // When existsInDir reports false, the temp output is
                                                    // copied to existName. The copy callback's text
                                                    // becomes the path only when isReload is true and
                                                    // the text is non-empty; otherwise existName is used
                                                    // as is.
                                                    if (!StringUtils.existsInDir(tempDestPath, "$fileName.mp4", true)) {
                                                        StringUtils.copy(tempDestPath, existName, true, object : StringUtils.CopyCallback {
                                                            override fun onComplete(text: String?, isReload: Boolean) {
                                                                if (isReload && !text.isNullOrEmpty()) {
                                                                    uploadLogic(text)
                                                                } else {
                                                                    showToast("压缩失败")
                                                                    uploadLogic(null)
                                                                }
                                                            }
                                                        })
                                                    } else {
                                                        uploadLogic(existName)
                                                    }
                                                }
                                            }
                                        }

                                    });
                                } else {
                                    // Cache hit: with no dialog and no compression, the earlier
                                    // compressed file is used at once.
                                    uploadLogic(existName)
                                }

                            } else {
                                // Files of 5242880 bytes or less are used straight from their
                                // album uri, with the same state reset and cover load that
                                // uploadLogic performs.
                                videoPath = mediaFile.uri
                                updateUploadState(false, false)
                                val videoCoverPath = getVideoCoverPath(mediaFile.uri, mediaFile.uri)
                                glideLoader.value.load(requireView().findViewById<ImageView>(R.id.iv_upload), videoCoverPath).centerCrop()
                                logcat.debug("mediaFile.uri=>>" + mediaFile.uri)
                                logcat.debug(("videoCoverPath=>>" + videoCoverPath))
                            }

                        }
                    }
                }

            }
        })
    }


}
