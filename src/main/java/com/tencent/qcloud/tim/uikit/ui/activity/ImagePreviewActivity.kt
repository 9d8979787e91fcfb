/*
 * Shows a chat image full-screen in a zoomable PhotoView, picking the best source already on hand
 * and downloading better ones in the background. onSetupView wires the view, gestures and
 * drag-to-close, then calls loadImage, which tries the local path, then a cached original, then a
 * GIF path, then a cached large image, and finally falls back to the thumbnail plus a large-image
 * download. Every download goes through downloadImage, which shows a spinner, suspends on
 * DownloadManager, displays the file and runs a callback that toggles the buttons. In
 * shared-element mode, downloads wait until the enter transition has ended.
 */
package com.tencent.qcloud.tim.uikit.ui.activity

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.transition.Transition
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.OnClick
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.common.R as CommonR
import com.prilanor.android.module.widget.CommonBottomItemDialog
import com.prilanor.android.view.common.RotateImageView
import com.tencent.imsdk.TIMImage
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.component.photoview.OnSingleFlingListener
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView
import com.tencent.qcloud.tim.uikit.extension.submitSuspend
import com.tencent.qcloud.tim.uikit.helper.isGifImage
import com.tencent.qcloud.tim.uikit.model.ChatImageInfo
import com.tencent.qcloud.tim.uikit.model.ChatImageStorage
import com.tencent.qcloud.tim.uikit.utils.FileUtil
import java.io.Serializable
import app.coroutine.job.catchError
import extensions.android.ui.showIconToast
import widget.click.ClickGuard
import widget.click.ClickAction
import app.download.DownloadManager
import com.prilanor.android.utils.StringUtils
import app.glide.target.BitmapLoadTarget
import com.prilanor.android.glide.ImageLoader2
import common.android.kit.media.MediaProbe
import app.coroutine.launchTask
import app.transition.shared.EmptyTransitionListener

class ImagePreviewActivity : DragSharedElementActivity(), OnSingleFlingListener {

    /**
     * Injected from the navigation params under "entity"; it must be set before onSetupView,
     * because loadImage reads it there.
     */
    @Navigation.Params("entity")
    private lateinit var imageInfo: ChatImageInfo

    /**
     * Assigned in onSetupView before loadImage runs, since every cache check and download in
     * loadImage uses it.
     */
    private lateinit var downloader: DownloadManager

    /**
     * Lazy, but dispatchTouchEvent reads isShowing, so the first touch on the screen creates it.
     */
    private val bottomItemDialog by lazy {
        CommonBottomItemDialog(component).apply {
            // Its only item saves the current image and then dismisses the dialog.
            addItem("保存到相册") { dialog ->
                saveImage()
                dialog.dismiss()
            }
        }
    }

    override fun bindLayout(): Int = R.layout.activity_image_preview

    override fun onPreLoad(state: Bundle?) {
        super.onPreLoad(state)
        setWindowFlags(512, 16)
    }

    override fun onSetupView(content: View, saved: Bundle?) {
        applySystemUiVisibility(true, false)

        super.onSetupView(content, saved)

        downloader = DownloadManager.create(appContext)

        findViewById<PhotoView>(R.id.photoView).run {

            // Resets the display matrix to identity so the image starts unzoomed.
            setDisplayMatrix(Matrix())

            // onFling below returns true, so the PhotoView's single flings are consumed by this
            // activity.
            setOnSingleFlingListener(this@ImagePreviewActivity)

            setOnClickListener {
                finish()
            }

            setOnLongClickListener {
                // If dragCloseHelper is null, both checks are still true and the dialog shows; it
                // is blocked only while a drag is active or the drag has closed the screen.
                if (dragCloseHelper?.isDragging() != true && dragCloseHelper?.isClosed() != true) {
                    bottomItemDialog.show()
                }
                // Returning true consumes the long press so the click listener does not also fire
                // and finish the activity.
                true
            }
        }

        // These overlays are hidden while the image is being dragged to close.
        addDraggingHideView(
            findViewById<RotateImageView>(R.id.downloading),
            findViewById<TextView>(R.id.tvPreviewOriginal),
            findViewById<TextView>(R.id.tvSave)
        )

        // Runs last, because it needs downloader and the PhotoView listeners to be set up already.
        loadImage()
    }

