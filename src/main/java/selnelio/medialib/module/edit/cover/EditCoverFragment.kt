/*
 * Lets the user choose a video cover either by scrubbing a thumbnail seek bar or by importing an
 * image, and reports each choice through CoverCallback. onSetupView builds the chain: a
 * MediaSource from the path saved under "id", a CoverSeekPresenter holding it, a ThumbConfig on
 * the presenter's seek helper and a CoverSeekController on the seek bar, then seeks to the start.
 * Image import is a two-step activity-result flow: the upload result is saved using the pick
 * request code, and that second result is accepted only if it matches the saved path.
 * onPerformExit releases the loader, tasks and seek helper that setup created.
 */
package selnelio.medialib.module.edit.cover

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.module.edit.cover.CoverSeekController
import app.module.edit.cover.CoverSeekPresenter
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.mediakits.thumb.ThumbConfig
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.module.thumb.ThumbSeekBar
import com.prilanor.android.app.core.ActivityCallback
import shared.lib.core.component.media.picker.CoverPicker
import com.prilanor.android.utils.DensityUtils
import shared.lib.core.image.bitmap.BitmapKits
import com.prilanor.android.utils.TaskExecutor
import widget.click.ClickGuard
import shared.lib.core.video.seek.ClipSeekRunnable
import shared.lib.core.video.source.MediaSource

/**
 * 生成视频封面fragment
 */
class EditCoverFragment(
        mediaPath: String?, private val callback: CoverCallback
) : MediaPagerStaticBase(), CoverSeekPresenter.Callback {

    /**
     * Request codes for the two result steps; they must differ so onResult can tell the raw picked
     * image from the saved cover.
     */
    private val uploadRequestCode = 101
    private val pickRequestCode = 102

    private var presenter: CoverSeekPresenter? = null

    private lateinit var mediaHelper: CoverPicker

    /**
     * Path returned by saveCover; the pick result is ignored unless the picker's output file still
     * equals it.
     */
    private var coverPath: String? = null

    private val clickGate = ClickGuard()

    /**
     * Kept as an argument rather than a field and read back in onSetupView, where a null path
     * makes the !! read throw.
     */
    init {
        putArgument("id", mediaPath)
    }

    override fun bindLayout(): Int {
        return R.layout.media_frag_edit_cover
    }

    /**
     * Frame covers are reported as a seek percent with an empty path, unlike imported covers,
     * which send -1f and a file path.
     */
    override fun onSeekProgress(percent: Float) {
        callback.onCoverUpdated(percent, "")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Releases resources only when onSetupView created a presenter, and the controller's tasks and
     * loader only if a controller was attached.
     */
    override fun onPerformExit(recycled: Boolean) {
        super.onPerformExit(recycled)
        val seekPresenter = presenter
        if (seekPresenter != null) {
            seekPresenter.logger.d("destroy()...")
            val seekController = seekPresenter.seekController
            if (seekController != null) {
                seekController.thumbTasks.clear()
                seekController.thumbLoader.release()
            }
            seekPresenter.seekHelper.release()
        }
    }

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)

        mediaHelper = CoverPicker(this, null)

        val mediaSource = MediaSource(
                System.currentTimeMillis().toString(),
                getArgument<String>("id")!!
        )

        theActivity.apply {
            val seekPresenter = CoverSeekPresenter(this@EditCoverFragment)
            presenter = seekPresenter
            seekPresenter.mediaSource = mediaSource

            val thumbConfig = ThumbConfig(mediaSource.path).also {
                with(mediaSource.metaData) {
                    // The thumbnail settings take the media's width and height, which the upload
                    // branch later reuses as the size passed to saveCover.
                    it.update(3000f, width, height, 10)
                }
            }

            seekPresenter.seekHelper.thumbConfig = thumbConfig
            val seekController = CoverSeekController(
                    requireView().findViewById<ThumbSeekBar>(R.id.thumbSeekBar),
                    seekPresenter.mediaSource.metaData,
                    seekPresenter
            )
            seekPresenter.seekController = seekController

            // 定位到起始位置
            val progress = 0 * 1.0f / seekPresenter.mediaSource.metaData.duration
            val indicator = seekController.indicator
            indicator.progress = progress
            indicator.position = indicator.clamp(progress * indicator.trackLength)

            seekPresenter.seekHelper.attach(seekPresenter)
            val seekHelper = seekPresenter.seekHelper
            seekHelper.seekPending = false
            seekHelper.handler.post(ClipSeekRunnable(seekHelper, false, 0))
        }

        requireView().findViewById<ThumbSeekBar>(R.id.thumbSeekBar).setPickBlockColor(Color.WHITE)
        requireView().findViewById<ThumbSeekBar>(R.id.thumbSeekBar).setPickBlockStrokeWidth(DensityUtils.dp(appContext, 2f))

        requireView().findViewById<ImageView>(R.id.ivLocal).setOnClickListener {
            if (!clickGate.allowClick()) return@setOnClickListener
            mediaHelper.startUpload(uploadRequestCode)
            postEvent("videoEdit_cover_upload")
        }

        addCallback(object : ActivityCallback() {
            override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
                super.onResult(requestCode, resultCode, data)
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (requestCode == uploadRequestCode) {
                        // Size comes from the thumb config set in onSetupView; the !! below throws
                        // if the presenter or its config is missing.
                        val width = presenter?.seekHelper?.thumbConfig?.width
                        val height = presenter?.seekHelper?.thumbConfig?.height
                        val component: ViewComponent = this@EditCoverFragment
                        // Saving is deferred to the view's queue, and saveCover is given
                        // pickRequestCode, the code the next branch handles.
                        component.view?.post {
                            coverPath = mediaHelper.saveCover(data.data, pickRequestCode, width!!, height!!)
                        }
                    } else if (requestCode == pickRequestCode) {
                        // A result whose output file no longer matches coverPath is dropped.
                        if (mediaHelper.outputFile().absolutePath != coverPath) {
                            return
                        }
                        requireView().findViewById<ImageView>(R.id.ivLocal).post(Runnable {
                            // Decoding runs on TaskExecutor, scaled to the image view's width, and
                            // the bitmap is then posted back to the view for display.
                            TaskExecutor.execute {
                                val bitmap = BitmapKits.decodeScaled(coverPath, requireView().findViewById<ImageView>(R.id.ivLocal).width)
                                requireView().findViewById<ImageView>(R.id.ivLocal).post {
                                    requireView().findViewById<ImageView>(R.id.ivLocal).setImageBitmap(bitmap)
                                }
                            }
                        })
                        // The callback gets -1f in place of a seek percent, together with the
                        // saved cover path.
                        val component: ViewComponent = this@EditCoverFragment
                        component.view?.post {
                            callback.onCoverUpdated(-1f, coverPath)
                        }
                    }
                }
            }
        })
    }

    interface CoverCallback {
        fun onCoverUpdated(percent: Float, coverPath: String?)
    }
}
