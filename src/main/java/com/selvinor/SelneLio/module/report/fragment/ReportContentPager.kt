/*
 * Gathers the detail text and a capped set of images for one report, then submits it. onSetupView
 * reads the reason tag and the entity argument, fills the labels from the view-model limits, and
 * wires the text-length limit and the image grid adapter. The adapter's append tile opens the
 * album picker, whose results are added to viewModel.selectedImages, and removals filter that
 * list. selectedImagesLiveData is watched through ReportContentObserver. commitReport runs the
 * submission in a coroutine tied to this pager; success opens ReportCompletePager, and failure
 * goes to onCommitError.
 */
package com.selvinor.SelneLio.module.report.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import com.prilanor.android.entity.album.AlbumScanConfig
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.OpenAlbumParams
import com.prilanor.android.module.api.material.PhotoAlbumStyle
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.common.R
import com.prilanor.android.module.album.AlbumService as albumApi
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.module.report.ReportEntity
import com.selvinor.SelneLio.module.report.adapter.ReportSelectAdapter
import com.selvinor.SelneLio.module.report.viewmodel.ReportContentViewModel
import app.text.limitInputLength
import app.report.content.ReportContentCallback
import app.coroutine.ComponentCoroutines
import app.util.AppUtils
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import kotlinx.coroutines.Job
import app.report.content.ReportContentObserver
import app.report.content.ReportTouchListener

class ReportContentPager : LocalPagerBase() {

    override fun bindLayout(): Int {
        return R.layout.frag_report_content
    }

    /**
     * viewModels creates the view model lazily on first access, scoped to this fragment, so it
     * outlives configuration changes.
     */
    val viewModel by viewModels<ReportContentViewModel>()

    /**
     * Assigned only in onSetupView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: ReportSelectAdapter

    /**
     * Stays empty until onSetupView fills it, and is then sent with every commit.
     */
    private var reportReason = ""
    var entity: ReportEntity? = null

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Must run before the label below and before any commit, since both use the reason.
        reportReason = getTag<String>("reportReason")
        entity = getArgument<ReportEntity>("entity")

        requireView().findViewById<TextView>(R.id.tvReason).text = "${getString(R.string.report_select_reason)}：${reportReason}"
        // Starts at zero because nothing is selected yet; with maxImageCount 3 the label reads
        // 0/3.
        requireView().findViewById<TextView>(R.id.tvSelectCount).text = "0/${viewModel.maxImageCount}"
        requireView().findViewById<EditText>(R.id.etContent).hint = getString(R.string.report_fill_text_msg_android, viewModel.maxLength)
        limitInputLength(
            requireView().findViewById<EditText>(R.id.etContent),
            null,
            viewModel.maxLength,
            ReportContentCallback(this)
        )
        // the same listener is registered under itself as key
        val touchListener = ReportTouchListener(this)
        addCallback(touchListener, touchListener)
        adapter = ReportSelectAdapter(this).apply {
            // Matches by uri, so every selected entry sharing the removed item's uri is dropped; a
            // null or empty list is left alone.
            onRemoveItem = { item, _ ->
                val list = viewModel.selectedImages.value
                if (!list.isNullOrEmpty()) {
                    viewModel.selectedImages.value = list.filter {
                        it.uri != item.uri
                    }
                }
            }
            onAppendClick = {
                albumApi.openAlbum(
                    this@ReportContentPager,
                    OpenAlbumParams(
                        AlbumScanConfig(1, 1, 1, true).apply {
                            this.matteEnable = false
                        },
                        PhotoAlbumStyle().apply {
                            // Lets the picker offer only the remaining room: with maxImageCount 3
                            // and one image chosen, at most 2 more; a null list counts as zero.
                            maxMultiSelectNum = viewModel.maxImageCount - (viewModel.selectedImagesLiveData.value?.size ?: 0)
                        }
                    )
                )
                    .then { files ->
                        if (files == null || files.isEmpty()) {
                            return@then
                        }
                        // New files go after earlier picks, keeping their order; a null or empty
                        // current list is simply replaced by the files.
                        viewModel.selectedImages.value = viewModel.selectedImages.value.let {
                            if (it.isNullOrEmpty()) {
                                files
                            } else {
                                it + files
                            }
                        }
                    }
            }
            // Stable IDs let the item animator track tiles across list changes, so the adapter
            // must give each item a distinct id.
            this.setHasStableIds(true)
            // Adding the append tile here means the grid shows it before any image is chosen.
            this.addItem(appendItem)
        }
        requireView().findViewById<RecyclerViewWrapper>(R.id.rvAlbumSelect).let {
            it.itemAnimation = true
            it.itemAnimator = DefaultItemAnimator()
        }
        requireView().findViewById<RecyclerViewWrapper>(R.id.rvAlbumSelect).adapter = adapter

        // Binding to viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack observers.
        viewModel.selectedImagesLiveData.observe(viewLifecycleOwner, ReportContentObserver(this@ReportContentPager))
    }

    /**
     * 最后一位填充数据
     */
    @JvmField
    val appendItem = MediaFile("APPEND_ITEM_ID", "", "", "", 0, 0L, 0, 0, 0L, 0L, 0L, 0L, "", 0.0, 0.0, 0, "", "")

    /**
     * Hides loading first so the indicator is not left up; a ClientError shows its own message,
     * while any other throwable gets the generic error text.
     */
    private val onCommitError: (Throwable) -> Unit = { throwable ->
        hideLoading()
        if (throwable is ClientError) {
            showToast(throwable.msg)
        } else {
            showToast(getString(R.string.report_commit_common_error))
        }
    }

    /**
     * 提交举报
     */
    /** The commit button's work: sends the report; a failure is passed to onCommitError. */
    fun commitReport(entity: ReportEntity): Job = AppUtils.addCompletionListener(
        ComponentCoroutines.launchOnComponent(this, NonClientToast) { onCommitReport(entity) }
    ) { error -> if (error != null) onCommitError(error) }

    /**
     * If viewModel.commitReport throws, the two lines after it are skipped and the error reaches
     * onCommitError instead. The text is trimmed, so whitespace-only input is sent as an empty
     * string.
     */
    private suspend fun onCommitReport(entity: ReportEntity) {
        viewModel.commitReport(
            requireView().findViewById<EditText>(R.id.etContent).text.toString().trim(),
            reportReason,
            entity
        )
        hideLoading()
        // Opens the completion page with no arguments and no tag.
        dispatchPager<java.io.Serializable>(ReportCompletePager::class.java, null, null)
    }

    companion object {
        const val defaultIndex: Int = 0
    }
}
