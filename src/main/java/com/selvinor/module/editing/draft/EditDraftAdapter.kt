/*
 * Lists saved editing drafts and either opens a tapped draft or, in selection mode, toggles
 * whether it is checked. A normal draft is validated first. All of its files must exist, and its
 * main, child and audio track JSON plus its cover and background files are parsed with Gson and
 * attached to the draft. It is then passed to EditFragmentV2, and a failed check shows a warning
 * dialog handled by DraftRestoreAction. A template draft is instead parsed on the IO dispatcher
 * and handed to the editor through ImportClipProject.instance. Checked rows are mirrored into
 * viewModel.draftCache, and one shared payload lets rows refresh only their check view.
 */
package com.selvinor.module.editing.draft

import com.selvinor.SelneLio.model.MTopic
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.dialog.BaseFragment
import h.d.a.d.navigation.Navigator
import app.pager.PageHost
import app.file.util.FileUtils
import app.gesture.ClickThrottle
import app.glide.target.GlideRequestFactory
import app.coroutine.launchOnComponent
import app.login.state.BaseRecyclerAdapter
import app.editing.draft.list.DraftRestoreAction
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.widget.CommonAlertDialog
import com.prilanor.android.view.core.checked.CheckImageView
import com.prilanor.android.view.recycler.Payload
import com.selvinor.module.editing.EditFragmentV2
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.cover.CoverEntity
import com.selvinor.module.editing.designer.entity.AudioTrackEntity
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import com.selvinor.module.editing.template.data.v1.EditTplProject
import com.selvinor.module.editing.template.data.v1.converter.EditTplConverter
import com.selvinor.module.editing.template.data.v1.converter.ImportClipProject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import selnelio.medialib.MediaModule
import selnelio.medialib.media.meta.ThemeInfo
import selnelio.medialib.module.edit.bg.EditBgEntityWrapper
import selnelio.medialib.module.editv2.draft.EditDraftWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.AppUtils
import java.io.Serializable

/**
 * Each row is an EditDraftWrapper holding either normalDraft or, when that is null, tplDraft. The
 * code force-unwraps tplDraft in that case.
 */
