/*
 * Bottom-sliding album picker page that hosts an album grid fragment and a folder fragment, both
 * created through albumApi, plus an optional strip of selected items. onPreload copies the
 * "entity" params into style, scanConfig and the view models, and it must run before
 * photoAlbumFragment is first read, because that fragment is built from scanConfig. onBinding and
 * onSetupView then wire the observers, the strip and the fragments. Tapping an item in the strip
 * opens a preview for images or the clip page for videos, and those results come back by index
 * into importSources. The confirm button reviews the selected files and finishes with one
 * TplImportSourceInfo per file.
 */
package com.selvinor.module.tpl.v2.album

import app.media2.MediaKits
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.album.viewmodel.AlbumViewModel
import h.d.a.d.binding.ViewBindingLazy
import app.coroutine.launchOnComponent
import com.prilanor.android.app.core.Navigation
import app.gesture.ClickThrottle
import app.recycler.adapter.ItemClickListener
import app.tpl.album.AlbumSelectionObserver
import app.tpl.album.FolderNameObserver
import app.tpl.album.ImportResultCallback
import app.tpl.album.RemoveItemCallback
import app.tpl.param.LayerItem
import app.util.AppUtils
import butterknife.OnClick
import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.entity.album.AlbumScanConfig
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.MaterialViewModel
import com.prilanor.android.module.api.material.OpenAlbumPreviewParams
import com.prilanor.android.module.api.material.PhotoAlbum
import com.prilanor.android.module.api.material.PhotoAlbumApi
import com.prilanor.android.module.api.material.PhotoAlbumCategory
import com.prilanor.android.module.api.material.PhotoAlbumStyle
import com.prilanor.android.module.api.material.CATEGORY_ALL as allCategory
import com.prilanor.android.module.api.material.CATEGORY_IMAGE as imageCategory
import com.prilanor.android.module.api.material.CATEGORY_VIDEO as videoCategory
import com.prilanor.android.module.base.LocalPagerBase
import com.selvinor.module.editing.material.photo.PhotoAlbumService
import com.selvinor.module.tpl.R
import com.selvinor.module.tpl.databinding.PagerTplAlbumBinding
import com.selvinor.module.tpl.v2.clip.FragmentTplClipV2
import kotlin.jvm.Transient

@WindowAnimator(entryA = WindowAnimator.Anim.BOTTOM_IN,exitA = WindowAnimator.Anim.BOTTOM_OUT)
class TplAlbumPager: LocalPagerBase() {

    /**选择页面样式*/
    lateinit var style: PhotoAlbumStyle

    /**相册扫描配置*/
    lateinit var scanConfig: AlbumScanConfig

    /**打开页面时传入的参数*/
    @Navigation.Params("entity")
    private lateinit var tplAlbumParams: TplAlbumParams

    @AutoWired @Transient
    var albumApi: PhotoAlbumApi = PhotoAlbumService

    private val viewModel by viewModels<AlbumViewModel>()

    /**
     * The lazy binding is also registered as this page's view provider.
     */
    val binding by ViewBindingLazy(PagerTplAlbumBinding::class.java).also { setViewProvider(it) }

    val materialViewModel by viewModels<MaterialViewModel>()

    /**相册界面Fragment*/
    private val photoAlbumFragment by lazy(LazyThreadSafetyMode.NONE) {
        // scanType picks the tabs: 1 gives a single image tab, 2 a single video tab, and any other
        // value gives the three shared all/video/image categories. Each custom tab's lambda keeps
        // only the source entries whose key equals the selected name, then flattens their files of
        // the matching kind. For example, with folder "A" selected holding 2 images and 1 video,
        // the image tab gets 2 files.
        albumApi.createPhotoAlbumFragment(
            TplAlbumPager::class.java,
            when(scanConfig.scanType) {
                1 -> {
                    arrayListOf(PhotoAlbumCategory(getAppString(R.string.album_tab_image),scanConfig.matteEnable,{ source ,selectedName ->
                        source.filter { it.key == selectedName }.flatMap { it.value.filter { it.isImage() }}.toMutableList()
                    }))
                }

                2 -> {
                    arrayListOf(PhotoAlbumCategory(getAppString(R.string.album_tab_video),scanConfig.matteEnable,{ source ,selectedName ->
                        source.filter { it.key == selectedName }.flatMap { it.value.filter { it.isVideo() } }.toMutableList()
                    }))
                }

                else -> {
                    arrayListOf(allCategory,videoCategory,imageCategory)
                }
            }
        )
    }

