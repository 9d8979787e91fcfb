/*
 * Hosts the template video editor. It restores or builds an EditModel, creates an EditController
 * that drives the player, seek bar and render surface, and swaps the subtitle, music, sticker,
 * effect, background and cover pages in one container. Each page reports through its own inner
 * callback class, which turns user choices into controller calls, many of them queued with
 * runOrQueue. currentPage and pendingPage track which page is shown and which page the cover page
 * goes back to. Saving a draft and exporting pass through isPostPaidRequired and runWithPayCheck,
 * and export also sends the subtitle text for review before ExportVideoTask runs. onPreload must
 * run before onSetupView, and onSetupView must finish before any click, touch or callback handler
 * uses controller or the page fragments.
 */
package com.selvinor.module.tpl.edit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.RelativeLayout

import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.mediakits.entity.MetaData
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.DesignerAPI
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.designer.DesignerService
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.view.core.PanelView
import com.prilanor.android.view.core.container.SurfaceContainer
import com.selvinor.module.tpl.R
import com.selvinor.module.tpl.databinding.MediaFragEditBinding
import com.selvinor.module.tpl.edit.bg.BgListFragment
import com.selvinor.module.tpl.edit.bg.EditBgFragment
import com.selvinor.module.tpl.edit.cover.EditCoverFragment
import com.selvinor.module.tpl.edit.effect.ui.EditEffectFragment
import com.selvinor.module.tpl.edit.music.EditMusicFragment
import com.selvinor.module.tpl.edit.sticker.ui.EditStickerFragment
import com.selvinor.module.tpl.edit.subtitle.ui.EditSubtitleFragment

import selnelio.medialib.common.base.MediaPagerBase
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.controller.EditVideoInfo
import selnelio.medialib.media.meta.MusicInfo
import selnelio.medialib.media.widget.MediaInputPanel
import selnelio.medialib.module.edit.EditModel
import selnelio.medialib.module.edit.bg.EditBgEntity
import selnelio.medialib.module.edit.effect.MEditEffect
import selnelio.medialib.module.edit.sticker.StickerInfo
import selnelio.medialib.module.edit.subtitle.SubtitleEntity
import selnelio.venus.helper.MediaInfo
import selnelio.venus.helper.Size2i
import selnelio.venus.vision.Vision

import app.media.forward.MediaNavigator
import app.ui.pager.task.ModuleReportTask
import app.util.AppUtils
import app.review.ReviewService
import app.tpl.edit.BackgroundBitmapCallback
import app.tpl.edit.BuyPostpaidClickListener
import app.tpl.edit.ContentCheckCallback
import app.tpl.edit.ExportTask
import app.tpl.edit.ExportVideoTask
import app.tpl.edit.FileMoveTask
import app.tpl.edit.FragmentShowTask
import app.tpl.edit.MusicPickTask
import app.tpl.edit.ResultApplyTask
import app.tpl.edit.SaveDraftTask
import app.tpl.edit.StickerAddTask
import app.tpl.edit.TouchDispatchTask
import app.tpl.edit.VideoCoverUpdater
import app.tpl.edit.VolumeSyncTask
import app.tpl.album.identify.PostPaidHelper
import app.cache.MediaFileManager
import app.handler.KeyboardUtils
import h.d.a.d.binding.ViewBindingLazy as ViewBindingProvider
import app.dialog.BaseDialog
import app.base.dialog.action.DialogDismissPolicy
import app.file.util.FileUtils
import app.media.thumb.ThumbReader
import app.player.task.ThreadPools
import com.prilanor.android.utils.ViewUtils
import app.gesture.ClickThrottle

import java.io.File
import java.util.UUID

import kotlin.collections.emptyList

class EditFragment : MediaPagerBase() {

    @JvmField
    @AutoWired
    @Transient
    var configApi: ConfigAPI = ConfigService
    /**
     * While designerApi.working() returns true, the save-draft button only shows a hint toast.
     */
    @AutoWired
    @Transient
    var designerApi: DesignerAPI = DesignerService

    /**
     * onClickId ignores a click whenever checkInterval() returns false. The throttle is built with
     * 500L.
     */
    @JvmField
    val clickThrottle2 = ClickThrottle(500L)

    /**
     * Lazy view binding. The same provider object is also passed to setViewProvider in init.
     */
    private val binding: Lazy<MediaFragEditBinding>

    init {
        val provider = ViewBindingProvider<MediaFragEditBinding>(MediaFragEditBinding::class.java)
        setViewProvider(provider)
        binding = provider
    }

    /**
     * The page shown in flFrag. onSetupView sets it to subtitleFragment, and after that only
     * switchPage changes it. Every check compares it by identity (===).
     */
    lateinit var currentPage: MediaPagerStaticBase
    /**
     * The page to return to when the cover page is left. switchPage stores the previous page when
     * it enters cover and sets this to null for any other target. The back key and CoverCallback
     * fall back to musicFragment.
     */
    @JvmField
    var pendingPage: MediaPagerStaticBase? = null
    /**
     * True after onEffectApplied has placed an effect whose end is not fixed yet.
     * completePendingEffect clears it. While it is true, onEffectDismiss keeps the effect in the
     * editor.
     */
    var hasPendingEffect = false

    // 封面相关
    var coverBitmap: Bitmap? = null
    /**
     * True when the cover comes from a picked image, which CoverCallback signals with a negative
     * position. In that case onNextPressed keeps coverBitmap instead of grabbing the current
     * frame.
     */
    var useCustomCover = false

