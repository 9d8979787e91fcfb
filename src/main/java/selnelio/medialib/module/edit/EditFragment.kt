/*
 * Hosts the video editing screen: it previews the source video through an EditController, switches
 * between subtitle, music, sticker, effect, background and cover panels in one container, and
 * routes their callbacks into the controller. Touches on the preview surface go to the controller
 * as touch tasks, tagged by the active panel. Exporting may first require a post-paid step or a
 * confirmation dialog. It can then stamp a watermark, encode to a temporary mp4 and hand the
 * result to onVideoExported. Saving a draft snapshots subtitles, stickers, effects, background and
 * video transform into the EditModel, then mirrors them into the shared output through
 * syncOutputFromEditor.
 */
package selnelio.medialib.module.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.prilanor.android.app.common.dialog.DialogOptions
import com.prilanor.android.app.core.DialogBase
import com.prilanor.android.data.Size2D
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.mediakits.entity.MetaData
import com.prilanor.android.module.api.MusicType
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.view.core.PanelView
import com.prilanor.android.view.core.container.SurfaceContainer
import com.prilanor.android.view.recycler.RecyclerViewWrapper

import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerBase
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.controller.EditVideoInfo
import selnelio.medialib.controller.MediaController
import selnelio.medialib.controller.MediaModule
import selnelio.medialib.media.meta.MusicInfo
import selnelio.medialib.media.widget.MediaInputPanel
import selnelio.medialib.module.edit.assist.EditRenderHelper
import selnelio.medialib.module.edit.bg.BgDraftWrapper
import selnelio.medialib.module.edit.bg.EditBgEntity
import selnelio.medialib.module.edit.bg.ui.BgListFragment
import selnelio.medialib.module.edit.bg.ui.EditBgFragment
import selnelio.medialib.module.edit.cover.EditCoverFragment
import selnelio.medialib.module.edit.effect.MEditEffect
import selnelio.medialib.module.edit.effect.ui.EditEffectFragment
import selnelio.medialib.module.edit.music.EditMusicFragment
import selnelio.medialib.module.edit.sticker.StickerDraft
import selnelio.medialib.module.edit.sticker.StickerInfo
import selnelio.medialib.module.edit.sticker.ui.EditStickerFragment
import selnelio.medialib.module.edit.subtitle.SubtitleDraft
import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import selnelio.medialib.module.edit.subtitle.ui.EditSubtitleFragment
import selnelio.venus.vision.Vision

import java.io.File
import java.util.UUID

import kotlin.math.max
import kotlin.math.min

import kotlinx.android.synthetic.main.media_frag_edit.*

import kits.android.base.app.dialog.listener.ConfirmDialogListener
import kits.android.base.app.prefs.LocalPrefs
import widget.click.ClickGuard
import kits.android.base.graphics.bitmap.BitmapKits
import kits.android.base.media.thumb.ThumbnailListener
import kits.android.base.media.thumb.ThumbnailLoader
import framework.core.lib.media.storage.EffectStorage
import kits.android.base.timeline.SeekBarKits
import com.prilanor.android.view.recycler.OnItemClickListener
import kits.android.base.view.util.ViewKits

import media.lib.app.base.pay.PostPaidHelper
import media.lib.draft.callback.DraftSaveCallback
import media.lib.edit.core.AddStickerTask
import media.lib.edit.core.ExportCompleteTask
import media.lib.edit.core.SetCoverTask
import media.lib.edit.core.TouchEventTask
import media.lib.edit.core.UpdateVolumeTask
import media.lib.edit.core.music.AddMusicTask
import media.lib.output.OutputKits
import media.lib.ui.task.ErrorExitTask
import media.lib.ui.text.PaintFactory
import media.lib.ui.text.TextRenderer
import media.lib.ui.text.TextRequest
import media.lib.watermark.WatermarkKits

import com.prilanor.android.utils.ViewUtils

/**
 * 视频编辑界面
 */
class EditFragment : MediaPagerBase() {

    /**
     * Static helpers that take the fragment as a parameter and act on its private state. They are
     * called after an encode finishes and after a draft is saved.
     */
    companion object {

        /**
         * Index of the first page in the background panel's pager. The Bg tab handler uses it to
         * read that page's blur bitmap.
         */
        const val zeroIndex = 0

        /**
         * Runs once an encode succeeds. Paid exports are locked once and must pass a network check
         * and the paid-draft check before ExportCompleteTask runs. Free exports run the task
         * straight away. The loading indicator shown here is hidden on the paid path only if the
         * network check fails.
         */
        @JvmStatic
        fun onVideoExported(fragment: EditFragment, videoPath: String) {
            fragment.showLoading("")

            // 付费主题且未锁定时，锁定导出的文件
            if (fragment.output.needPay() && !fragment.output.isLocked) {
                // The output is marked locked right after the file is locked, so a later export of
                // the same output skips this branch.
                ViewUtils.lockFile("<lock-key>".toCharArray(), File(videoPath), true)
                fragment.output.lock()
            }

            // The exported path is recorded on the output before the completion task runs on
            // either branch.
            fragment.output.editVideoInfo = EditVideoInfo(videoPath)
            val exportVideoAction = ExportCompleteTask(fragment, videoPath)

            if (fragment.output.needPay()) {
                // When this returns false the loading indicator is hidden and ExportCompleteTask
                // is never run, though editVideoInfo already holds the path.
                if (fragment.checkNetwork(null)) {
                    fragment.callback.checkPaidDraft(fragment.draft, exportVideoAction)
                } else {
                    fragment.hideLoading()
                }
            } else {
                exportVideoAction.run()
            }
        }

        /**
         * Copies the editor's current music, background, subtitles, non-local stickers and effects
         * into the output. Each list is cleared before it is refilled, so repeated calls replace
         * the contents instead of appending. Effects are taken from the keys of the effect
         * manager's map.
         */
        @JvmStatic
        fun syncOutputFromEditor(fragment: EditFragment) {
            // Needs onPreLoad to have set editModel and onSetupView to have set editController, or
            // the non-null assertion and lateinit access throw.
            fragment.output.musicInfo = fragment.editModel!!.bgmAudioSource
            fragment.output.editBackground = fragment.editController.bgEntity
            fragment.output.editSubtitles.clear()
            fragment.output.editSubtitles += fragment.editController.getSubtitleEntities()
            fragment.output.editStickers.clear()
            fragment.output.editStickers += fragment.editController.getNonLocalStickers()
            fragment.output.editEffects.clear()
            fragment.output.editEffects += fragment.editController.effectMgr.effects.keys
        }
    }