class EditDraftAdapter(v: BaseFragment, viewModel: EditDraftViewModel) :
    BaseRecyclerAdapter<EditDraftWrapper, EditDraftAdapter.VH>(v) {

    companion object {

        /**
         * Only one view type is used, and getLayoutRes returns the same layout for any layoutType.
         */
        const val VIEW_TYPE_NORMAL = 0
    }

    /**
     * A single shared Payload instance. diffPayload returns it for every changed pair, and
     * onPayloadUpdate acts only when the payload it receives equals this field.
     */
    val payload: Payload<EditDraftWrapper> = Payload()

    /**
     * The lazy delegate defers building the Glide request factory from the fragment until the
     * first bind.
     */
    val glideLoader = lazy { GlideRequestFactory.from(v) }

    // 选择模式开关
    var selectionMode = false

    val viewModel = viewModel

    override fun getLayoutRes(layoutType: Int): Int {
        return R.layout.media_item_edit_draft
    }

    /**
     * Every holder gets the adapter's component.
     */
    override fun createViewHolder(itemView: View, viewType: Int): VH {
        return VH(itemView, component)
    }

    // 点击item,进入编辑页
    override fun onItemClick(vh: VH, item: EditDraftWrapper, position: Int) {
        // Returns early when another click came within the global interval, so a double tap does
        // not open the editor twice.
        if (!ClickThrottle.checkGlobalInterval()) {
            return
        }

        // 如果是选择模式,改变check状态即可
        if (selectionMode) {
            // The item is toggled through its index. The row is then refreshed with the shared
            // payload, so only its check view updates.
            if (isItemChecked(item)) {
                changeCheck(indexOfItem(item), false, false)
            } else {
                checkPosition(indexOfItem(item))
            }
            notifyItemChanged(position, payload)
            return
        }

        // 如果是普通草稿,直接打开
        val draft = item.normalDraft
        if (draft != null) {
            // The && chain stops at its first false step. The JSON files are parsed only after
            // every path exists, saveTime is not negative and both names are non-empty. The last
            // step also stores parsed layers, cover and background on the draft as it goes.
            val checkStatus: Boolean = viewModel.manager.run {
                // 目录及内容文件存在性
                (FileUtils.pathExists(draft.dirPath)
                        && FileUtils.pathExists(draft.renderPath)
                        && FileUtils.pathExists(draft.bgPath)
                        && FileUtils.pathExists(draft.coverPath)
                        && FileUtils.pathExists(draft.mainLayerPath)
                        && FileUtils.pathExists(draft.childLayerPath)
                        && FileUtils.pathExists(draft.audioLayerPath)
                        && FileUtils.pathExists(draft.draftCoverPath)
                        // 草稿时间戳有效性
                        && draft.saveTime >= 0L
                        && !TextUtils.isEmpty(draft.draftName)
                        && !TextUtils.isEmpty(draft.renderName)
                        // 草稿保存的层状态对象完整性
                        && run {
                    // One Gson instance reads all five files. TypeToken.getParameterized builds
                    // the list types because generic arguments are erased at runtime.
                    val gson = Gson()
                    // 主层
                    val mainLayers: ArrayList<MainTrackEntity> = gson.fromJson(
                        FileUtils.readFileAsString(draft.mainLayerPath),
                        TypeToken.getParameterized(
                            ArrayList::class.java,
                            MainTrackEntity::class.java
                        ).type
                    )

                    // Any main track whose media uri no longer exists fails the whole check.
                    // Layers already stored on the draft by earlier steps stay set.
                    for (mainLayer in mainLayers) {
                        if (!FileUtils.pathExists(mainLayer.mediaFile.uri)) {
                            return@run false
                        }
                    }

                    draft.mainLayers = mainLayers

                    // 子层
                    val childLayers: ArrayList<ChildTrackEntity> = gson.fromJson(
                        FileUtils.readFileAsString(draft.childLayerPath),
                        TypeToken.getParameterized(
                            ArrayList::class.java,
                            ChildTrackEntity::class.java
                        ).type
                    )

                    // A child track fails only if it is flagged as subtitle, material or effect
                    // and that kind's file is missing. The !! assumes the matching object is
                    // present whenever its flag is set.
                    for (childLayer in childLayers) {
                        if (childLayer.run {
                                (isSubtitle && !FileUtils.pathExists(subtitle!!.subtitleStylePath))
                                        || (isMaterial && !FileUtils.pathExists(material!!.localPath))
                                        || (isEffect && !FileUtils.pathExists(effect!!.localPath))
                            }) {
                            return@run false
                        }
                    }

                    draft.childLayers = childLayers

                    // 音频层
                    val audioLayers: ArrayList<AudioTrackEntity> = gson.fromJson(
                        FileUtils.readFileAsString(draft.audioLayerPath),
                        TypeToken.getParameterized(
                            ArrayList::class.java,
                            AudioTrackEntity::class.java
                        ).type
                    )

                    // An audio track fails the check when its music file is gone.
                    for (audioLayer in audioLayers) {
                        if (!FileUtils.pathExists(audioLayer.musicInfo.musicPath)) {
                            return@run false
                        }
                    }

                    draft.audioLayers = audioLayers

                    // 封面
                    if (!FileUtils.pathExists(draft.coverPath)) return@run false

                    val coverEntity = gson.fromJson(
                        FileUtils.readFileAsString(draft.coverPath), CoverEntity::class.java
                    )
                    draft.coverData = coverEntity

                    // 背景
                    if (!FileUtils.pathExists(draft.bgPath)) return@run false

                    val bgEntity = gson.fromJson(
                        FileUtils.readFileAsString(draft.bgPath), EditBgEntityWrapper::class.java
                    )
                    draft.bgData = bgEntity
                    // This is reached only when every track, cover and background step passed.
                    true
                })
            }

            // The labelled run lets the success branch leave early, so the dialog below appears
            // only for a failed check.
            run continueModuleFlow@{
                if (checkStatus) {
                    (component as PageHost).dispatchPager<Serializable>(
                        EditFragmentV2::class.java, mapOf(
                            "entity" to draft
                        ), null
                    ).then {
                        // 恢复成功,移除原草稿
                        if (it == true) {
                            // This runs in the callback of the dispatched page. A true result
                            // reloads the list through the view model.
                            viewModel.loadDrafts()
                        }
                    }

                    return@continueModuleFlow
                }

                // The warning dialog offers a single OK button. DraftRestoreAction gets the
                // adapter, row item and draft so it can act on the user's choice.
                CommonAlertDialog.createWithButtons(
                    component,
                    getString(R.string.clip_draft_warning),
                    getString(R.string.clip_draft_invalid),
                    getString(R.string.ok)
                )
                    .setFeatures(true, false, false)
                    .also { dialog ->
                        dialog.listener = DraftRestoreAction(this, item, draft)
                    }.show()
            }
        } else {
            // 模板草稿-复用模板导入
            val tplDraft = item.tplDraft!!

            // Launched on the component because parseDraftTpl suspends while it reads template
            // files.
            component.launchOnComponent { parseDraftTpl(tplDraft.path, tplDraft.topic) }
        }
    }

    /**
     * Opens a template draft: its template is parsed off the main thread and handed to the editor
     * through ImportClipProject.instance.
     */
    suspend fun parseDraftTpl(path: String, topic: MTopic) {
        // The whole body runs on the IO dispatcher. The topic's encryptCipher is used both for the
        // project and for its tracks.
        withContext(Dispatchers.IO) {
            val project: EditTplProject = EditTplConverter.parseProject(path, topic.encryptCipher)
            val footage = project.footage

            val trackCache = EditTplConverter.parseAllTrack(footage, path, topic.encryptCipher)

            val themeInfo = ThemeInfo.createImportTpl(path, topic)

            // ImportClipProject.instance is a static hand-off. It is set before navigation so the
            // editor opened below can find the parsed project.
            ImportClipProject.instance =
                ImportClipProject(themeInfo, project, trackCache, true)

            val theActivity = component.theActivity

            val params = hashMapOf<String, Serializable>(
                "entry_token" to 11,
                "isClipTplProject" to true,
            )

            // Outside a MediaModule activity, that activity is started with params. Inside one,
            // the page is dispatched on the Main dispatcher because it touches the UI.
            when {
                // 主程直接跳转
                theActivity !is MediaModule -> {
                    Navigator.startActivityWithArgs(
                        component, MediaModule::class.java, params
                    )
                }
                else -> {
                    withContext(Dispatchers.Main) {
                        theActivity.dispatchPager<Serializable>(
                            EditFragmentV2::class.java, params, null
                        )
                    }
                }
            }
        }
    }

    /**
     * A template draft has no normalDraft, so its topic image and its own saveTime are used
     * instead.
     */
    override fun onBindItem(vh: VH, item: EditDraftWrapper, position: Int) {
        val draft = item.normalDraft
        // 封面
        var cover = draft?.draftCoverPath ?: item.tplDraft!!.topic.imageUrl
        // 根据时间 "今天" "本年" "yyyy-mm-dd"
        val time = draft?.saveTime ?: item.tplDraft!!.saveTime

        // The same loading image serves as placeholder and error image. skipCache is set so a
        // re-saved cover file is not shown from a stale cache.
        val request = glideLoader.value.buildRequest(
            vh.coverView, cover,
            R.mipmap.app_default_loading, R.mipmap.app_default_loading
        )
        request.params.skipCache = true
        request.roundCorners(AppUtils.dpToPx(4))
        request.shape.scaleType = ImageView.ScaleType.CENTER_CROP
        request.cancel()

        // A draft saved today shows the today label plus HH:mm:ss, for example the label followed
        // by " 09:30:05". A draft from earlier this year shows MM-dd HH:mm:ss, and an older one
        // only yyyy-MM-dd.
        vh.lastModifyView.text = if (AppUtils.isSameDay(time)) {
            getString(R.string.clip_draft_today) + " " +
                    AppUtils.formatDate(time, "HH:mm:ss", 8)
        } else {
            if (AppUtils.isSameYear(time)) {
                AppUtils.formatDate(time, "MM-dd HH:mm:ss", 8)
            } else {
                AppUtils.formatDate(time, "yyyy-MM-dd", 8)
            }
        }

        // The check view is shown only in selection mode. A full bind reads the checked state by
        // position, while payload updates read it by item.
        vh.checkView.visibility = if (selectionMode) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // 更新当前的check状态
        vh.checkView.isChecked = isPositionChecked(position)
    }

    override fun onPayloadUpdate(
        vh: VH,
        item: EditDraftWrapper,
        position: Int,
        payload: Payload<EditDraftWrapper>
    ) {
        // Any other payload is ignored here.
        if (payload == this.payload) {
            vh.checkView.visibility = if (selectionMode) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // 更新当前的check状态
            vh.checkView.isChecked = isItemChecked(item)
        }
    }

    /**
     * super is called, but its result is discarded, so every check request is allowed.
     */
    override fun allowCheck(item: EditDraftWrapper, position: Int, checked: Boolean): Boolean {
        super.allowCheck(item, position, checked)
        return true
    }

    /**
     * Every diffed pair yields the shared payload, so list updates refresh only check state, not
     * the cover or time.
     */
    override fun diffPayload(
        old: EditDraftWrapper,
        new: EditDraftWrapper
    ): Payload<EditDraftWrapper>? {
        return payload
    }

    /**
     * The check state is mirrored into draftCache. After the list is changed in place, value is
     * assigned again so the holder records the change.
     */
    override fun onItemCheckChanged(item: EditDraftWrapper, position: Int, checked: Boolean) {
        super.onItemCheckChanged(item, position, checked)
        item as EditDraftWrapper
        // item状态改变,同步Cache中数据即可
        if (checked) {
            // When checking, a null cache starts a new list, and the contains test keeps an item
            // from being added twice.
            viewModel.draftCache.run {
                (value ?: ArrayList()).let {
                    if (!it.contains(item)) {
                        it += item
                        value = it
                    }
                }
            }
        } else {
            // When unchecking, a null cache or an item that is not in it leaves the cache
            // untouched.
            viewModel.draftCache.run {
                value?.let {
                    if (it.contains(item)) {
                        it.remove(item)
                        value = it
                    }
                }
            }
        }
    }

    /**
     * The holder keeps references to the cover, check and timestamp views so binding does not look
     * them up again.
     */
    inner class VH(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<EditDraftWrapper>(itemView, component) {

        val coverView = itemView.findViewById<ImageView>(R.id.ivCover)

        val checkView = itemView.findViewById<CheckImageView>(R.id.ivSwitchChecked)

        val lastModifyView = itemView.findViewById<TextView>(R.id.tvLastModify)
    }

    /**
     * Resolves a string resource through the adapter's context.
     */
    fun getString(i: Int): String {
        return context.resources.getString(i)
    }
}