    override fun disallowDrag(event: MotionEvent): Boolean {
        val scale = findViewById<PhotoView>(R.id.photoView).scale
        // Drag-to-close is blocked once the image is zoomed, so a scale of 1.5 or 0.8 lets the
        // PhotoView pan instead; 1.005 still counts as unzoomed.
        return scale < 0.99 || scale > 1.01
    }

    override fun getDragSharedElement(): View =
        findViewById<PhotoView>(R.id.photoView)

    override fun getDragSharedRoot(): View =
        view

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // While the save dialog is showing, every touch is reported as handled and never reaches
        // this activity's views.
        if (bottomItemDialog.isShowing) {
            return true
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Without a shared element the download starts at once; otherwise it starts when the enter
     * transition ends, and the listener removes itself after that first call.
     */
    private fun loadLargeImage() =
        when {
            !isSharedElementMode() -> {
                downLoadLargeImage()
            }
            else -> {
                val autoDetach = true
                val sharedElementEnterTransition = window.sharedElementEnterTransition

                sharedElementEnterTransition.addListener(object : EmptyTransitionListener() {
                    override fun onTransitionEnd(transition: Transition) {
                        downLoadLargeImage()
                        if (autoDetach) {
                            sharedElementEnterTransition.removeListener(this)
                        }
                    }
                })
            }
        }

    private fun downLoadLargeImage() {
        // If there is no large image, nothing is downloaded and the thumbnail stays on screen.
        imageInfo.largeImage?.run {
            downloadImage(ChatImageStorage(uuid), url) {
                // After the large image loads, the original-image and save buttons are shown.
                findViewById<TextView>(R.id.tvPreviewOriginal).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvSave).visibility = View.VISIBLE
            }
        }
    }

    private fun loadGifOriginalImage() =
        when {
            !isSharedElementMode() -> {
                downLoadOriginalImage()
            }
            else -> {
                val autoDetach = true
                val sharedElementEnterTransition = window.sharedElementEnterTransition

                sharedElementEnterTransition.addListener(object : EmptyTransitionListener() {
                    override fun onTransitionEnd(transition: Transition) {
                        downLoadOriginalImage()
                        if (autoDetach) {
                            sharedElementEnterTransition.removeListener(this)
                        }
                    }
                })
            }
        }

    /**
     * Also reached from loadGifOriginalImage; on success it hides the original-image button.
     */
    @OnClick(4457, required = ["checkLightClick"])
    fun downLoadOriginalImage() {
        imageInfo.originalImage?.run {
            downloadImage(ChatImageStorage(uuid), url) {
                findViewById<TextView>(R.id.tvPreviewOriginal).visibility = View.GONE
            }
        }
    }

    @OnClick(4459, required = ["checkLightClick"])
    fun saveImage() {

        // With no local file, it prefers the original image and falls back to the large image,
        // downloading it before saving.
        if (imageInfo.localPath.isEmpty()) {
            var entity = imageInfo.originalImage

            if (entity == null) {
                entity = imageInfo.largeImage
            }

            if (entity != null) {
                downloadImage(ChatImageStorage(entity.uuid), entity.url) {
                    findViewById<TextView>(R.id.tvPreviewOriginal).visibility = View.GONE
                    // After the storage-write permission check, it saves the file to the album,
                    // named by the current millisecond timestamp, and shows a success toast.
                    ClickAction.createDefault(this, null, LocalPermissionManager.Permission.StorageWrite.permissionName, Runnable {
                        val now = System.currentTimeMillis()
                        MediaProbe.saveToAlbum(
                            appContext, "demoapp/camera", it.fullAbsolutePath, now.toString(), "", false
                        )
                        showIconToast(CommonR.drawable.ic_toast_success, "保存成功")
                    }, "checkPermission").execute(true)
                }
            } else {
                // Neither remote image exists, so there is nothing to save.
                showToast("图片数据异常")
            }

        } else {

            // A local file exists, so it goes straight to the permission check and the album save.
            ClickAction.createDefault(this, null, LocalPermissionManager.Permission.StorageWrite.permissionName, Runnable {
                val now = System.currentTimeMillis()
                MediaProbe.saveToAlbum(
                    appContext, "demoapp/camera", imageInfo.localPath, now.toString(), "", false
                )
                showIconToast(CommonR.drawable.ic_toast_success, "保存成功")
            }, "checkPermission").execute(true)
        }
    }

