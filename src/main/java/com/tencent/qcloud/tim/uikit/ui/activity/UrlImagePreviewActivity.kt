/*
 * Shows one image from a URL full screen inside a drag-to-close shared-element activity, and lets
 * the user save it to the album from the save button or a long-press menu. onSetupView creates the
 * downloader, wires the PhotoView's click, long-click and fling listeners, registers the views
 * hidden while dragging, then loads the image. Saving downloads the file through a coroutine into
 * NoticeImageStorage with a spinner shown, then asks for storage-write permission before copying
 * the file into the album. Dragging is refused while the photo is zoomed.
 */
package com.tencent.qcloud.tim.uikit.ui.activity

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.OnClick
import com.prilanor.android.app.LocalPermissionManager
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.downloader.download.CacheState
import com.prilanor.android.module.widget.CommonBottomItemDialog
import com.prilanor.android.view.common.RotateImageView
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.component.photoview.OnSingleFlingListener
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView
import com.tencent.qcloud.tim.uikit.extension.submitSuspend
import com.tencent.qcloud.tim.uikit.model.BaseImageStorage
import com.tencent.qcloud.tim.uikit.model.NoticeImageStorage
import app.coroutine.job.catchError
import extensions.android.ui.showIconToast
import app.coroutine.launch
import app.download.DownloadManager
import app.glide.target.BitmapLoadTarget
import com.prilanor.android.image.ImageLoader
import common.android.kit.media.MediaProbe
import widget.click.ClickAction

/**
 *  @desc: 仅支持单图预览
 */
class UrlImagePreviewActivity : DragSharedElementActivity(), OnSingleFlingListener {

    /**
     * Injected from the navigation parameter "entity"; being lateinit, any read before injection
     * throws.
     */
    @Navigation.Params("entity")
    private lateinit var imageUrl: String

    private lateinit var downloader: DownloadManager

    /**
     * Built on first long-press; its single item saves the image and then closes the dialog.
     */
    private val bottomItemDialog: CommonBottomItemDialog by lazy {
        CommonBottomItemDialog(component).apply {
            addItem("保存到相册") {
                saveImage()
                it.dismiss()
            }
        }
    }

    private val glideLoader: ImageLoader by lazy {
        ImageLoader.with(this)
    }

    private fun downloadImage(
        storage: BaseImageStorage,
        url: String,
        success: ((CacheState) -> Unit)? = null
    ) {
        launch {
            findViewById<RotateImageView>(R.id.downloading).visibility = View.VISIBLE
            // The finally block hides the spinner whether the download returns or throws; on a
            // throw, success is skipped and catchError shows the message as a toast.
            val state = try {
                downloader.submitSuspend(
                    storage.dir,
                    storage.name,
                    url
                )
            } finally {
                findViewById<RotateImageView>(R.id.downloading).visibility = View.GONE
            }
            success?.invoke(state)
        }.catchError {
            showToast(it.message)
        }
    }

    companion object {

        private fun isGifUrl(url: String) = url.contains("gif") || url.contains("webp")

        /**
         * 启动入口
         */
        fun start(
            component: ViewComponent,
            imageUrl: String,
            sharedRadius: Float = 0f,
            sharedElement: View? = null
        ) {
            // Without a source view the activity opens normally; otherwise the radius and view
            // feed the shared-element transition.
            if (sharedElement == null) {
                startWithDefault(
                    component,
                    imageUrl,
                    UrlImagePreviewActivity::class.java
                )
            } else {
                startWithSharedElement(
                    component,
                    imageUrl,
                    sharedRadius,
                    sharedElement,
                    UrlImagePreviewActivity::class.java
                )
            }
        }
    }

    override fun disallowDrag(event: MotionEvent): Boolean {
        val scale = findViewById<PhotoView>(R.id.photoView).scale
        // Allows a tolerance of 0.01 around scale 1, so 1.005 still lets the drag start while 1.2
        // or 0.9 blocks it.
        return scale < 0.99 || scale > 1.01
    }

    override fun onPreLoad(state: Bundle?) {
        super.onPreLoad(state)
        setWindowFlags(512, 16)
    }

    override fun onSetupView(content: View, savedInstanceState: Bundle?) {
        applySystemUiVisibility(true, false)
        super.onSetupView(content, savedInstanceState)
        findViewById<TextView>(R.id.tvPreviewOriginal).visibility = View.GONE
        downloader = DownloadManager.create(appContext)

        findViewById<PhotoView>(R.id.photoView).apply {
            // Resets the photo to the identity matrix so it starts unzoomed.
            setDisplayMatrix(Matrix())
            setOnSingleFlingListener(this@UrlImagePreviewActivity)
            setOnClickListener {
                finish()
            }
            setOnLongClickListener {
                // Long-presses during a drag or after close are consumed without opening the menu.
                if (dragCloseHelper?.isDragging() == true) {
                    return@setOnLongClickListener true
                }
                if (dragCloseHelper?.isClosed() == true) {
                    return@setOnLongClickListener true
                }
                bottomItemDialog.show()
                true
            }
        }
        addDraggingHideView(
            findViewById<RotateImageView>(R.id.downloading),
            findViewById<TextView>(R.id.tvPreviewOriginal),
            findViewById<TextView>(R.id.tvSave)
        )
        loadImage()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // While the menu is open every touch is swallowed here, so the photo behind it cannot be
        // clicked, dragged or flung.
        return if (bottomItemDialog.isShowing()) {
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    private fun loadImage() {
        val imageView = findViewById<PhotoView>(R.id.photoView)
        load(imageView, imageUrl)
        findViewById<TextView>(R.id.tvSave).visibility = View.VISIBLE
    }

    private fun load(imageView: ImageView, url: String) {
        // Only for gif or webp URLs in shared-element mode is the enter transition postponed and
        // then resumed when the bitmap arrives; every other case loads without waiting.
        if (isSharedElementMode() && isGifUrl(url)) {
            setPostponeEnterTransition()
            glideLoader.load(imageView, url, 0, 0).listener = object : BitmapLoadTarget() {

                override fun onBitmap(resource: Bitmap?) {
                    setStartPostponedEnterTransition()
                }

            }
        } else {
            glideLoader.load(imageView, url, 0, 0)
        }
    }

    override fun getDragSharedElement(): View {
        return findViewById<PhotoView>(R.id.photoView)
    }

    override fun getDragSharedRoot(): View {
        return view
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Consumes every fling without acting on it.
        return true
    }

    /**
     * Runs from the save button and from the long-press menu item; it relies on downloader, which
     * onSetupView sets.
     */
    @OnClick(value = [R.id.tvSave], required = ["checkLightClick"])
    fun saveImage() {
        downloadImage(
            storage = NoticeImageStorage(imageUrl),
            url = imageUrl
        ) {
            // Receives the finished CacheState; the album copy waits for the storage-write
            // permission through ClickAction.
            findViewById<TextView>(R.id.tvPreviewOriginal).visibility = View.GONE
            ClickAction.createDefault(
                this,
                null,
                LocalPermissionManager.Permission.StorageWrite.permissionName,
                Runnable {
                    // Copies the downloaded file at fullAbsolutePath, naming it by the current
                    // time in milliseconds, then shows the success toast.
                    MediaProbe.saveToAlbum(
                        appContext,
                        "selnelio/camera",
                        it.fullAbsolutePath,
                        System.currentTimeMillis().toString(),
                        "",
                        false
                    )
                    showIconToast(com.prilanor.android.module.common.R.drawable.ic_toast_success, "保存成功")
                },
                "checkPermission"
            ).execute(true)
        }
    }
}