    /**多选适配器，用于绑定多选数据，刷新显示，以及点击预览然后跳转到裁剪等等*/
    val multiSelectAdapter by lazy(LazyThreadSafetyMode.NONE) { TplAlbumMultiSelectAdapter(this@TplAlbumPager,onItemRemoved) }

    /**
     * Keeps importSources aligned with the strip's positions. An index beyond the list is ignored,
     * so with 2 sources a removal at index 3 changes nothing.
     */
    @JvmField
    val onItemRemoved: (Int) -> Unit = { removeIndex->
        if (removeIndex<importSources.size) {
            //如果点击了，删除图片素材，那么也要删除对应的TplImportSourceInfo，不然UI和业务逻辑不统一
            importSources.removeAt(removeIndex)
        }
    }

    /**文件夹Fragment*/
    private val photoAlbumBucketFragment by lazy(LazyThreadSafetyMode.NONE) {
        // Receives the album fragment's arguments bundle, so creating this fragment also forces
        // photoAlbumFragment to be created first.
        albumApi.createPhotoAlbumBucketFragment().apply {
            putArguments(photoAlbumFragment.bundle)
        }
    }
    /**导入的源，包含裁剪、音频等的结果*/
    @JvmField
    val importSources = arrayListOf<TplImportSourceInfo>()
    override fun onPreload(context: Context, savedState: Bundle?) {
        super.onPreload(context, savedState)
        // The view model's cantSelect value is only overwritten when the params supply a non-null
        // value.
        tplAlbumParams.openAlbumParams.cantSelect?.let {
            materialViewModel.cantSelect = it
        }
        style = tplAlbumParams.openAlbumParams.albumStyle
        scanConfig = tplAlbumParams.openAlbumParams.config

        multiSelectAdapter.albumParams = tplAlbumParams
    }

    override fun onBinding(firstTime: Boolean) {
        super.onBinding(firstTime)
        // Pushes the open params and the selection limits from style into the view models before
        // the observers are attached.
        viewModel.params.value = tplAlbumParams.openAlbumParams
        materialViewModel.maxSelectCount = style.maxMultiSelectNum
        materialViewModel.isSelectable = style.showSelector
        viewModel.scannerTag.observe(this, FolderNameObserver(this))
        materialViewModel.materialsLiveData.observe(this, AlbumSelectionObserver(this))
    }

    override fun onSetupView(v: View, savedInstanceState: Bundle?) {
        super.onSetupView(v, savedInstanceState)
        binding.tvSelect.text = getString(R.string.album_select_count_format,0)
        // An empty custom hint falls back to the max-count text built from maxMultiSelectNum.
        binding.tvSelectorHint.text = style.selectorHints.ifEmpty { getString(R.string.album_max_select_hint_android,style.maxMultiSelectNum) }
        binding.tvSelectorHint.isVisible = style.showSelector
        binding.clMultiSelector.isVisible = style.showSelector
        // This is true exactly when style.showSelector is true, because the visibility was set on
        // the line above.
        if (binding.clMultiSelector.isVisible) {
            //---多选--
            binding.tvSelect.alpha = 0.5f
            binding.tvSelect.isEnabled = false
            binding.rvSelectedList.adapter = multiSelectAdapter
            binding.rvSelectedList.tag = false

            multiSelectAdapter.itemClickListeners.add(ItemClickListener<IMaterial> { item, pos ->
                if (!AppUtils.isMattedVideoAlbum(item)) {
                    val items = multiSelectAdapter.getItems(true)
                    val data = items[pos]
                    val mediaFile = item
                    // An image tap previews only the tapped entry. RemoveItemCallback receives the
                    // items and the position so the preview result can act on that entry.
                    if (mediaFile is PhotoAlbum && mediaFile.mediaFile.isImage()) {
                        albumApi.openAlbumPreview(
                            this@TplAlbumPager,
                            OpenAlbumPreviewParams(
                                0,
                                mediaFile,
                                arrayListOf(data),
                                arrayListOf(data),
                                style.itemStyle != 0,
                                style.maxMultiSelectNum
                            )
                        ).then(RemoveItemCallback(items, pos, this@TplAlbumPager))

                    } else if (mediaFile is PhotoAlbum && mediaFile.mediaFile.isVideo()) {
                        // Uses pos both as the layer index and as the import source index. This
                        // relies on the strip order matching importableLayers; a missing source
                        // falls back to start 0 with no audio.
                        val layerItem = tplAlbumParams.importableLayers[pos]
                        val sourceInfo = importSources.getOrNull(pos)
                        AppUtils.dispatchPagerWithResult<java.io.Serializable>(
                            this@TplAlbumPager,
                            FragmentTplClipV2::class.java,
                            mapOf(
                                "entity" to (data as PhotoAlbum).mediaFile,
                                "clip_start" to (sourceInfo?.startInMs?:0L).toInt(),
                                "clip_duration" to (layerItem.item?.source?.isRenderable()?:0),
                                "include_audio" to (sourceInfo?.audio?:false),
                                "just_direction" to true
                            ),
                            layerItem
                        ).then(ImportResultCallback(this@TplAlbumPager,pos))
                    }
                }
            })
        }

        // The folder fragment goes into flFolder and the album grid into flAlbum, both committed
        // in one transaction.
        AppUtils.commitFragmentSafely(this) {
            add(R.id.flFolder, photoAlbumBucketFragment)
            show(photoAlbumBucketFragment)

            add(R.id.flAlbum, photoAlbumFragment)
            show(photoAlbumFragment)
        }

    }