    /**
     * Created in onPreload from the output's theme info. Every page callback shares it, and
     * isPostPaidRequired and runWithPayCheck also use it.
     */
    lateinit var payManager: PostPaidHelper
    /**
     * A path in the "temp" area named after the video file. onSetupView sets it and starts
     * FileMoveTask when nothing exists at that path yet.
     */
    @JvmField
    var tempCoverPath: String? = null

    fun getBinding(): MediaFragEditBinding = binding.value

    override fun bindLayout() = 0

    lateinit var editModel: EditModel
    @JvmField
    var controller: EditController? = null
    lateinit var subtitleFragment: EditSubtitleFragment
    lateinit var musicFragment: EditMusicFragment
    lateinit var stickerFragment: EditStickerFragment
    lateinit var effectFragment: EditEffectFragment
    lateinit var bgFragment: EditBgFragment
    lateinit var coverFragment: EditCoverFragment

    override fun onPreload(context: Context, savedInstanceState: Bundle?) {
        super.onPreload(context, savedInstanceState)
        lock(1000)

        // A restored draft state takes priority. Otherwise a new model is built from the "entity"
        // argument, which must be present (non-null assertion); its uri becomes the video source.
        val state = getArgument<EditModel?>("key_draft_state")
        editModel =(if (state != null)
            state
        else
            EditModel(). also{

                val entity = getArgument<MetaData?>("entity")

                it.mediaData = entity!!
                it.videoSource = entity.uri
                it.bgmAudioSource = getArgument<MusicInfo?>("key_music_info")

            })


        // Built here, before onSetupView, because refreshVipAttention there reaches payManager
        // through isPostPaidRequired.
        payManager = PostPaidHelper(this, output.getThemeInfo())

        // For these two navigator types, publish paths left in output are cleared before editing
        // starts.
        if (MediaNavigator.isTypeSeven(this) || MediaNavigator.isTypeNine(this)) {
            output.mPublishVideoPath.clear()
            output.mPublishImagePath.clear()
        }
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        // The video source is probed first, so editModel must already have a videoSource at this
        // point.
        val mediaInfo: MediaInfo = Vision.getMediaInfo(
            editModel.videoSource!!
        )


        // Without a video stream the page reports an error and returns early. The page fragments
        // are then never created and controller stays null.
        if (!mediaInfo.hasVideo()) {
            val message = getString(R.string.tpl_video_edit_exit_error)
            postUI(ModuleReportTask(this, "编辑界面视频数据错误", message))
            binding.value.mediaEditorSeekBar.setVisibility(View.GONE)
            return
        }

        val file = File(editModel.videoSource!!)
        tempCoverPath = MediaFileManager.get("temp", file.name)

        // Only the existence check runs on the UI thread; the file work goes to ThreadPools.
        if (!FileUtils.pathExists(tempCoverPath!!)) {
            ThreadPools.execute(FileMoveTask(file, this))
        }

        // 初始化UI
        btnActionBarTitle.text = getString(R.string.tpl_video_edit_change_cover)
        // The title is only shown while the cover page is open (see switchPage).
        btnActionBarTitle.visibility = View.GONE

        // Next reads "save" except for type nine, which reads "next step". switchPage restores the
        // same choice when it leaves the cover page.
        btnActionBarNext.setText(if (!MediaNavigator.isTypeNine(this)) R.string.save else R.string.next_step)
        btnActionBarNext.setBackgroundResource(R.drawable.selector_next_btn_bg)

        // Side margins of 14 dp on the right and 12 dp on the left, converted for the activity's
        // density.
        val params = btnActionBarNext.layoutParams as RelativeLayout.LayoutParams
        params.rightMargin = ViewUtils.dpToPx(theActivity, 14f)
        params.leftMargin = ViewUtils.dpToPx(theActivity, 12f)
        btnActionBarNext.layoutParams = params

        // 检查是否是视频换脸模式
        if (isVideoSwapFaceMode) {
            // In swap-face mode the third action-bar button becomes the save-to-draft entry that
            // onClickId handles.
            btnActionBar3.visibility = View.VISIBLE
            btnActionBar3.setText(R.string.tpl_edit_save_to_draft)
            btnActionBar3.setTextColor(resources.getColor(R.color.app_white_70))
            ViewUtils.setCompoundDrawableResources(btnActionBar3, R.mipmap.media_icon_edit_draft, 0, 0, 0)
        } else {
            btnActionBar3.visibility = View.GONE
        }

        // 初始化VIP提示
        refreshVipAttention()

        // 设置输入面板
        binding.value.mediaTypePanel.bindCallbacks(handler, InputPanelListener())
        // InputPanelListener, bound just above together with handler, dispatches the panel's text,
        // colour, font and close events.
        binding.value.mediaTypePanel.configure()

        // 初始化Fragment
        subtitleFragment = EditSubtitleFragment().apply { subtitleCallback = SubtitleCallback() }
        // Each page fragment is created once here with its own inner callback and then reused.
        // Only music and subtitle go into the container now; switchPage adds the others the first
        // time they are shown.
        musicFragment = EditMusicFragment(editModel,MusicCallback())
        stickerFragment = EditStickerFragment(StickerCallback())
        effectFragment = EditEffectFragment(EffectCallback())
        bgFragment = EditBgFragment().apply { callback = BgCallback() }

        coverFragment = EditCoverFragment(editModel.videoSource, CoverCallback())

        // 初始化默认显示的Fragment
        theFragmentManager.beginTransaction().add(R.id.flFrag, musicFragment)
            .add(R.id.flFrag, subtitleFragment).hide(musicFragment)
            .commitNowAllowingStateLoss()

        // The transaction above adds music hidden and subtitle shown, committed at once. That
        // matches the checked subtitle tab and the currentPage value set here.
        binding.value.tvTabSubtitle.isChecked = true
        currentPage = subtitleFragment

        // 初始化控制器
        controller = EditController(this, editModel, binding.value.mediaEditorSeekBar)

        // The player receives the fragment's config before any surface arrives.
        controller!!.player.config = config

        // 设置渲染容器
        val surfaceContainer = binding.value.surfaceContainer
        // A transparent drawable is tried first; the plain colour is used only when the lookup
        // returns null.
        val drawable: Drawable? = surfaceContainer.context.resources.getDrawable(R.color.transparent)
        surfaceContainer.background = drawable
        if (drawable == null) {
            surfaceContainer.setBackgroundColor(-16777216)
        } else {
            surfaceContainer.setBackground(drawable)
        }
        // Each Surface the container reports is handed to the controller. onVisibilityChanged
        // covers the case where the surface is already ready.
        binding.value.surfaceContainer.listener =
            object : SurfaceContainer.SurfaceListener() {
                override fun onSurfaceAvailable(
                    container: View,
                    surface: Surface,
                    width: Int,
                    height: Int
                ) {
                    controller!!.setRenderSurface(surface)
                }
            }

        // 设置触摸事件分发
        binding.value.surfaceContainer.panel.addItem(object : PanelView.EmptyPanelItem() {
            // Decided on ACTION_DOWN and kept for the whole gesture.
            private var canDispatch = true
            override fun onTouchEvent(event: MotionEvent): Boolean {
                // A touch that starts while the scale hint is visible or animating only dismisses
                // the hint. canDispatch stays false until the next ACTION_DOWN, so the rest of
                // that gesture is dropped.
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    if (binding.value.llScaleAnim.isShown || binding.value.lavScaleAnim.isAnimating) {
                        binding.value.llScaleAnim.visibility = View.GONE
                        binding.value.lavScaleAnim.cancelAnimation()
                        canDispatch = false
                        return true
                    }
                    canDispatch = true
                }

                // Target kind for TouchDispatchTask: subtitle 2, sticker 1, background 3 (only
                // when one is set), otherwise -1. On the music page, for example, preType stays -1
                // and nothing is queued.
                var preType = -1
                if (currentPage === subtitleFragment) {
                    preType = 2
                } else if (currentPage === stickerFragment) {
                    preType = 1
                } else if (currentPage === bgFragment && controller!!.bgEntity != null) {
                    preType = 3
                }

                if (canDispatch && preType > 0) {
                    controller!!.runOrQueue(TouchDispatchTask(controller!!, event, preType))
                }

                return true
            }
        })