    /**
     * Set in onPreLoad, either restored from the draft argument or built from the media entity.
     * Most code uses it with !! afterwards.
     */
    private var editModel: EditModel? = null
    /**
     * Assigned partway through onSetupView. onVisibilityChanged, onPerformExit and
     * isPostPaidRequired check isInitialized before touching it.
     */
    private lateinit var editController: EditController
    /**
     * Shared by onClick and the VIP entry click, so a tap on either within 500 ms of an accepted
     * tap is dropped.
     */
    private val clickGuard = ClickGuard(500L)
    private var subtitleFragment: EditSubtitleFragment? = null
    private var musicFragment: EditMusicFragment? = null
    private var stickerFragment: EditStickerFragment? = null
    private var effectFragment: EditEffectFragment? = null
    private var bgFragment: EditBgFragment? = null
    private var coverFragment: EditCoverFragment? = null
    /**
     * The panel currently shown in the container. It is set to the subtitle panel in onSetupView,
     * and switchFragment, the touch router and the input panel callback compare it by identity.
     */
    private var currentFragment: MediaPagerStaticBase? = null
    /**
     * The tab to return to when leaving the cover panel. It is set only when the cover panel is
     * entered and cleared when any other switch happens.
     */
    private var previousFragment: MediaPagerStaticBase? = null
    /**
     * True after onEffectSelected places an effect. finishEffectEdit clears it, and onPreviewEnd
     * deletes the preview effect only while it is false.
     */
    private var pendingEffect = false
    /**
     * Cover image for the draft. It is captured from the renderer on "done" in the cover panel, or
     * decoded from a picked file.
     */
    private var coverBitmap: Bitmap? = null
    /**
     * True when coverBitmap came from a file. onNextPressed then skips capturing the current
     * frame.
     */
    private var coverFromFile = false

    /**
     * The 1000 passed to lock() is forwarded unchanged. When no draft state argument is present,
     * the "entity" argument must exist or the !! throws.
     */
    override fun onPreLoad(context: Context) {
        super.onPreLoad(context)

        lock(1000)
        editModel = getArgument<EditModel>("key_draft_state")
        if (editModel == null) {
            editModel = EditModel()
            val entity = getArgument<MetaData>("entity")!!
            editModel!!.mediaData = entity
            editModel!!.videoSource = entity.uri
            editModel!!.bgmAudioSource = getArgument<MusicInfo>("key_music_info")
        }

        // Created here with the theme info. Every post-paid check and callback later dereferences
        // it with !!.
        postPaidHelper = PostPaidHelper(component, output.themeInfo)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        // Without a video track the screen posts an error exit and returns early. None of the
        // panels or the controller are created in that case.
        if (!Vision.getMediaInfo(editModel!!.videoSource).hasVideo()) {
            postUI(ErrorExitTask(this, "编辑界面视频数据错误", "视频数据错误"))
            mediaEditorSeekBar.visibility = View.GONE
            return
        }

        tvTitle.text = "修改封面"
        tvTitle.visibility = View.GONE
        // The next button reads "next" when the screen was opened from the album flows and "save"
        // otherwise. switchFragment applies the same rule when leaving the cover panel.
        tvNext.setText(if (MediaController.isFromAlbum(this) || MediaController.isAlbumCenter(this)) R.string.media_action_next else R.string.media_bt_save)
        tvNext.setBackgroundResource(R.drawable.selector_next_btn_bg)
        tvNext.layoutParams = (tvNext.layoutParams as RelativeLayout.LayoutParams).apply {
            rightMargin = ViewKits.dp2px(theActivity, 14f)
            leftMargin = ViewKits.dp2px(theActivity, 12f)
        }

        // 可保存草稿时显示草稿按钮
        if (isSwapFaceEnabled) {
            tvClear.visibility = View.VISIBLE
            tvClear.setText(R.string.media_action_bar_save_state_to_draft)
            tvClear.setTextColor(resources.getColor(R.color.app_white_70))
            ViewKits.setDrawables(tvClear, R.mipmap.media_icon_edit_draft, 0, 0, 0)
        } else {
            tvClear.visibility = View.GONE
        }

        refreshVipEntry()

        // 输入框处理
        mediaTypePanel.bind(handler, inputPanelCallback)
        mediaTypePanel.setup(autoDismiss = true)

        // All six panels are created here, but only music and subtitle are added to the container
        // now. switchFragment adds the others on first use.
        subtitleFragment = EditSubtitleFragment().apply {
            callback = subtitleCallback
        }
        musicFragment = EditMusicFragment(editModel!!, musicCallback)
        stickerFragment = EditStickerFragment(stickerCallback)
        effectFragment = EditEffectFragment(effectCallback)
        bgFragment = EditBgFragment().apply {
            callback = bgCallback
        }
        coverFragment = EditCoverFragment(editModel!!.videoSource, coverCallback)

        // Music is added hidden and subtitle shown. The commit is synchronous so the container
        // matches currentFragment right away.
        theFragmentManager.beginTransaction()
                .add(R.id.flFrag, musicFragment!!)
                .add(R.id.flFrag, subtitleFragment!!)
                .hide(musicFragment!!)
                .commitNowAllowingStateLoss()
        tvTabSubtitle.isChecked = true
        currentFragment = subtitleFragment

        // ui初始化 =============================================================================================

        val handler = EditController(this, editModel!!, mediaEditorSeekBar)
        // From this point the isInitialized guards elsewhere in the class pass.
        editController = handler
        handler.player.config = config

        // A missing drawable falls back to a plain black background. Otherwise the transparent
        // drawable is set both on the container field and as the view background.
        val backgroundDrawable: Drawable? = surfaceContainer.context.resources.getDrawable(R.color.transparent)
        surfaceContainer.backgroundDrawable = backgroundDrawable
        if (backgroundDrawable == null) {
            surfaceContainer.setBackgroundColor(Color.BLACK)
        } else {
            surfaceContainer.background = backgroundDrawable
        }
        // Each time a surface becomes available, it is handed to the controller as the render
        // target.
        surfaceContainer.surfaceChangeListener = object : SurfaceContainer.Callback() {
            override fun onSurfaceAvailable(v: View, surface: Surface, width: Int, height: Int) {
                editController.setRenderSurface(surface)
            }
        }

        // 全局触控处理，其他模块监听
        surfaceContainer.panel.addTouchListener(object : PanelView.TouchListener() {

            // Decided on each ACTION_DOWN. If that down only dismissed the scale hint animation,
            // the rest of the gesture is consumed without reaching the controller.
            var passThrough = true

            override fun onTouchEvent(event: MotionEvent): Boolean {
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    if (llScaleAnim.isShown || lavScaleAnim.isRunning()) {
                        llScaleAnim.visibility = View.GONE
                        lavScaleAnim.stop()
                        passThrough = false
                        return true
                    } else passThrough = true
                }
                // Touch type by active panel: subtitle is 2 and sticker is 1. Background is 3 only
                // when a background entity is set, otherwise -1. Any other panel is -1. For
                // example, touching while the background panel is open with no background chosen
                // yields -1, and nothing is forwarded.
                val type = when (currentFragment) {
                    subtitleFragment -> 2
                    stickerFragment -> 1
                    bgFragment -> if (editController.bgEntity == null) -1 else 3
                    else -> -1
                }
                if (passThrough && type > 0) {
                    editController.setTouchHandler(TouchEventTask(editController, event, type))
                }
                // Returns true even when nothing was forwarded, so the panel consumes every touch
                // event.
                return true
            }
        })

