/*
 * Shows a full-height bottom sheet that lists topics fetched page by page from
 * MediaApi.getSubjectList. The sid field carries the paging cursor between requests. A refresh
 * clears sid and rebuilds the list with the "no topic" entry first, while a later load appends the
 * next page. Views are bound in onCreateView, then onViewCreated builds the adapter, wires the
 * list's loading, empty and state views and starts the first load. Picking a row hands the topic
 * to callback and dismisses the sheet.
 */
package selnelio.medialib.module.publish.select

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.coroutine.launch
import app.http.banner.ServiceLazy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as ReviewResultHolder
import app.orientation.EmptyStateConfig
import app.publish.topic.select.PeekHeightUpdater
import app.publish.topic.select.SelectTopicDismissClickListener
import app.publish.topic.select.SelectTopicRecyclerCallback
import app.publish.topic.select.SelectTopicShowClickListener
import app.util.onError
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.module.widget.StateView
import com.prilanor.android.progressive.loading.LoadingView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.google.android.material.bottomsheet.ViewPagerBottomSheetDialog
import selnelio.medialib.R
import selnelio.medialib.databinding.DialogSelectTopicBinding
import selnelio.medialib.http.MediaApi
import selnelio.medialib.module.publish.topic.TopicEntity
import java.util.LinkedList

/**
 * 分享画面-选择话题
 */
class SelectTopicDialog : ReviewResultHolder() {

    lateinit var binding: DialogSelectTopicBinding

    lateinit var adapter: SelectTopicAdapter

    /**
     * The default does nothing, so if no caller sets it, the choice is dropped.
     */
    var callback: ((TopicEntity?) -> Unit) = {}

    private val mediaApi = ServiceLazy(MediaApi::class.java)

    /**
     * Cursor sent with each request and replaced by the response's sid; it is empty before the
     * first page and once the last page has arrived.
     */
    var sid: String = ""

    /**
     * Example: refresh=true clears sid and fetches the first page, then replaces the rows with
     * [sentinel, page items] and re-enables load-more. If that response returns an empty sid,
     * load-more is switched off at once. With refresh=false the page is appended instead.
     */
    fun loadSubjectList(refresh: Boolean) {
        if (refresh) {
            sid = ""
        }
        (requireActivity() as ViewComponent).launch {
            val result = mediaApi.value.getSubjectList("", 10, sid)
            sid = result.sid
            binding.rvSelectTopic.let {
                // The adapter is taken from the list view rather than the field, and the safe cast
                // leaves it null if another adapter is set, so the list updates are skipped.
                val adapter = (it.originView as RecyclerViewWrapper).dataAdapter as? SelectTopicAdapter
                if (refresh) {
                    val list = LinkedList<TopicEntity>()
                    list.add(TopicEntity().apply { id = "NOT_SELECT_ID" })
                    list.addAll(result.data)
                    adapter?.replaceAll(list)
                    it.setLoadMoreEnable(true)
                    it.finishRefresh()
                } else {
                    adapter?.addAll(result.data)
                    it.showLoadingIfIdle()
                }
                // an empty sid means there are no more pages
                if (sid.isEmpty()) {
                    it.setLoadMoreEnable(false)
                    it.finishLoadFully()
                }

                if (adapter?.isEmpty == true) {
                    (it.originView as RecyclerViewWrapper).setEmptyVisible(true)
                }
            }
        }.onError {
            binding.rvSelectTopic.let {
                if (refresh) {
                    it.setLoadMoreEnable(true)
                    it.finishRefresh()
                } else {
                    it.showLoadingIfIdle()
                }

                val adapter = (it.originView as RecyclerViewWrapper).dataAdapter as? SelectTopicAdapter
                if (adapter?.isEmpty == true) {
                    (it.originView as RecyclerViewWrapper).setStateVisible(true)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ViewPagerBottomSheetDialog(
            requireContext(),
            R.style.SelectTopicBottomSheetDialog
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.let {
            it.windowAnimations = R.style.SelectTopicBottomSheetAnimation
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogSelectTopicBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        binding.root.let {
            // Stretches the sheet's container to the full height, then queues the peek-height
            // update to run later on the view's message queue instead of right away.
            dialog?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.post(PeekHeightUpdater(it))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(SelectTopicDismissClickListener(this@SelectTopicDialog))
            requireView().findViewById<TextView>(R.id.tvTitle)
                .setText(requireContext().getString(R.string.share_select_topic))
            // Marking the sentinel as selected makes the "no topic" row show the check when the
            // sheet opens.
            adapter = SelectTopicAdapter(requireActivity() as ViewComponent).apply {
                selectedId = "NOT_SELECT_ID"
                itemSelectListener = { t, _ ->
                    callback(t)
                    dismiss()
                }
            }
            binding.rvSelectTopic.run {
                setLoadingView(LoadingView(requireContext(), null))
                setEmptyView(EmptyView(requireContext(), com.prilanor.android.module.widget.EmptyStyle().apply {
                    text = requireContext().getString(R.string.share_select_topic_empty)
                }))
                setStateView(StateView(requireContext(), null).apply {
                    // The state view's network action gets this dialog, so a retry can reach the
                    // loader.
                    setNetworkState(SelectTopicShowClickListener(this@SelectTopicDialog))
                })
                setAdapter(this@SelectTopicDialog.adapter)
                setOnLoadListener(
                    SelectTopicRecyclerCallback(this@SelectTopicDialog)
                )
            }
            // Runs after setAdapter, so the first page's rows go into this dialog's adapter.
            loadSubjectList(true)
        }
    }

    companion object {
        const val initialValue: Int = 0
    }
}