        // 设置背景音乐
        val musicInfo = editModel.bgmAudioSource
        // A preselected track is applied at start, following the current lyric switch state.
        if (musicInfo != null) {
            controller!!.setBgm(musicInfo, binding.value.mediaCivLrcSwitch.isChecked, true)
        }
    }

    override fun onPerformExit(canceled: Boolean) {
        super.onPerformExit(canceled)
        if (controller != null) {
            val player = controller!!.player
            // The destroyed flag makes the editor teardown run only once, even if exit is
            // performed again.
            if (!player.destroyed) {
                player.destroyed = true
                player.logger.info("destroy")
                player.editor.destroy()
            }
            controller!!.seekBar!!.clearThumbs()
        }
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        if (controller == null) return

        // On show, a surface that is already ready is attached again at once; otherwise the
        // container is reset. On hide, playback pauses and the editor is suspended.
        if (visible) {
            if (binding.value.surfaceContainer.isSurfaceReady) {
                controller!!.setRenderSurface(binding.value.surfaceContainer.surface)
            } else {
                binding.value.surfaceContainer.reset()
            }
        } else if (controller!!.player != null) {
            controller!!.player.editor.pause()
            controller!!.player.editor.suspend()
        }
    }



    /**
     * Only these ids reach onClickId. The Next button goes through onNextPressed instead.
     */
    override fun getClickableIds(contentView: View): IntArray {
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

    override fun onClickId(id: Int) {
        // Clicks inside the throttle interval are dropped before any branch runs.
        if (!clickThrottle2.checkInterval()) {
            return
        }

        // Save draft. It is refused while designerApi is working. Otherwise a confirm dialog is
        // built as a Runnable; it is shown directly, or only through runWithPayCheck when
        // post-paid payment is required.
        if (id == R.id.media_action_bar_btn_3) {
            if (designerApi.working()) {
                showToast(R.string.tpl_edit_debug_save_draft_hint)
                return
            }

            // Inside the run scope below, this is the Runnable, so this.run() shows the dialog.
            Runnable {
                val dialog = CommonAlertDialog.createTitled(
                    this, this.getString(R.string.tpl_edit_save_draft_hint),
                    this.getString(R.string.ok), this.getString(R.string.cancel)
                )
                // On confirm, a loading indicator appears (only when the activity exists) and
                // SaveDraftTask runs on ThreadPools.
                dialog.listener = object : DialogDismissPolicy() {
                    override fun onConfirm(r: BaseDialog) {
                        r.dismiss()
                        if (theActivity != null) {
                            theActivity!!.showLoading("")
                        }
                        ThreadPools.execute(SaveDraftTask(this@EditFragment))
                    }
                }
                dialog.show()
            }.run {
                if (isPostPaidRequired) {
                    runWithPayCheck { this.run() }
                } else {
                    this.run()
                }
            }
        } else if (id == R.id.mediaCivLrcSwitch) {
            // The switch toggles first, so showLyric receives the new state.
            binding.value.mediaCivLrcSwitch.toggle()
            controller!!.player.editor.showLyric(binding.value.mediaCivLrcSwitch.isChecked)
        } else if (id == R.id.mediaCivPlayBtn) {
            // One button toggles play and pause, chosen by the editor's current playing state.
            if (controller!!.player.editor.isPlaying) {
                controller!!.player.editor.pause()
            } else {
                controller!!.player.play()
            }
        } else if (id == R.id.tvTabSubtitle) {
            switchPage(subtitleFragment)
        } else if (id == R.id.tvTabMusic) {
            switchPage(musicFragment)
            statistics.postEvent("videoEdit_music", null as String?)
        } else if (id == R.id.tvTabSticker) {
            switchPage(stickerFragment)
            statistics.postEvent("videoEdit_sticker", null as String?)
        } else if (id == R.id.tvTabEffect) {
            switchPage(effectFragment)
            statistics.postEvent("videoEdit_effect", null as String?)
        } else if (id == R.id.tvTabBg) {
            switchPage(bgFragment)
            // 背景列表首项还没有视频帧时，取一帧作为缩略图
            val pagerAdapter = bgFragment.pagerAdapter
            var hasFrame = false
            // When the pager has no pages yet, a frame is always requested.
            if (pagerAdapter.count > 0) {
                val listAdapter = (pagerAdapter.getItem(0) as BgListFragment).adapter
                if (listAdapter?.blurBitmap != null) {
                    hasFrame = true
                }
            }
            // The thumbnail is a 48 dp square taken from the video source at 1500 / fps; at 30 fps
            // the argument is 50. BackgroundBitmapCallback receives the result.
            if (!hasFrame) {
                val reader = ThumbReader()
                reader.path = editModel.videoSource
                val size = ViewUtils.dpToPx(theActivity, 48f)
                reader.setSize(size, size)
                reader.start(BackgroundBitmapCallback(this))
                reader.takeFrame(1500 / editModel.mediaData!!.fps, true)
            }
        } else if (id == R.id.tvTabCover) {
            switchPage(coverFragment)
            statistics.postEvent("videoEdit_cover", null as String?)
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Back on the cover page returns to pendingPage instead of leaving; a null pendingPage or
        // the cover page itself falls back to musicFragment. For example, entering cover from
        // stickers stores stickers, so back goes to stickers. The key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentPage === coverFragment) {
            if (pendingPage != null) {
                if (pendingPage === coverFragment) {
                    pendingPage = musicFragment
                }
            } else {
                pendingPage = musicFragment
            }
            switchPage(pendingPage!!)
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onNextPressed() {
        // On the cover page, Next means complete. A frame cover is captured unless an image was
        // picked, and then the previous page is restored.
        if (currentPage === coverFragment) {
            if (!useCustomCover) {
                val mediaInfo =  Vision.getMediaInfo(
                    editModel.videoSource!!
                )

                // Each side of the bitmap is capped by the output size. A 1920x1080 video with a
                // 1280x720 output gives a 1280x720 frame.
                var width = mediaInfo.width
                var height = mediaInfo.height
                width = Math.min(width, controller!!.outputSize.width)
                height = Math.min(height, controller!!.outputSize.height)

                // A zero or negative size skips the capture and leaves coverBitmap as it was.
                if (width > 0 && height > 0) {
                    coverBitmap = Bitmap.createBitmap(
                        width,
                        height,
                        Bitmap.Config.ARGB_8888
                    )
                    controller!!.player.editor.takeCurrFrame(coverBitmap!!, true)
                    coverFragment.binding.ivLocal.setImageResource(
                        selnelio.medialib.R.drawable.shape_solid_r4_gray
                    )
                }
            }
            // Unlike the back key there is no fallback here: without pendingPage the cover page
            // stays shown.
            if (pendingPage != null && pendingPage !== coverFragment) {
                switchPage(pendingPage!!)
            }
        } else {
            // Export path. The Runnable runs the pay check when it is required and then
            // checkTextAndExport. When output.needPay() is true, the Runnable only runs after the
            // user confirms the dialog.
            Runnable {
                if (isPostPaidRequired) {
                    runWithPayCheck { checkTextAndExport(this@EditFragment) }
                } else {
                    checkTextAndExport(this@EditFragment)
                }
            } .run {
                if (output.needPay()) {
                    val alertDialog = CommonAlertDialog.createTitled(
                        this@EditFragment,
                        getAppString(R.string.tpl_video_edit_dialog_theme_make_confirm),
                        getAppString(R.string.share_save_video),
                        getAppString(R.string.cancel)
                    )
                    alertDialog.setFeatures(true, true, true)
                    alertDialog.listener = object : DialogDismissPolicy() {
                        override fun onConfirm(r: BaseDialog) {
                            r.dismiss()
                            // this@run is the export Runnable, not the dialog.
                            this@run.run()
                        }
                    }
                    alertDialog.show()
                } else {
                    this.run()
                }
            }
        }
    }

    /**
     * The base handler always runs first. On the cover page the previous page is restored and
     * false is returned; on any other page the result is true.
     */
    override fun onRequestFinish(anim: Boolean): Boolean {
        super.onRequestFinish(anim)
        if (currentPage === coverFragment) {
            if (pendingPage != null && pendingPage !== coverFragment) {
                switchPage(pendingPage!!)
            }
            return false
        }
        return true
    }

    /**
     * Bridge for the background page. It supplies the pay state and applies background picks to
     * the player.
     */
    inner class BgCallback : EditBgFragment.Callback2 {
        override val postPaidInfo: PostPaidHelper get() = payManager

        override fun hasPostPaidInfo(): Boolean = output.getThemeInfo() != null

        override fun onBgSelected(n: EditBgEntity?) {
            val controller = controller!!
            if (n != null) {
                // mode comes from the previous bgEntity, so bgEntity must be assigned after
                // setBackground. It is 0 when an existing background is replaced and 1 when the
                // first one is added.
                val mode = if (controller.bgEntity != null) 0 else 1
                if (n.isColorBg()) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse.
                    controller.player.setBackground(
                        colorRes = Color.parseColor(n.colorBackground).toFloat(),
                        bgTag = mode
                    )
                } else if (n.isBlurBg) {
                    controller.player.setBackground(isBlur = true, bgTag = mode)
                } else {
                    controller.player.setBackground(picturePath = n.localPath, bgTag = mode)
                }
            } else {
                // Clearing passes 2 when a background existed and 0 when there was none.
                controller.player.setBackground(bgTag = if (controller.bgEntity != null) 2 else 0)
            }
            controller.bgEntity = n
        }

        /**
         * A post-paid process only counts when theme info exists.
         */
        override val isPostPaidProcess: Boolean
            get() = hasPostPaidInfo() && payManager.isPostPaidProcessing()
    }

    inner class CoverCallback : EditCoverFragment.EditCoverCallback {
        /**
         * Frame size for covers, taken from the controller's output size.
         */
        override val size: Size2i
            get() = controller!!.outputSize

        /**
         * A non-negative position means a frame cover: seek there and drop the custom flag. A
         * negative position with a path means a picked image: decode it, queue it as the video
         * cover, make sure pendingPage is a non-cover page, then post FragmentShowTask. A negative
         * position with an empty path does nothing.
         */
        override fun onProgress(position: Float, coverPath: String?) {
            if (position >= 0) {
                useCustomCover = false
                controller!!.player.seekTo(null, position)
            } else if (!TextUtils.isEmpty(coverPath)) {
                useCustomCover = true
                coverBitmap = BitmapFactory.decodeFile(coverPath)
                val bitmap = coverBitmap
                // BitmapFactory.decodeFile returns null for an unreadable file. Then nothing is
                // queued, although useCustomCover is already true.
                if (bitmap != null) {
                    controller!!.runOrQueue(VideoCoverUpdater(controller!!, bitmap))
                }

                if (pendingPage == null || pendingPage === coverFragment) {
                    pendingPage = musicFragment
                }

                postVisible(FragmentShowTask(this@EditFragment))
            }
        }
    }

    inner class MusicCallback : EditMusicFragment.EditMusicListener {
        override fun onProgress(volume: Float, videoVolume: Float) {
            // Slot 0 holds the music volume and slot 1 the original video volume. VolumeSyncTask
            // is then queued on the controller.
            editModel.audioVolumes[0] = volume
            editModel.audioVolumes[1] = videoVolume
            controller!!.runOrQueue(VolumeSyncTask(controller!!))
        }

        /**
         * The pick is applied through MusicPickTask, posted with postVisible.
         */
        override fun onMusicSelected(musicInfo: MusicInfo, needPlay: Boolean) {
            postVisible(MusicPickTask(musicInfo, this@EditFragment, needPlay))
        }
    }

    inner class EffectCallback : EditEffectFragment.EditEffectCallback {
        override val postPaidHelper: PostPaidHelper get() = payManager

        override val isEffectAvailable: Boolean get() = output.getThemeInfo() != null

        /**
         * True once at least one effect is in effectMap.
         */
        override val isEffectChecked: Boolean get() = controller!!.mEffectMgr.effectMap.size > 0

        /**
         * While an effect is pending, the editor's effect is kept.
         */
        override fun onEffectDismiss() {
            if (!hasPendingEffect) {
                controller!!.player.editor.deleteEffect()
            }
        }

        /**
         * Choosing an effect ends any effect that is still pending.
         */
        override fun onEffectSelected(effect: MEditEffect) = completePendingEffect()

        /**
         * At most 8 effects: from the eighth in effectMap on, only a toast is shown. Otherwise a
         * clone is placed by newEffect, and its result becomes hasPendingEffect.
         */
        override fun onEffectApplied(effect: MEditEffect) {
            if (controller!!.mEffectMgr.effectMap.size >= 8) {
                showToast(getAppString(R.string.tpl_video_edit_too_much_effect))
            } else {
                effect.clone().apply {
                    hasPendingEffect = newEffect(this)
                }
            }
        }

        override val isPostPaidProcess: Boolean
            get() = isEffectAvailable && payManager.isPostPaidProcessing()

        /**
         * Returns false while the player is not ready or when the free span found is shorter than
         * 100.
         */
        private fun newEffect(effectIn: MEditEffect?): Boolean {
            val effect = effectIn!!
            if (!controller!!.player.isReady) {
                return false
            }

            val manager = controller!!.mEffectMgr
            val player = controller!!.player

            // p holds the candidate [start, end] in player time, starting as [position, duration].
            val p = longArrayOf(player.position, player.duration)

            // If the position lies inside any effect's [start, end), the new effect starts after
            // the latest effect end and keeps duration as its end. Otherwise it ends at the
            // nearest later effect start. With effects 0-2000 and 5000-7000 and duration 10000,
            // position 1000 gives 7000-10000 and position 3000 gives 3000-5000.
            var intersectAny = false
            for (item in manager.effectMap.keys) {
                if(p[0] in item.startTime..<item.endTime) {
                    intersectAny = true
                    break
                }
            }

            if (intersectAny) { // 起点移到所有特效之后
                p[0] = -1
                for (item in manager.effectMap.keys) {
                    p[0] = Math.max(p[0], item.endTime)
                }
            } else { // 终点截止到后面最近的特效起点
                var ends = -1L
                for (item in manager.effectMap.keys) {
                    if (p[0] < item.startTime) {
                        ends = if (ends > 0) Math.min(ends, item.startTime) else item.startTime
                    }
                }
                if (ends >= 0) {
                    p[1] = ends
                }
            }

            // Spans under 100 are rejected. Position 4950 gives 4950-5000, a span of 50, so
            // nothing is added.
            if (p[1] - p[0] >= 100) {
                effect.uuid = "EFFECT_" + UUID.randomUUID()

                manager.effectList.add(effect)
                effect.startTime = p[0]
                effect.endTime = p[1]

                // Layer type 1 for mask effects and 0 otherwise. The times are narrowed to Int for
                // the player.
                val isMask = "mask" == effect.dynamicType
                player.addVideoLayer(
                    effect.uuid,
                    effect.localPath,
                    if (isMask) 1 else 0, effect.startTime.toInt(),
                    effect.endTime.toInt()
                )

                // This runs only when the start was moved past the playhead. The player seeks
                // there and the seek bar moves to start / duration, for example 7000 / 10000 =
                // 0.7.
                if (effect.startTime > player.position) {
                    player.seekTo(effect.startTime.toInt())
                    controller!!.seekBar!!.setPercent(effect.startTime.toFloat() / player.duration)
                }
                return true
            } else {
                return false
            }
        }
    }

    inner class StickerCallback : EditStickerFragment.StickerPickListener {
        override val source: PostPaidHelper get() = payManager

        override val isAllowed: Boolean get() = output.getThemeInfo() != null

        /**
         * The clone, not the page's own StickerInfo, is handed to StickerAddTask.
         */
        override fun onStickerSelected(sticker: StickerInfo) {
            val info = sticker.clone()
            controller!!.runOrQueue(
                StickerAddTask(
                    info,
                    controller!!,
                    false, null
                )
            )
        }

        override val isPostPaidProcess: Boolean
            get() = (output.getThemeInfo() != null) && payManager.isPostPaidProcessing()
    }

    inner class SubtitleCallback : EditSubtitleFragment.Callback {
        override fun getPayManager(): PostPaidHelper = payManager

        override fun hasThemeInfo(): Boolean = output.getThemeInfo() != null

        override fun onSubtitleChanged(subtitle: SubtitleEntity) {
            val controller = controller!!
            val entity = subtitle.clone()
            val selected = controller.mSubtitleMgr.currentEntity
            val sticker = controller.mSubtitleMgr.currentSticker
            // Replacement applies only while the keyboard is shown with a subtitle and its sticker
            // selected. A different id removes the old subtitle, its block and its sticker, then
            // posts the new entity with the old sticker's orientation, line mode, state and first
            // edit text; the same id changes nothing. In every other case the entity is posted as
            // a plain new selection.
            if (KeyboardUtils.isKeyboardShown(controller.seekBar) && selected != null && sticker != null) {
                // 替换当前选中的字幕，沿用其贴纸状态与文字
                if (entity.id != selected.id) {
                    controller.mSubtitleMgr.removeSubtitle(selected)
                    controller.subtitleBlockMgr.removeBlock(selected)
                    controller.player.editor.deleteSticker(sticker)
                    controller.postSelectionUpdate(
                        false, sticker.isVertical, sticker.isSingleLine, entity,
                        sticker.stickerState, sticker.vectorSticker.editText[0]
                    )
                }
            } else {
                controller.postSelectionUpdate(false, false, false, entity, null)
            }
        }

        override val isPostPaidProcess: Boolean
            get() = (output.getThemeInfo() != null) && payManager.isPostPaidProcessing()
    }

    /**
     * Ends the pending effect. The flag is always cleared. On the effect page with a selected
     * effect, playback also pauses, the effect's end is set to the playhead and the timeline is
     * refreshed.
     */
    fun completePendingEffect() {
        if (hasPendingEffect) {
            hasPendingEffect = false
            if (currentPage === effectFragment
                && controller!!.mEffectMgr.selectedEffect != null
            ) {
                controller!!.player.editor.pause()
                controller!!.mEffectMgr.selectedEffect!!
                    .endTime = controller!!.player.position
                controller!!.updateTimeline()
            }
        }
    }



    inner class InputPanelListener : MediaInputPanel.InputCallback {
        /**
         * Latest subtitle text, kept for the debounced ResultApplyTask, which is given this
         * listener.
         */
        var inputText = ""
        private val searchRunnable = ResultApplyTask(this@EditFragment, this)

        /**
         * type 1 is text (str), 2 is colour (key), 3 is font (text) and 4 is close; any other type
         * is ignored. Only the subtitle and sticker pages react to types 1 to 3.
         */
        override fun onInput(type: Int, str: String, key: Int, text: String) {
            when (type) {
                1 -> {
                    if (currentPage === subtitleFragment) {
                        inputText = str
                        // Debounce: each keystroke removes the pending post. Keys typed less than
                        // 100 ms apart therefore run the task once, after the last key.
                        handler.removeCallbacks(searchRunnable)
                        handler.postDelayed(searchRunnable, 100)
                    } else if (currentPage === stickerFragment) {
                        controller!!.postEditAction(str)
                    }
                }

                2 -> {
                    if (currentPage === subtitleFragment) {
                        controller!!.postRefreshAction(
                            color = key
                        )
                    } else if (currentPage === stickerFragment) {
                        controller!!.postEditAction(color = key)
                    }
                }

                3 -> {
                    if (currentPage === subtitleFragment) {
                        controller!!.postRefreshAction(
                            font = text
                        )
                    } else if (currentPage === stickerFragment) {
                        controller!!.postEditAction(font = text)
                    }
                }

                4 -> {
                    // Close: whatever the page, empty subtitles are removed, the selection is
                    // cleared and the panel is hidden.
                    controller!!.removeEmptySubtitle(null)
                    controller!!.clearSelection(true, true)
                    binding.value.mediaTypePanel.hide()
                }

                else -> {}
            }
        }
    }

    /**
     * False without theme info or when no post-paid process is running. Otherwise it is true for a
     * non-VIP user whose edit has pay materials; in every other case needsRewardAd() decides. A
     * VIP user with materials, for example, gets the needsRewardAd() answer.
     */
    val isPostPaidRequired: Boolean
        get() {
            if (output.getThemeInfo() == null) {
                return false
            }

            var required = false
            if (payManager.isPostPaidProcessing()) {
                val isVip: Boolean = payManager.accountApi.user.isUserVip()
                // While controller is still null, the materials count as empty.
                if (controller != null && !payManager.collectPayMaterials(
                        controller!!, false
                    ).isEmpty()
                ) {
                    required = true
                }

                required = if (required && !isVip) {
                    true
                } else {
                    payManager.needsRewardAd()
                }
            }

            return required
        }

    /** Sticker, subtitle, effect or background changes can add or drop pay materials. */
    fun onEditChanged() = refreshVipAttention()

    /** A drag on the seek bar ends an effect still being held. */
    fun onSeekStart() = completePendingEffect()

    /**
     * The banner is visible only while isPostPaidRequired holds. Its click listener is set again
     * on every call.
     */
    fun refreshVipAttention() {
        val flVipAttention = binding.value.flVipAttention
        flVipAttention.setVisibility(if (isPostPaidRequired) View.VISIBLE else View.GONE)
        flVipAttention.setOnClickListener(BuyPostpaidClickListener(this))
    }

    /**
     * True for navigator types seven or three, or when the theme info is marked as video swap
     * face. It controls the save-to-draft button.
     */
    val isVideoSwapFaceMode: Boolean
        get() = MediaNavigator.isTypeSeven(this) ||
                MediaNavigator.isTypeThree(this) ||
                (output.getThemeInfo() != null && output.getThemeInfo().isVideoSwapFace)

    /**
     * Does nothing when base is already the current page.
     */
    fun switchPage(base: MediaPagerStaticBase) {
        if (currentPage !== base) {
            // Leaving a page clears its own kind of selection, and entering the effect page also
            // clears the effect selection.
            if (currentPage === subtitleFragment) {
                controller!!.clearSelection(true)
            } else if (currentPage === stickerFragment) {
                controller!!.clearSelection(sticker = true)
            } else if (currentPage === effectFragment) {
                controller!!.clearSelection(deselectEffect = true)
            }

            if (base === effectFragment) {
                controller!!.clearSelection(effect = true)
            }

            // Entering cover sets the action bar to cover mode: the title is shown, Next reads
            // "complete" and Back reads "cancel" with no icon, and the draft button is hidden. The
            // current page is stored in pendingPage.
            if (base === coverFragment) {
                btnActionBarNext.text = getString(R.string.complete)
                btnActionBarTitle.visibility = View.VISIBLE
                btnActionBar3.visibility = View.GONE

                btnActionBarBack.text = getString(R.string.cancel)
                ViewUtils.setCompoundDrawableResources(btnActionBarBack, 0, 0, 0, 0)
                pendingPage = currentPage
            } else {
                // Leaving cover restores the bar as onSetupView set it and shows the seek bar
                // again.
                if (currentPage === coverFragment) {
                    btnActionBarNext.setText(
                        if (MediaNavigator.isTypeNine(this)) R.string.next_step else R.string.save
                    )
                    btnActionBarTitle.visibility = View.GONE
                    if (isVideoSwapFaceMode) {
                        btnActionBar3.visibility = View.VISIBLE
                    }
                    btnActionBarBack.text = ""
                    ViewUtils.setCompoundDrawableResources(
                        btnActionBarBack,
                        R.mipmap.view_back_light, 0, 0, 0
                    )
                    binding.value.mediaEditorSeekBar.visibility = View.VISIBLE
                }
                // Any non-cover target drops pendingPage.
                pendingPage = null
            }

            // A page that was added earlier is shown, and a first-time page is added to flFrag.
            // The old page is hidden in the same transaction, which is committed at once.
            val ft = theFragmentManager.beginTransaction()
            if (base.isAdded()) {
                ft.show(base)
            } else {
                ft.add(R.id.flFrag, base)
            }
            ft.hide(currentPage).commitNowAllowingStateLoss()

            currentPage = base

            // Exactly one tab ends up checked.
            binding.value.tvTabSubtitle.isChecked = (currentPage === subtitleFragment)
            binding.value.tvTabMusic.isChecked = (currentPage === musicFragment)
            binding.value.tvTabSticker.isChecked = (currentPage === stickerFragment)
            binding.value.tvTabEffect.isChecked = (currentPage === effectFragment)
            binding.value.tvTabBg.isChecked = (currentPage === bgFragment)
            binding.value.tvTabCover.isChecked = (currentPage === coverFragment)
        }
    }

    /**
     * Starts the template purchase. The action b runs from the order-created, cancelled or
     * reward-unlocked callbacks, each time only when needsRewardAd() is false. onPayFinished only
     * refreshes the banner and onPayFailed does nothing, so b may never run.
     */
    fun runWithPayCheck(b: () -> Unit) {
        payManager.purchaseTemplate(controller!!, object : PostPaidHelper.PostPaidCallback {
            override fun onOrderCreated() {
                if (editModel != null) {
                    // The order id from the theme info is stored on the model.
                    editModel.orderNo = output.getThemeInfo().orderId
                }
                refreshVipAttention()
                if (!payManager.needsRewardAd()) {
                    b()
                }
            }

            override fun onPayCancelled() {
                refreshVipAttention()
                if (!payManager.needsRewardAd()) {
                    b()
                }
            }

            override fun onPayFinished() {
                refreshVipAttention()
            }

            // A reward unlock marks both the model and the theme info as paid before the banner is
            // refreshed.
            override fun onRewardUnlocked() {
                if (editModel != null) {
                    editModel.postPaid = true
                }
                output.getThemeInfo().setPostPaidSuccess(true)
                refreshVipAttention()
                if (!payManager.needsRewardAd()) {
                    b()
                }
            }

            override fun onPayFailed(message: String?) {
            }
        })
    }

    /**
     * Copies the edit into output. Each list is cleared before it is filled, so repeated calls do
     * not duplicate entries. Stickers come only from getNonLocalStickers, and effects come from
     * the effectMap keys.
     */
    fun syncToOutput() {
        output.musicInfo = editModel.bgmAudioSource

        output.editBackground = controller!!.bgEntity

        output.editSubtitles.clear()
        output.editSubtitles.addAll(controller!!.getSubtitleEntities())

        output.editStickers.clear()
        output.editStickers.addAll(controller!!.getNonLocalStickers())

        output.editEffects.clear()
        output.editEffects.addAll(
            ArrayList<MEditEffect?>
                (controller!!.mEffectMgr.effectMap.keys)
        )
    }

    companion object {
        const val defaultCode = 0

        @JvmStatic
        fun prepareVideoOutput(fragment: EditFragment, path: String) {
            val file = File(path)
            fragment.theActivity?.showLoading("")
            // Signing and locking happen once per output: after lock(), isLocked() skips this
            // block on later calls.
            if (fragment.output.needPay() &&
                !fragment.output.isLocked()
            ) {
                AppUtils.signFile("FILE_KEY_PLACEHOLDER".toCharArray(), file, true)
                fragment.output.lock()
            }
            fragment.output.editVideoInfo = EditVideoInfo(path)

            // Without payment the export runs at once. With payment it needs network and is passed
            // to publishDraft together with the draft; with no network, loading is hidden and
            // nothing is exported.
            val r: Runnable = ExportTask(fragment, path)
            if (fragment.output.needPay()) {
                if (fragment.checkNetwork(null)) {
                    fragment.callback.publishDraft(fragment.draft, r)
                } else {
                    fragment.hideLoading()
                }
            } else {
                r.run()
            }
        }

        @JvmStatic
        fun checkTextAndExport(thiz: EditFragment) {
            // The scale hint is dismissed before export.
            if (thiz.binding.value.llScaleAnim.isShown || thiz.binding.value.lavScaleAnim.isAnimating) {
                thiz.binding.value.llScaleAnim.visibility = View.GONE
                thiz.binding.value.lavScaleAnim.cancelAnimation()
            }
            val e1: Runnable = ExportVideoTask(thiz)

            // The first edit text of every subtitle is joined with no separator, so "Hi" and
            // "there" give "Hithere".
            val mgr = thiz.controller!!.mSubtitleMgr
            val builder = StringBuilder()
            for (item in mgr.getSubtitleMap().entries) {
                builder.append(item.value.getVectorSticker().getEditText()[0])
            }

            val text = builder.toString()
            // With no text the export runs immediately. Otherwise a forced loading appears and the
            // text goes to review, with ContentCheckCallback holding the export task.
            if (TextUtils.isEmpty(text)) {
                e1.run()
            } else {
                thiz.showForceLoading(R.string.tpl_edit_source_review)
                ReviewService.ServiceHolder.instance.startReview(
                    thiz, emptyList(),
                    text, "topic", ContentCheckCallback(thiz, e1)
                )
            }
        }
    }


}
