/*
 * Hosts the rect video template editor. onPreload builds a TplManager from the "entity" ThemeInfo
 * argument and shares it with a pager adapter and a preview controller; logViewCreated later
 * attaches these to the ViewPager and thumbnail list. Thumbnail taps keep the pager, the
 * controller and the session focus index on the same position. Choosing a layer either opens the
 * import dialog for the head template or opens the album, where filters and a selector vet the
 * picks. Next saves the session draft, and onComplete gathers music and publish paths before
 * ForwardEditorTask runs on a thread pool; exit releases every preview player and the session.
 */
package com.selvinor.module.tpl.v1.rect

import app.media2.MediaKits
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.entity.album.AlbumScanConfig
import com.prilanor.android.logcat.core.LoggerLevel
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.media.content.MediaScanner
import com.prilanor.android.module.album.AlbumService
import com.prilanor.android.module.api.AlbumAPI
import com.prilanor.android.module.api.OpenAlbumParams
import com.prilanor.android.module.api.Scene
import com.prilanor.android.module.api.material.PhotoAlbumStyle
import com.prilanor.android.module.file.AppFileProvider
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerBase
import selnelio.medialib.media.meta.MusicInfo
import selnelio.medialib.media.meta.ThemeInfo
import selnelio.medialib.media.widget.MediaImportDialog
import selnelio.medialib.media.widget.MediaInputPanel
import app.dialog.BaseDialog
import app.dialog.CallbackFuture
import app.base.dialog.action.DialogDismissPolicy
import app.player.task.ThreadPools
import app.file.util.FileUtils
import app.ui.effect.ViewUtils2
import app.recycler.adapter.ItemCheckFilter
import app.forward.ForwardEditorTask
import app.forward.TaskCallback
import app.forward.EditLauncher
import app.editor.layer.TplManager
import app.editor.layer.LayerPreview
import app.editor.layer.RenderLayer
import app.track2.TemplateMakeTrack
import app.util.AppUtils
import app.util.strings.MessageFormatter
import tpl.edit.ui.PreviewSurfaceHolder
import tpl.edit.ui.PreviewPagerController
import tpl.edit.ui.PreviewPagerAdapter
import tpl.edit.ui.PreviewSizeListener
import tpl.edit.ui.MediaThumbAdapter
import tpl.edit.ui.MakeResultCallback
import tpl.edit.ui.MediaSelectCallback
import tpl.edit.ui.ShowLoadingTask
import tpl.edit.ui.SaveDraftAction
import tpl.edit.ui.RetryParseTask
import java.io.File
import kotlin.math.min

/**
 * 视频模板
 */