    /**
     * Each branch that finds a usable image returns early, so only the first match in this
     * priority order is displayed.
     */
    private fun loadImage() {
        if (StringUtils.isNotEmpty(imageInfo.localPath)) {
            // 本地
            load(findViewById<PhotoView>(R.id.photoView), imageInfo.localPath)
            findViewById<TextView>(R.id.tvSave).visibility = View.VISIBLE
            return
        }
        // 已经读取完成的原图
        imageInfo.originalImage?.run {
            val imageStorage = ChatImageStorage(uuid)
            // The cache check uses the storage dir and name derived from the uuid, together with
            // the url.
            if (downloader.isComplete2(imageStorage.dir, imageStorage.name, url)) {
                load(findViewById<PhotoView>(R.id.photoView), imageStorage.path)
                findViewById<TextView>(R.id.tvSave).visibility = View.VISIBLE
                return
            }
        }
        // GIF 用原图显示
        if (imageInfo.thumbPath.isGifImage()) {
            loadThumbImage()
            loadGifOriginalImage()
            return
        }
        imageInfo.largeImage?.run {
            val imageStorage = ChatImageStorage(uuid)
            // 本地中存在大图缓存
            if (downloader.isComplete2(imageStorage.dir, imageStorage.name, url)) {
                load(findViewById<PhotoView>(R.id.photoView), imageStorage.path)
                findViewById<TextView>(R.id.tvPreviewOriginal).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvSave).visibility = View.VISIBLE
                return
            }
        }
        // Reached when nothing is cached: the thumbnail shows now and the large image replaces it
        // once downloaded.
        loadThumbImage()
        loadLargeImage()
    }

    private fun loadThumbImage() {
        // An empty thumbPath leaves the PhotoView without an image until a download finishes.
        imageInfo.thumbPath.run {
            if (StringUtils.isNotEmpty(this)) {
                findViewById<PhotoView>(R.id.photoView).setImageURI(FileUtil.getUriFromPath(this))
            }
        }
    }

    /**
     * For a GIF, the enter transition is postponed until ImageLoader2 reports a bitmap, so the
     * animation starts with the image in place; other paths are set on the PhotoView as a URI
     * straight away.
     */
    private fun load(imageView: ImageView, uri: String) {
        when {
            uri.isGifImage() -> {
                setPostponeEnterTransition()
                ImageLoader2.with(this).load(imageView, uri, 0, 0).listener = object : BitmapLoadTarget() {
                    override fun onBitmap(bitmap: Bitmap?) {
                        setStartPostponedEnterTransition()
                    }
                }
            }
            else -> findViewById<PhotoView>(R.id.photoView).setImageURI(FileUtil.getUriFromPath(uri))
        }
    }

    private fun downloadImage(storage: ChatImageStorage, url: String, success: ((CacheState) -> Unit)? = null) {
        launchTask {
            findViewById<RotateImageView>(R.id.downloading).visibility = View.VISIBLE
            // The finally block hides the spinner whether the download succeeds or throws; a
            // thrown error skips the display and callback and reaches catchError, which toasts its
            // message.
            val state = try {
                downloader.submitSuspend(storage.dir, storage.name, url)
            } finally {
                findViewById<RotateImageView>(R.id.downloading).visibility = View.GONE
            }
            // The downloaded file is displayed before the caller's callback runs, so the callback
            // sees the image already shown.
            load(findViewById<PhotoView>(R.id.photoView), state.fullAbsolutePath)
            success?.invoke(state)
        }.catchError {
            showToast(it.message)
        }
    }

    /**
     * Runs block on the storage object only when that image is already complete in the download
     * cache.
     */
    private fun isDownloaded(timImage: TIMImage, block: ChatImageStorage.() -> Unit) {
        val storage = ChatImageStorage(timImage.uuid)
        when {
            downloader.isComplete2(storage.dir, storage.name, timImage.url) ->
                storage.block()
        }
    }

    /**
     * Returning true consumes every fling.
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean = true

    companion object {
        /**
         * Uses the shared-element launch only when a source view is given; otherwise sharedRadius
         * is not passed on.
         */
        fun start(component: ViewComponent, imageInfo: Serializable, sharedRadius: Float = 0f, sharedElement: View? = null) {
            when (sharedElement) {
                null -> startWithDefault(component, imageInfo, ImagePreviewActivity::class.java)
                else -> startWithSharedElement(component, imageInfo, sharedRadius, sharedElement, ImagePreviewActivity::class.java)
            }
        }
    }
}