        // Reapplies music carried in by the model, from a restored draft or the music argument.
        // The current lyric switch state is passed along.
        val currentMusic = editModel!!.bgmAudioSource
        if (currentMusic != null) {
            editController.setBgm(currentMusic, mediaCivLrcSwitch.isChecked, true)
        }
    }

    /**
     * When the screen becomes visible it reattaches the existing surface or asks for a new one.
     * When it is hidden, the renderer is paused and suspended. Calls that arrive before the
     * controller exists are ignored.
     */
    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        if (!::editController.isInitialized) return
        val controller = editController

        if (visible) {
            if (surfaceContainer.isSurfaceReady()) {
                editController.setRenderSurface(surfaceContainer.surface)
            } else {
                surfaceContainer.requestSurface()
            }
        } else {
            controller.player.renderer.pause()
            controller.player.renderer.suspend()
        }
    }

    /**
     * Does nothing when the target is already shown. Otherwise it releases the controller handlers
     * tied to the panel being left and adjusts the action bar on cover entry or exit. It then
     * shows the target, adding it on first use, hides the old one, and syncs every tab's checked
     * state.
     */
    private fun switchFragment(showFrag: MediaPagerStaticBase) {
        if (currentFragment !== showFrag) {
            val controller = editController
            when (currentFragment) {
                subtitleFragment -> controller.releaseHandlers(clearTouchHandler = true)
                stickerFragment -> controller.releaseHandlers(clearStickerHandler = true)
                effectFragment -> controller.releaseHandlers(clearEffectHandler = true)
            }

            when {
                // Entering the effect panel also clears the blur handler, whichever panel was
                // active before.
                showFrag === effectFragment -> controller.releaseHandlers(clearBlurHandler = true)
            }

            when {
                // Entering the cover panel changes the action bar to a done/cancel layout and
                // remembers the tab to come back to.
                showFrag === coverFragment -> {
                    tvNext.text = "完成"
                    tvTitle.visibility = View.VISIBLE
                    tvClear.visibility = View.GONE
                    tvBack.text = "取消"
                    ViewKits.setDrawables(tvBack, 0, 0, 0, 0)

                    previousFragment = currentFragment
                }

                // Leaving the cover panel restores the normal action bar: save or next label,
                // draft button, back arrow, and the seek bar.
                currentFragment === coverFragment -> {
                    if (!MediaController.isFromAlbum(this) && !MediaController.isAlbumCenter(this)) {
                        tvNext.setText(R.string.media_bt_save)
                    } else {
                        tvNext.setText(R.string.media_action_next)
                    }
                    tvTitle.visibility = View.GONE
                    if (isSwapFaceEnabled) {
                        tvClear.visibility = View.VISIBLE
                    }
                    tvBack.text = ""
                    ViewKits.setDrawables(tvBack, R.mipmap.view_back_light, 0, 0, 0)
                    mediaEditorSeekBar.visibility = View.VISIBLE

                    previousFragment = null
                }

                else -> previousFragment = null
            }

            val transaction = theFragmentManager.beginTransaction()
            // Panels other than music and subtitle reach this branch the first time they are
            // opened.
            if (showFrag.isAdded) {
                transaction.show(showFrag)
            } else {
                transaction.add(R.id.flFrag, showFrag)
            }
            // currentFragment is non-null here because onSetupView sets it before any tab click
            // can arrive.
            transaction.hide(currentFragment!!).commitNowAllowingStateLoss()
            currentFragment = showFrag

            tvTabSubtitle.isChecked = currentFragment === subtitleFragment
            tvTabMusic.isChecked = currentFragment === musicFragment
            tvTabSticker.isChecked = currentFragment === stickerFragment
            tvTabEffect.isChecked = currentFragment === effectFragment
            tvTabBg.isChecked = currentFragment === bgFragment
            tvTabCover.isChecked = currentFragment === coverFragment
        }
    }

    /**
     * Back while on the cover panel returns to the remembered tab instead of leaving the screen.
     * The music panel is used when there is no usable tab to return to.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment === coverFragment) {
            if (previousFragment == null || previousFragment === coverFragment) {
                previousFragment = musicFragment
            }
            switchFragment(previousFragment!!)
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * On the cover panel, "next" works as "done". It grabs the current frame as the cover unless a
     * file was picked, then returns to the previous tab if one is remembered. On other panels it
     * starts the export, after the post-paid flow when that is required.
     */
    override fun onNextPressed() {
        if (currentFragment === coverFragment) {
            if (!coverFromFile) {
                // The bitmap is sized from the media data's width and height. takeCurrFrame then
                // fills it from the renderer.
                coverBitmap = Bitmap.createBitmap(
                    editModel!!.mediaData.width,
                    editModel!!.mediaData.height,
                    Bitmap.Config.ARGB_8888)
                editController.player.renderer.takeCurrFrame(coverBitmap!!, true)

                with(coverFragment as EditCoverFragment) {
                    // Resets the local-image preview in the cover panel to a gray placeholder,
                    // since the cover now comes from the video frame.
                    requireView().findViewById<ImageView>(R.id.ivLocal).setImageResource(R.drawable.shape_solid_r4_gray)
                }
            }
            if (previousFragment != null && previousFragment !== coverFragment) {
                switchFragment(previousFragment!!)
            }
        } else if (isPostPaidRequired()) {
            runAfterPostPaid { exportVideo() }
        } else {
            exportVideo()
        }
    }

    private fun exportVideo() {
        // Counts how often a prop tip has been due, stopping at 3. For example, a stored 2 becomes
        // 3, and a stored 3 stays 3.
        if (output.collectData.any { !it.cameraPropsId.isNullOrEmpty() }) {
            val count = LocalPrefs.get("KEY_SHOW_PROP_TIPS", Int::class.java, 0)
            if (count < 3) LocalPrefs.put("KEY_SHOW_PROP_TIPS", count + 1)
        }

        // 从首页创建入口进入时累计顶部提示次数
        output.mOpenCreateEntryParams?.let {
            // Same capped counter, but only when entry came from the main create tab straight to
            // the camera.
            if (it.is2CameraFromMainCreateTab()) {
                val localRouter = LocalPrefs.get("SP_MAIN_FRAME_CREATE_TIPS", Int::class.java, 0)
                if (localRouter < 3) LocalPrefs.put("SP_MAIN_FRAME_CREATE_TIPS", localRouter + 1)
            }
        }

        // Any scale hint still showing is dismissed before export starts.
        if (llScaleAnim.isShown || lavScaleAnim.isRunning()) {
            llScaleAnim.visibility = View.GONE
            lavScaleAnim.stop()
        }

        // The export action. For non-album flows whose theme calls for it, it first sets a
        // watermark on the renderer, then encodes to a temporary mp4 path.
        val exportToAlbumAction = Runnable {
            if (!MediaController.isFromAlbum(this) && !MediaController.isAlbumCenter(this) && output.themeInfo != null && config.isAddOutputWatermark(callback.checkTheme(output.themeInfo))) {
                var watermarkBitmap = WatermarkKits.create()

                // When config.uno is non-empty, a rendered text line is merged into the watermark
                // bitmap. The text is measured first so the render request gets its bounds.
                if (!TextUtils.isEmpty(config.uno)) {
                    val paint = PaintFactory.create().apply {
                        textSize = ViewKits.dp2px(context, 12f).toFloat()
                        color = appContext.resources.getColor(R.color.app_white_70)
                    }
                    val bounds = Rect()
                    paint.getTextBounds(config.uno, 0, config.uno.length, bounds)
                    watermarkBitmap = BitmapKits.merge(
                        watermarkBitmap,
                        BitmapKits.concat(TextRenderer.render(TextRequest("示例号: ${config.uno}",
                            Size2D(bounds.width(), bounds.height()), paint, 2, 1, 21f, true, true, false, false))[0].lines))
                }

                val videoInfo = Vision.getMediaInfo(editModel!!.videoSource)
                // Fits the video into the preview panel to find the displayed area. For example, a
                // 1080x1920 video has ratio 0.5625, and a 1080x1500 panel has ratio 0.72. Since
                // 0.5625 is not greater, height binds: targetHeight is 1500 and targetWidth is
                // 1500 × 0.5625 = 843.75.
                val ratio = videoInfo.width / videoInfo.height.toFloat()
                val targetWidth: Float
                val targetHeight: Float
                if (ratio > surfaceContainer.panel.width.toFloat() / surfaceContainer.panel.height) {
                    targetWidth = surfaceContainer.panel.width.toFloat()
                    targetHeight = targetWidth / ratio
                } else {
                    targetHeight = surfaceContainer.panel.height.toFloat()
                    targetWidth = targetHeight * ratio
                }

                // The watermark position lies inside the fitted area, offset from its right and
                // bottom edges by half the bitmap's size plus 16 dp and 14 dp margins.
                val x = targetWidth - watermarkBitmap.width / 2f - ViewKits.dp2px(context, 16f)
                val y = targetHeight - watermarkBitmap.height / 2f - ViewKits.dp2px(context, 14f)

                val controller = editController
                if (controller.player.playable) controller.player.renderer.setWatermark(watermarkBitmap, x, y)
            }

            // 实现导出
            val outputPath = EffectStorage.createPath("temp", "mp4")
            val controller = editController
            // The first progress call, with started true, swaps the loading indicator for the
            // progress dialog. Later calls only update the percentage.
            val encodeListener = object : EditRenderHelper.EncodeListener() {

                override fun onProgress(started: Boolean, percent: Float) {
                    if (started) {
                        hideLoading()
                        progressDialog.showProgress(true).setMessage("视频保存中")
                        progressDialog.show()
                    } else {
                        progressDialog.setProgress(percent)
                    }
                }

                override fun onFail(errorMsg: String?) {
                    progressDialog.dismiss()
                    logcat.d("encoded fail: $errorMsg")
                }

                // The result is dropped if the fragment is no longer available when encoding ends.
                override fun onSuccess(outputPath: String) {
                    progressDialog.dismiss()
                    if (!isAvailable) return
                    onVideoExported(this@EditFragment, outputPath)
                }

            }
            if (controller.player.playable) {
                controller.player.encodedVideo(encodeListener, outputPath)
            }
        }

        // 付费流程需要先确认
        if (output.needPay()) {
            // For paid outputs a confirmation dialog comes first. The export action runs only from
            // its confirm button through PostPaidConfirmListener.
            CommonAlertDialog.create(this,
                    getAppString(R.string.media_dialog_theme_make_confirm),
                    getAppString(R.string.media_ok),
                    getAppString(R.string.media_cancel)).apply {
                setOptions(
                    progress = true,
                    strokeInScreen = true,
                    cancelable = true
                )
                listener = PostPaidConfirmListener(exportToAlbumAction)
            }.show()
            return
        }

        exportToAlbumAction.run()
    }

    /* 页面关闭 */

    override fun onRequestFinish(anim: Boolean): Boolean {
        super.onRequestFinish(anim)

        // While the cover panel is showing, it returns false after switching back to the
        // remembered tab, if any. On every other panel it returns true.
        return when (currentFragment) {
            coverFragment -> {
                if (previousFragment != null && previousFragment !== coverFragment) {
                    switchFragment(previousFragment!!)
                }
                false
            }
            else -> true
        }
    }

    /**
     * The player's destroyed flag is checked and set before the renderer is destroyed, so a
     * repeated exit does not destroy it twice. The seek bar is released whenever the controller
     * exists.
     */
    override fun onPerformExit(dead: Boolean) {
        super.onPerformExit(dead)
        if (::editController.isInitialized) {
            val player = editController.player
            if (!player.destroyed) {
                player.destroyed = true
                player.logcat.d("destroy")
                player.renderer.destroy()
            }
            editController.seekBar.release()
        }
    }

    override fun bindLayout(): Int {
        return R.layout.media_frag_edit
    }

    /**
     * These view ids are routed to onClick.
     */
    override fun clickIds(v: View): IntArray {
        return intArrayOf(
            R.id.media_action_bar_btn_3,
            R.id.mediaCivLrcSwitch,
            R.id.mediaCivPlayBtn,
            R.id.tvTabSubtitle,
            R.id.tvTabMusic,
            R.id.tvTabSticker,
            R.id.tvTabEffect,
            R.id.tvTabBg,
            R.id.tvTabCover
        )
    }

    /**
     * Taps within 500 ms of the last accepted one are ignored.
     */
    override fun onClick(id: Int) {
        if (!clickGuard.tryClick()) return
        when (id) {
            // Draft save. It asks for confirmation, then snapshots the cover, subtitles, stickers,
            // effects, background and video transform into the EditModel, and persists it through
            // the draft. When a post-paid step is required, it must finish first.
            R.id.media_action_bar_btn_3 -> {
                val function: () -> Unit = {
                    val dialog = CommonAlertDialog.create(this,
                            getString(R.string.media_dialog_title_save_draft),
                            getString(R.string.media_dialog_ok),
                            getString(R.string.media_dialog_cancel))

                    dialog.listener = object : ConfirmDialogListener() {
                        override fun onConfirm(base: DialogBase) {
                            base.dismiss()
                            showLoading("")

                            // A cover file is written only when a cover was captured or picked, so
                            // drafts saved without visiting the cover panel carry no cover path.
                            if (coverBitmap != null) {
                                val coverPath = EffectStorage.createPath("draft", "jpg")
                                BitmapKits.save(coverPath, coverBitmap, Bitmap.CompressFormat.JPEG)
                                editModel!!.draftCoverPath = coverPath
                            }

                            val editModel = editModel!!
                            val subtitleMgr = this@EditFragment.editController.getSubtitleMgr()
                            val subtitles = arrayListOf<SubtitleDraft>()
                            // Each entity's times are refreshed from its live sticker's time range
                            // before saving. For example, an in point of 1000 and an out point of
                            // 3500 give a duration of 2500. Entities with no matching sticker are
                            // skipped.
                            for (entity in subtitleMgr.getAllSubtitleStickers().keys) {
                                val sticker = subtitleMgr.getAllSubtitleStickers()[entity] ?: continue
                                entity.startTime = sticker.getTimeRange().inPoint
                                entity.endTime = sticker.getTimeRange().outPoint
                                entity.duration = entity.endTime - entity.startTime
                                subtitles.add(SubtitleDraft(entity, sticker.getStickerState()))
                            }
                            editModel.setSubtitleDraftData(subtitles)

                            val stickerMgr = this@EditFragment.editController.getStickerMgr()
                            val stickers = arrayListOf<StickerDraft>()
                            for (entity in stickerMgr.stickers.keys) {
                                val sticker = stickerMgr.stickers[entity] ?: continue
                                entity.startTime = sticker.getTimeRange().inPoint
                                entity.endTime = sticker.getTimeRange().outPoint
                                entity.duration = entity.endTime - entity.startTime
                                stickers.add(StickerDraft(entity, sticker.getStickerState()))
                            }
                            editModel.setStickerDraftData(stickers)

                            val effects = arrayListOf<MEditEffect>().apply {
                                editController.effectMgr.effects.keys.forEach {
                                    add(it)
                                }
                            }
                            editModel.setEffectDraftData(effects)

                            // Besides the background entity, the renderer's current offset, angle
                            // and scale are saved, so the video transform can be restored with the
                            // draft.
                            editModel.setBgDraftData(BgDraftWrapper().apply {
                                mRenderBg = editController.bgEntity
                                mVideoOffsetX = editController.player.renderer.videoOffset.x
                                mVideoOffsetY = editController.player.renderer.videoOffset.y
                                mVideoAngle = editController.player.renderer.videoAngle
                                mVideoScaleX = editController.player.renderer.videoScalar.x
                                mVideoScaleY = editController.player.renderer.videoScalar.y
                            })

                            // On failure the screen stays open with a toast. On success the draft
                            // is reported, the output is synced from the editor and written, and
                            // the fragment finishes with code 48.
                            draft.saveEditor(editModel, object : DraftSaveCallback() {
                                override fun onSaved(success: Boolean) {
                                    if (!success) {
                                        hideLoading()
                                        showToast("草稿保存失败")
                                        return
                                    }
                                    callback.onDraftSaved(draft)
                                    hideLoading()

                                    syncOutputFromEditor(this@EditFragment)
                                    OutputKits.sync(output, false)

                                    showToast(R.string.media_toast_saved_successfully)
                                    callback.finish(this@EditFragment, 48, null)
                                }
                            })
                            postEvent("videoThemeEdit_saveDraftBox")
                        }
                    }
                    dialog.show()
                }
                if (isPostPaidRequired()) {
                    runAfterPostPaid { function() }
                } else function()
            }

            // The switch is toggled first, so the renderer receives the new checked state.
            R.id.mediaCivLrcSwitch -> {
                mediaCivLrcSwitch.toggle()
                editController.player.renderer.showLyric(mediaCivLrcSwitch.isChecked)
            }

            // Pauses if playing, otherwise starts playback through the player.
            R.id.mediaCivPlayBtn -> {
                val controller = editController
                if (controller.player.renderer.isPlaying()) controller.player.renderer.pause()
                else controller.player.play()
            }

            R.id.tvTabSubtitle -> switchFragment(subtitleFragment!!)

            R.id.tvTabMusic -> {
                switchFragment(musicFragment!!)
                postEvent("videoEdit_music")
            }

            R.id.tvTabSticker -> {
                switchFragment(stickerFragment!!)
                postEvent("videoEdit_sticker")
            }

            R.id.tvTabEffect -> {
                switchFragment(effectFragment!!)
                postEvent("videoEdit_effect")
            }

            R.id.tvTabBg -> {
                switchFragment(bgFragment!!)

                // True when the first background page already has a blur bitmap. With no pages it
                // returns false.
                fun pagerCurrentFragment(): Boolean {
                    val album = bgFragment!!.pagerAdapter
                    val count = album.count
                    if (count > 0) {
                        return (album.getItem(zeroIndex) as BgListFragment).adapter?.blurBitmap != null
                    }
                    return false
                }

                // 尚无缩略图时截取视频帧
                if (!pagerCurrentFragment()) {
                    // A 48 dp square thumbnail is loaded and passed to the background panel as the
                    // blur source. The time argument is 1500 divided by the frame rate, so 30 fps
                    // gives 50.
                    ThumbnailLoader().let {
                        it.source = editModel!!.videoSource
                        val size = ViewKits.dp2px(context, 48f)
                        it.setSize(size, size)
                        it.setListener(object : ThumbnailListener() {
                            override fun onThumbnail(bitmap: Bitmap) {
                                bgFragment!!.applyBlurBg(bitmap)
                            }
                        })
                        it.load((1500 / editModel!!.mediaData.fps).toLong(), true)
                    }
                }
            }

            R.id.tvTabCover -> {
                switchFragment(coverFragment!!)
                postEvent("videoEdit_cover")
            }
        }
    }

    /* 子列表模块回调 . Begin */

    /**
     * 特效回调
     */
    private val effectCallback = object : EditEffectFragment.Callback {

        // Places a cloned effect at the playhead. Nothing is added once 8 effects exist or when
        // the player is not playable, and the new slot must be at least 100 long. pendingEffect
        // records whether an effect was placed.
        override fun onEffectSelected(effect: MEditEffect) {
            if (editController.effectMgr.effects.size >= 8) {
                showToast("动效添加太多啦")
            } else {
                val uiEffect = effect.clone()
                val controller = editController
                var added = true

                if (controller.player.playable) {
                    val effectMgr = controller.effectMgr
                    var start = controller.player.position
                    var end = controller.player.duration
                    // 当前位置已有特效时，从所有特效结束处开始；否则截止到下一个特效开始处
                    val inside = effectMgr.effects.keys.any { start >= it.startTime && start < it.endTime }
                    var nextStart = -1L
                    if (inside) {
                        start = -1L
                        for (item in effectMgr.effects.keys) {
                            start = max(start, item.endTime)
                        }
                    } else {
                        for (item in effectMgr.effects.keys) {
                            if (start < item.startTime) {
                                nextStart = if (nextStart > 0L) min(nextStart, item.startTime) else item.startTime
                            }
                        }
                        if (nextStart >= 0L) {
                            end = nextStart
                        }
                    }

                    // Slots shorter than 100 are rejected, and pendingEffect becomes false.
                    if (end - start >= 100) {
                        uiEffect.uuid = "EFFECT_${UUID.randomUUID()}"
                        effectMgr.addedEffects.add(uiEffect)
                        uiEffect.startTime = start
                        uiEffect.endTime = end
                        // The effect is marked as a mask when its dynamic type is "mask". Times
                        // are narrowed to Int for the player.
                        controller.player.addEffect(uiEffect.uuid, uiEffect.localPath, "mask" == uiEffect.dynamicType,
                            uiEffect.startTime.toInt(), uiEffect.endTime.toInt())
                        // When the effect starts after the playhead, as in the "inside" case,
                        // playback and the seek bar jump to its start.
                        if (uiEffect.startTime > controller.player.position) {
                            controller.player.seekTo(uiEffect.startTime.toInt())
                            controller.seekBar.setPercent(uiEffect.startTime.toFloat() / controller.player.duration)
                        }
                    } else {
                        added = false
                    }
                } else {
                    added = false
                }
                pendingEffect = added
            }
        }

        override fun hasEffects(): Boolean {
            return editController.effectMgr.effects.size > 0
        }

        // A preview that ends without a placed effect has its preview effect removed from the
        // renderer.
        override fun onPreviewEnd() {
            // 未添加新特效时删除预览特效
            if (!pendingEffect) editController.player.renderer.deleteEffect()
        }

        override fun onEffectFinished(effect: MEditEffect) {
            finishEffectEdit()
        }

        override fun isPostPaidProcess(): Boolean {
            return hasTheme() && postPaidHelper!!.isEnabled()
        }

        override fun hasTheme(): Boolean {
            return output.themeInfo != null
        }
    }

    /**
     * 背景回调
     */
    private val bgCallback = object : EditBgFragment.Callback {

        // Applies the chosen color, blur or picture background, or clears it when entity is null,
        // then stores the entity on the controller. The render argument depends on whether a
        // background was set before: 1 versus 0 when choosing, 2 versus 0 when clearing.
        override fun onBgSelected(entity: EditBgEntity?) {
            editController.let { handler ->
                if (entity != null) {
                    val render = if (handler.bgEntity == null) 1 else 0
                    if (entity.isColorBg) {
                        // The parsed ARGB int is converted to Float for updateBackground.
                        handler.player.updateBackground(
                            color = Color.parseColor(entity.colorBackground).toFloat(),
                            render = render
                        )
                    } else if (entity.isBlurBg) {
                        handler.player.updateBackground(
                            blurBg = true,
                            render = render
                        )
                    } else {
                        handler.player.updateBackground(
                            pic = entity.localPath,
                            render = render
                        )
                    }
                } else {
                    handler.player.updateBackground(
                        render = if (handler.bgEntity == null) 0 else 2
                    )
                }
                handler.bgEntity = entity
            }
        }

        override fun isPostPaidProcess(): Boolean {
            return hasTheme() && postPaidHelper!!.isEnabled()
        }

        override fun hasTheme(): Boolean {
            return output.themeInfo != null
        }
    }

    /**
     * 封面回调
     */
    private val coverCallback = object : EditCoverFragment.Callback {

        // A non-negative time previews that frame and clears coverFromFile. A negative time with a
        // non-empty file path decodes the file as the cover, applies it through SetCoverTask, and
        // switches back to the remembered tab, or to music when none is remembered.
        override fun onCoverSelected(timeMS: Float, spriteUrl: String?) {
            if (timeMS >= 0) {
                coverFromFile = false
                editController.player.showFrame(null, timeMS)
            } else if (!TextUtils.isEmpty(spriteUrl)) {
                coverFromFile = true
                coverBitmap = BitmapFactory.decodeFile(spriteUrl)
                coverBitmap?.let { bitmap ->
                    editController.let { handler ->
                        handler.setTouchHandler(SetCoverTask(handler, bitmap))
                    }
                }

                if (previousFragment == null || previousFragment === coverFragment) {
                    previousFragment = musicFragment
                }

                // The switch is posted through postVisible rather than run inline.
                postVisible(Runnable { switchFragment(previousFragment!!) })
            }
        }
    }

    /**
     * 贴纸回调
     */
    private val stickerCallback = object : EditStickerFragment.Callback {

        // Works on a clone, so the list's model is not changed by the edits made during placement.
        override fun onStickerSelected(model: StickerInfo) {
            val uiEntity = model.clone()
            editController.let { handler ->
                handler.setTouchHandler(AddStickerTask(handler, uiEntity, false, null))
            }
        }

        override fun isPostPaidProcess(): Boolean {
            return output.themeInfo != null && postPaidHelper!!.isEnabled()
        }

        override fun hasTheme(): Boolean {
            return output.themeInfo != null
        }
    }

    /**
     * 音乐回调
     */
    private val musicCallback = object : EditMusicFragment.Callback {

        // A "lib" tag opens a chooser between the music library and importing from a video's
        // music. A "null" tag clears the background music. Any other tag sets the model as the
        // background music.
        override fun onMusicSelected(model: MusicInfo, toWatchVideoMusic: Boolean) {
            postVisible(Runnable {
                // 选择音乐来源：音乐库或视频背景音乐
                if ("lib" == model.tag) {
                    val option1 = DialogOptions.Option("从音乐库中选择", 0xff3e3e3e.toInt())
                    val option2 = DialogOptions.Option("从视频背景音乐导入", 0xff3e3e3e.toInt())
                    DialogOptions(this@EditFragment, object : OnItemClickListener() {
                        override fun onItemClick(option: Any?, position: Int) {
                            val selected = option as DialogOptions.Option
                            // The second option opens music of the muxer type. The first opens
                            // common music. A non-null pick is added to the music list by posting
                            // AddMusicTask on its recycler view.
                            MediaController.openMusic(
                                this@EditFragment,
                                if (option2 === selected) MusicType.MUSIC_TYPE_MUXER else MusicType.MUSIC_TYPE_COMMON
                            ).then(ValueCallback<MusicInfo> {
                                it?.let {
                                    musicFragment!!.requireView().findViewById<RecyclerViewWrapper>(R.id.rvMusic).post(AddMusicTask(musicFragment!!, it))
                                }
                            })
                        }
                    }, option1, option2).show()
                } else if ("null" == model.tag) editController.setBgm(null, false, false)
                else editController.setBgm(model, true, toWatchVideoMusic)
            })
        }

        // Index 0 holds the original audio volume and index 1 the music volume. UpdateVolumeTask
        // then applies them through the controller.
        override fun onVolumeChanged(originVol: Float, bgmVol: Float) {
            editModel!!.audioVolumes[0] = originVol
            editModel!!.audioVolumes[1] = bgmVol

            editController.setTouchHandler(UpdateVolumeTask(editController))
        }
    }

    /**
     * 字幕
     */
    private val subtitleCallback = object : EditSubtitleFragment.Callback {

        // With no subtitle being edited, or the seek bar outside any block, the choice is added as
        // a new subtitle. When a different style is chosen for the current subtitle, that subtitle
        // is rebuilt. The same style does nothing.
        override fun onSubtitleSelected(entity: SubtitleEntity) {
            val uiEntity = entity.clone()
            val handler = editController

            val currAction: SubtitleEntity? = handler.getSubtitleMgr().currentEntity
            val updateAction = handler.getSubtitleMgr().currentSticker
            if (SeekBarKits.isOutOfBlock(handler.seekBar) || currAction == null || updateAction == null) {
                // 没有正在编辑的字幕时按新增处理
                handler.addSubtitle(false, false, uiEntity, null)
                return
            }

            // 样式不同时：移除当前字幕，再按新样式重建
            if (uiEntity.id != currAction.id) {
                // 先清除数据
                handler.getSubtitleMgr().remove(currAction)
                handler.subtitleBlockMgr.removeBlock(currAction)
                handler.player.renderer.deleteSticker(updateAction)
                // The rebuilt subtitle keeps the old one's vertical flag, sticker state and first
                // edit text.
                handler.replaceSubtitle(
                    fromAddSticker = false,
                    vertical = updateAction.isVertical,
                    uiEntity = uiEntity,
                    currState = updateAction.getStickerState(),
                    currText = updateAction.getVectorSticker().editText[0])
            }
        }

        override fun isPostPaidProcess(): Boolean {
            return output.themeInfo != null && postPaidHelper!!.isEnabled()
        }

        override fun hasTheme(): Boolean {
            return output.themeInfo != null
        }
    }

    /**
     * 输入框回调
     */
    private val inputPanelCallback = object : MediaInputPanel.Callback {

        // Text edits to subtitles are debounced through pendingText and this task.
        var pendingText = ""
        val updateTextTask = Runnable { editController.updateSubtitle(pendingText) }

        // The panel reports type 1 for text, 2 for color, 3 for font and 4 for end of editing.
        // Color, font and text go to the subtitle or sticker depending on the active panel. Other
        // panels ignore them.
        override fun onPanelChanged(type: Int, text: String, color: Int, font: String) {
            when (type) {
                // 结束编辑
                4 -> {
                    editController.discardEditingSubtitle(null)
                    editController.releaseHandlers(clearTouchHandler = true, clearStickerHandler = true)
                    mediaTypePanel.hide()
                }

                // 颜色变化
                2 -> {
                    when (currentFragment) {
                        subtitleFragment -> editController.updateSubtitle(color = color)
                        stickerFragment -> editController.updateSticker(color = color)
                    }
                }

                // 字体变化
                3 -> {
                    when (currentFragment) {
                        subtitleFragment -> editController.updateSubtitle(font = font)
                        stickerFragment -> editController.updateSticker(font = font)
                    }
                }

                // 文字变化
                1 -> {
                    when (currentFragment) {
                        subtitleFragment -> {
                            pendingText = text
                            // Each keystroke cancels the queued update and reposts it 100 ms
                            // later, so only the last text within a burst reaches the subtitle.
                            handler.removeCallbacks(updateTextTask)
                            handler.postDelayed(updateTextTask, 100)
                        }

                        stickerFragment -> editController.updateSticker(text = text)
                    }
                }
            }
        }
    }

    /* 子列表模块回调 . End */

    private inner class PostPaidCallback(fragment: EditFragment, private val onSuccess: () -> Unit) : PostPaidHelper.Callback {

        /**
         * The fragment whose model, output and helper the callbacks update.
         */
        private val owner = fragment

        /**
         * Marks the model and theme as paid and refreshes the VIP entry. The deferred action runs
         * only if the helper no longer reports a payment as needed.
         */
        override fun onPaySuccess() {
            owner.editModel?.setPostPaid(true)
            owner.output.themeInfo!!.setPostPaidSuccess(true)
            owner.refreshVipEntry()
            if (!owner.postPaidHelper!!.needPay()) {
                onSuccess()
            }
        }

        override fun onError(msg: String?) {}

        /**
         * Stores the theme's order id on the model before the same needPay check used on success.
         */
        override fun onOrderCreated() {
            owner.editModel?.setOrderNo(owner.output.themeInfo!!.orderId)
            owner.refreshVipEntry()
            if (!owner.postPaidHelper!!.needPay()) {
                onSuccess()
            }
        }

        override fun onSkip() {
            owner.refreshVipEntry()
            if (!owner.postPaidHelper!!.needPay()) {
                onSuccess()
            }
        }

        /**
         * Cancelling only refreshes the VIP entry. The deferred action is not run.
         */
        override fun onCancel() {
            owner.refreshVipEntry()
        }

    }

    /**
     * Dismisses the confirmation dialog before running the export action.
     */
    private class PostPaidConfirmListener(private val runnable: Runnable) : ConfirmDialogListener() {

        override fun onConfirm(base: DialogBase) {
            base.dismiss()
            runnable.run()
        }
    }

    /**
     * 是否需要走后付费流程
     */
    private fun isPostPaidRequired(): Boolean {
        // No theme means no post-paid step.
        if (output.themeInfo == null) {
            return false
        }
        val helper = postPaidHelper!!
        if (!helper.isEnabled()) {
            return false
        }
        // A non-VIP user who has VIP materials in the current edit must go through the post-paid
        // flow. Otherwise the helper's needPay decides. For example, VIP materials with a non-VIP
        // user gives true, while a VIP user falls through to needPay.
        val isVip = helper.accountApi.getUser().isUserVip()
        val useVipMaterial: Boolean = ::editController.isInitialized &&
                helper.getVipMaterials(editController, false).isNotEmpty()
        return if (useVipMaterial && !isVip) {
            true
        } else helper.needPay()
    }

    /**
     * Ends a pending effect placement. When the effect panel is still active and an effect is
     * current, playback is paused and that effect's end is set to the playhead before the block
     * progress is updated.
     */
    fun finishEffectEdit() {
        if (pendingEffect) {
            pendingEffect = false
            editController.let { controller ->
                if (controller.editFragment.currentFragment === controller.editFragment.effectFragment && controller.effectMgr.currentEffect != null) {
                    controller.player.renderer.pause()
                    controller.effectMgr.currentEffect.setEndTime(controller.player.position)
                    controller.updateBlockProgress()
                }
            }
        }
    }

    /**
     * The view is null before layout or after teardown, and nothing happens then. A tap on the
     * entry starts the post-paid flow with no follow-up action.
     */
    fun refreshVipEntry() {
        view?.findViewById<FrameLayout>(R.id.flVipAttention)?.let { vipLayout ->
            vipLayout.visibility = if (isPostPaidRequired()) View.VISIBLE else View.GONE
            vipLayout.setOnClickListener {
                if (!clickGuard.tryClick()) return@setOnClickListener
                runAfterPostPaid { }
            }
        }
    }

    /**
     * Needs postPaidHelper from onPreLoad and an initialized editController.
     */
    fun runAfterPostPaid(onSuccess: () -> Unit) {
        postPaidHelper!!.pay(editController, PostPaidCallback(this, onSuccess))
    }

    /**
     * Assigned in onPreLoad and read with !! by every post-paid path.
     */
    private var postPaidHelper: PostPaidHelper? = null

    /**
     * Decides whether the draft button is shown. Since && binds tighter than ||, this is true when
     * the module token is 7, when the screen is in video-record mode, or when the theme is marked
     * as video swap face.
     */
    private val isSwapFaceEnabled: Boolean
        get() = 7 == (module as MediaModule).token || MediaController.isVideoRecord(this)
            || output.themeInfo != null && output.themeInfo!!.isVideoSwapFace
}