class FragmentTplV1 : MediaPagerBase(), PreviewSurfaceHolder.PreviewHost,
    PreviewPagerController.PagerHost, TaskCallback, MediaImportDialog.ImportListener {

    /**
     * Created in onPreload; onPerformExit checks isInitialized before releasing it, so exit still
     * works when preload never ran.
     */
    lateinit var tplSession: TplManager

    lateinit var importImageButton: TextView

    /**
     * 视频轮播View
     */
    lateinit var viewPager: ViewPager

    /**
     * 媒体资源来源面板
     */
    lateinit var inputPanel: MediaInputPanel

    @Transient
    @AutoWired
    var albumApi: AlbumAPI = AlbumService

    lateinit var thumbRecycler: RecyclerViewWrapper

    /**
     * Shares tplSession with pagerAdapter; its currentPreview().pageModel.selected is the layer
     * that album, import and path callbacks act on.
     */
    lateinit var thumbManager: PreviewPagerController
    lateinit var pagerAdapter: PreviewPagerAdapter
    lateinit var thumbAdapter: MediaThumbAdapter

    /**
     * 选中图片dialog
     */
    lateinit var importDialog: MediaImportDialog

    /**
     * mixingFilter serves single-layer replacement (images or videos), imageFilter serves bulk
     * import (images only).
     */
    val mixingFilter = MixingAlbumFilter()
    val imageFilter = ImageAlbumFilter()

    /**
     * Order matters: tplSession must exist before the pager adapter and controller that take it,
     * and bindListener(this) registers this fragment as the session's listener.
     */
    override fun onPreload(context: Context, savedInstanceState: Bundle?) {
        super.onPreload(context, savedInstanceState)

        thumbAdapter = MediaThumbAdapter(context)
        thumbAdapter.checkFilter = ItemSelectListener()
        importDialog = MediaImportDialog.create(this, false, this)

        tplSession = TplManager(
            context,
            getArgument<ThemeInfo>("entity")!!,
            getProgressDialog()
        )

        pagerAdapter = PreviewPagerAdapter(context, tplSession)
        thumbManager = PreviewPagerController(tplSession, context, handler)

        tplSession.bindListener(this)
    }

    override fun bindLayout(): Int = R.layout.media_frag_rect_tpl

    /**
     * After the views are found and the action bar is styled, the pager is handed to pagerAdapter
     * and given a PreviewSizeListener before it receives that adapter.
     */
    override fun logViewCreated(v: View) {
        logcat.log(LoggerLevel.INFO, "onCreateView")

        viewPager = findViewById<ViewPager>(R.id.media_vp_rect_tpl)!!
        importImageButton = findViewById<TextView>(R.id.media_iv_import_image)!!
        thumbRecycler = findViewById<RecyclerViewWrapper>(R.id.media_rv_thumb)!!

        btnActionBarNext.setText(R.string.next_step)
        btnActionBarNext.setBackgroundResource(R.drawable.selector_next_btn_bg)
        btnActionBarNext.apply {
            val lp: RelativeLayout.LayoutParams =
                layoutParams as RelativeLayout.LayoutParams
            // Margins are given in dp and converted to pixels, so the next button keeps a 14dp
            // right and a 12dp left margin on any screen density.
            lp.rightMargin = ViewUtils2.dpToPx(getAppContext(), 14f)
            lp.leftMargin = ViewUtils2.dpToPx(getAppContext(), 12f)
            layoutParams = lp
        }
        btnActionBar3.setText(R.string.tpl_edit_save_to_draft)
        btnActionBar3.setTextColor(resources.getColor(R.color.app_white_70))
        ViewUtils2.setCompoundDrawableResources(btnActionBar3, R.mipmap.media_icon_edit_draft, 0, 0, 0)
        btnActionBar3.visibility = View.VISIBLE

        inputPanel = findViewById<MediaInputPanel>(R.id.media_type_panel)!!

        pagerAdapter.pager = viewPager
        ViewUtils2.observeSize(viewPager, PreviewSizeListener(pagerAdapter))
        viewPager.pageMargin = 25
        viewPager.adapter = pagerAdapter

        thumbRecycler.setAdapter(thumbAdapter)
    }

    override fun getClickableIds(view: View): IntArray = intArrayOf(
        R.id.media_action_bar_btn_3,
        R.id.media_iv_import_music,
        R.id.media_iv_import_image
    )

    override fun onClickId(id: Int) {
        when (id) {
            R.id.media_action_bar_btn_3 -> {
                val dialog = CommonAlertDialog.createTitled(
                    this,
                    getAppString(R.string.tpl_edit_save_draft_hint),
                    getAppString(R.string.ok),
                    getAppString(R.string.cancel)
                )
                // Confirming the save-draft prompt is handled by SaveDraftAction, which is given
                // this fragment.
                dialog.listener = SaveDraftAction(this)
                dialog.show()
            }
            R.id.media_iv_import_image -> {
                statistics.postEvent("videoThemeEdit_ImportPhotoInBulk", null as String?)
                openAlbumPicker(null, true)
            }
        }
    }

    /**
     * Builds the album configuration in one of two modes. In bulk import (isImport), imageFilter
     * is used and the pick limit equals the session's visible source count; for example, 5 visible
     * sources allow 5 images. In single replacement, mixingFilter is used, only one pick is
     * allowed and TplAlbumSelector vets videos. The result goes to MediaSelectCallback with the
     * same isImport flag, and the method always returns true.
     */
    fun openAlbumPicker(selectedPreview: LayerPreview?, isImport: Boolean): Boolean {
        var scanConfig: AlbumScanConfig
        val uiConfig = PhotoAlbumStyle()
        when {
            isImport -> {
                scanConfig =
                    AlbumScanConfig(1, 1, 1, true, imageFilter)
                uiConfig.maxMultiSelectNum = tplSession.sourceManager.countVisibleSources()
            }
            else -> {
                // selectedPreview must be non-null in this branch. The first config value is 0
                // when a non-head layer already has a source file, and 1 otherwise.
                val imageSelectNum =
                    if (!selectedPreview!!.isHeadTemplate && selectedPreview.hasSourceFile()) 0 else 1
                scanConfig = AlbumScanConfig(
                    imageSelectNum, 1, 1, false,
                    mixingFilter
                )
                scanConfig.selector = TplAlbumSelector()
                uiConfig.maxMultiSelectNum = 1
            }
        }
        val params = OpenAlbumParams(scanConfig, uiConfig, null, null, Scene.TOPIC)
        albumApi.openAlbum(this, params)
            .then(MediaSelectCallback(this, isImport))
        return true
    }

    /**
     * 头部组件弹出导入对话框，其它组件打开相册
     */
    fun selectSource(preview: LayerPreview): Boolean {
        // Always returns true, whichever path is taken.
        if (preview.isHeadTemplate) {
            importDialog.show()
            statistics.postEvent("videoThemeEdit_addHead", null as String?)
            return true
        }
        openAlbumPicker(preview, false)
        return true
    }

    /**
     * Acts only once progress stops: when error is set, it posts RetryParseTask for when the page
     * is visible; otherwise it exits with the parse-failed message.
     */
    override fun onProgressChanged(active: Boolean, error: Boolean) {
        if (!active) {
            if (error) {
                postVisible(RetryParseTask(this))
            } else {
                errorExit(
                    getAppString(R.string.tpl_edit_parse_failed),
                    getAppString(R.string.tpl_edit_parse_failed)
                )
            }
        }
    }

    /**
     * 选中了媒体资源
     */
    inner class ItemSelectListener : ItemCheckFilter<RenderLayer> {

        /**
         * Always allows the check, but first moves the thumbnail selection, the pager page
         * (without animation) and tplSession.focusIndex to the tapped position so all three point
         * at the same layer.
         */
        override fun allowCheck(data: RenderLayer, position: Int, isChecked: Boolean): Boolean {
            val textLayer = data as RenderLayer

            thumbManager.selectPage(position)
            viewPager.setCurrentItem(position, false)
            tplSession.focusIndex = position
            return true
        }
    }

    override fun onNextPressed() {
        // The progress dialog is cancelable; MakeResultCallback receives the outcome of saving the
        // session's draft.
        getProgressDialog().setCancelable2(true).setMessage(getString(R.string.media_preparing) + "...").show()
        getDraft().saveTpl(tplSession.saveDraft(), MakeResultCallback(this))
    }

    /**
     * A failed composition ends with a toast. On success, music, statistics, publish paths and
     * tracking are all handled before the video is forwarded.
     */
    override fun onComplete(videoPath: String, success: Boolean) {
        if (!success) {
            showToast(getString(R.string.tpl_edit_video_compose_failure))
            return
        }

        lock(1000)
        var music: MusicInfo? = null
        val musicPath = tplSession.sourceManager.getMusicPath(false)
        // A verified musicInfo from the source manager wins. Failing that, if the music path
        // exists, a MusicInfo is built from it using the theme title (or its desc when the title
        // is empty) and the theme cover. Otherwise music stays null and is passed on as null.
        if (tplSession.sourceManager.musicInfo.let { it != null && it.verify() }) {
            music = tplSession.sourceManager.musicInfo
        }
        if (music == null || !music.verify()) {
            if (FileUtils.pathExists(musicPath)) {
                val themeInfo = tplSession.themeInfo
                var title = themeInfo!!.title
                if (TextUtils.isEmpty(title)) {
                    title = themeInfo.desc
                }
                music = MusicInfo("native", "", title, musicPath, themeInfo.cover)
            }
        }
        statistics.postEvent("videoEdit", null as String?)
        statistics.postEvent("videoEdit_addmusic_success", null as String?)

        val stateList = draft
            .workDraft.tplWorkDraft.sourceState.values

        // Only imported files that still exist and lie outside the elriNor directory are
        // published. Type 1 goes to images, type 2 to videos, and any other type is skipped.
        val importPrefix = AppFileProvider.get("elriNor")
        for (state in stateList) {
            if (FileUtils.pathExists(state.importUri)
                && !state.importUri.startsWith(importPrefix)
            ) {
                when (state.type) {
                    1 -> output.mPublishImagePath.add(state.importUri)
                    2 -> output.mPublishVideoPath.add(state.importUri)
                }
            }
        }

        TemplateMakeTrack.trackTemplateMake(tplSession.themeInfo, draft.workDraft.tplWorkDraft, null)

        val producer = CallbackFuture.SimpleCallbackFuture<java.io.Serializable>()
        // If the composed file is missing, the producer fails with IllegalArgumentException and no
        // task starts; otherwise a loading view is shown and ForwardEditorTask runs on ThreadPools
        // with the producer to complete.
        if (!FileUtils.pathExists(videoPath)) {
            val logger = EditLauncher.log
            logger.error("forwardEditor failed!")
            logger.error("file is not exist! videoPath = $videoPath")
            producer.onException(IllegalArgumentException("输入视频不存在"))
            producer.future()
        } else {
            theActivity?.showLoading("")
            ThreadPools.execute(ForwardEditorTask(videoPath, producer, this, music))
            producer.future()
        }
    }

    /**
     * When the import dialog holds a result path after another activity returns, the dialog is
     * shown again so that result can be used.
     */
    override fun onPerformResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onPerformResult(requestCode, resultCode, data)
        if (!TextUtils.isEmpty(importDialog.resultPath)) {
            importDialog.show()
        }
    }

    /**
     * Reopens the album in single-replacement mode for the selected layer; returns false when no
     * layer is selected.
     */
    override fun onImportClick(): Boolean {
        val selectedPreview = thumbManager.currentPreview().pageModel.selected
        if (selectedPreview != null) {
            return openAlbumPicker(selectedPreview, false)
        }
        return false
    }

    /**
     * Each preview's player is released and the preview is removed from its panel before the list
     * is cleared. The isInitialized checks let exit run even if onPreload never assigned these
     * fields.
     */
    override fun onPerformExit(finish: Boolean) {
        super.onPerformExit(finish)
        if (this::thumbManager.isInitialized) {
            val manager = thumbManager
            for (previewHolder in manager.previews) {
                previewHolder.logger.log(LoggerLevel.ERROR, "destroy()....")
                previewHolder.player.release()
                previewHolder.container.panel.removeItem(previewHolder)
            }
            manager.previews.clear()
        }
        if (this::tplSession.isInitialized) {
            tplSession.release()
        }
    }

    override fun onVisibilityChanged(visible: Boolean, immediately: Boolean) {
        super.onVisibilityChanged(visible, immediately)

        if (visible) {
            for (previewing in thumbManager.previews) {
                if (previewing.previewing) {
                }
            }
        } else {
            // Hiding the page releases every preview through the controller.
            thumbManager.releaseAll()
        }
    }

    /**
     * 选中图片后，保存图片到模板
     */
    override fun onPathSelected(path: String?): Boolean {
        // Applies only when a layer is selected and the path exists, and returns false otherwise.
        val preview = thumbManager.currentPreview().pageModel.selected
        //选中的组件有效
        if (preview != null && FileUtils.pathExists(path)) {
            var savePath = path
            // Only the import dialog's own result is renamed to a time-based name; if the move
            // fails, savePath stays the original path.
            if (path != null && path == importDialog.resultPath) {
                //图片保存本地
                val newPath = MessageFormatter.appendTimeAndString(StringBuilder(), "")
                if (FileUtils.move(path, newPath, true)) {
                    // The saved path is the original parent directory, a separator, and the new
                    // name.
                    savePath = MessageFormatter.appendTwoStrings(
                        StringBuilder().append(FileUtils.getParentPath(path)),
                        File.separator,
                        newPath
                    )
                }
            }

            // The image is processed under the "topic" tag, and ShowLoadingTask then applies it to
            // the captured layer.
            MediaKits.processImage(this, savePath!!, "topic", ShowLoadingTask(this, preview, savePath))
            return true
        }
        return false
    }


    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    inner class TplAlbumSelector : AlbumScanConfig.AlbumSelector {
        /**
         * Vets a picked file for the selected layer, whose selection the !! requires. Files that
         * are not type 2 return false. For example, with a layer duration of 5, a file duration of
         * 8 opens the clip editor at once and returns false. A file duration of 3 instead shows a
         * dialog with the formatted layer duration, opens the clip editor only on confirm, and
         * returns true.
         */
        override fun onSelect(file: MediaFile): Boolean {
            val selectedPreview: LayerPreview =
                thumbManager.currentPreview().pageModel.selected!!
            val seconds = selectedPreview.layer.duration
            if (2 != file.type) return false
            //组件时间<原视频时间，需要裁剪
            if (seconds.toLong() < file.duration) {
                EditLauncher.openClipEditor(this@FragmentTplV1, file, selectedPreview, seconds)
            } else {
                val dialog = CommonAlertDialog.createFull(
                    this@FragmentTplV1,
                    getAppString(
                        R.string.tpl_edit_dialog_import_video_title,
                        AppUtils.formatSeconds(seconds.toLong(), 1, false)
                    ),
                    getAppString(
                        R.string.tpl_edit_dialog_import_video_content,
                        AppUtils.formatSeconds(seconds.toLong(), 1, false)
                    ),
                    getAppString(R.string.tpl_common_continue_make),
                    getAppString(R.string.tpl_common_reselect)
                )
                dialog.listener = object : DialogDismissPolicy() {
                    override fun onConfirm(dialog: BaseDialog) {
                        dialog.dismiss()
                        EditLauncher.openClipEditor(this@FragmentTplV1, file, selectedPreview, seconds)
                    }
                }
                dialog.show()
                return true
            }
            return false
        }
    }

    inner class ImageAlbumFilter : MediaScanner.MediaFilter {
        /**
         * 只显示图片
         */
        override fun onFilter(file: MediaFile): Boolean {
            // Accepts type 1 files of a supported MIME type whose shorter side exceeds 50; for
            // example, 40x800 is rejected and 60x60 is accepted.
            return file.defaultFilter(config.getSupportMediaMimeType()) && 1 == file.getType() && min(
                file.width, file.height
            ) > 50
        }
    }

    inner class MixingAlbumFilter : MediaScanner.MediaFilter {
        /**
         * 只显示视频、图片
         */
        override fun onFilter(file: MediaFile): Boolean {
            // Uses the same image rule as ImageAlbumFilter, or accepts any type 2 file of a
            // supported MIME type regardless of size; inside the parentheses, && binds tighter
            // than ||.
            return file.defaultFilter(config.getSupportMediaMimeType()) && (1 == file.getType() && min(
                file.width, file.height
            ) > 50 || 2 == file.getType())
        }
    }
}