    @OnClick
    fun onSelectedClicked(){
        // When the global interval check fails, the selection is cleared and nothing else happens.
        if (!ClickThrottle.checkGlobalInterval()){
            materialViewModel.clearMaterials()
            return
        }
        //----------预览--------------------
        val list = arrayListOf<MediaFile>()
        // Only PhotoAlbum materials are collected; any other material kind is dropped from the
        // list.
        materialViewModel.materialsLiveData.value?.let {
            it.forEach {
                if (it is PhotoAlbum) {
                    list.add(it.mediaFile)
                }
            }
        }
        if (list.isEmpty()){
            return
        }

        launchOnComponent {
            // If the review reports false, the page stays open. In single-select mode without the
            // selector, the first selected material is also removed.
            MediaKits.reviewMediaFiles(this@TplAlbumPager, list, selectSource = tplAlbumParams.openAlbumParams.scene.key) { isReview->
                if (!isReview) {
                    if (!style.showSelector) {
                        materialViewModel.materialsLiveData.value?.let { selectedList->
                            if (selectedList.isNotEmpty()) {
                                materialViewModel.removeMaterial(selectedList[0])
                            }
                        }
                    }
                    return@reviewMediaFiles
                }

                // Builds one result per reviewed file, reusing importSources by index and
                // otherwise defaulting to start 0, the full duration and both flags false. For
                // example, 3 files with 1 stored source give the stored entry followed by 2
                // defaults.
                val callFinish = {
                    materialViewModel.clearMaterials(false)
                    val result = arrayListOf<TplImportSourceInfo>()
                    list.forEachIndexed{ index, mediaFile ->
                        val importSource = importSources.getOrNull(index)
                        result.add(importSource?:TplImportSourceInfo(
                            mediaFile,
                            0L,
                            mediaFile.duration,
                            false,
                            false
                        ))
                    }

                    //finish
                    finish(result)
                }
                // With a selector in single-select mode and showSelectorOnSingle off, onSelect
                // decides: true clears the selection and stays, false goes on to finish. The let
                // block yields Unit, so run executes only when no selector is set.
                scanConfig.selector?.let{ selector->
                    if (style.maxMultiSelectNum==1&&!style.showSelectorOnSingle) {
                        //如果是单选，但是选择器内容全靠接口回调，控制
                        val result = selector.onSelect(list[0])
                        if (result) {
                            materialViewModel.clearMaterials()
                            return@reviewMediaFiles
                        }
                    }

                    callFinish()
                }?: run {
                    callFinish()
                }
            }
        }
    }

    /**
     * Shows or hides the folder panel and flips the arrow to match.
     */
    fun updateFolderIcon(isShow: Boolean) {
        binding.flFolder.isVisible = isShow
        binding.ivFolderName.setImageResource(if (isShow) R.drawable.album_ic_arrow_up else R.drawable.album_ic_arrow_down)
    }

}
