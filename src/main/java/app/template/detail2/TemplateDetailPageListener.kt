/*
 * Reacts only to a page's first activation in the template detail pager; the other callbacks are
 * empty. A third-party video ad page hides the operator ad slot, disables the drawer and clears
 * the top title. A topic page sets the operator ad slot's visibility, may open the comment dialog,
 * sets the title, and binds the topic. It also asks the presenter for more items when nearing the
 * end. Operator ad visibility is never changed while AppFlags.isEnabled is true.
 */
package app.template.detail2

import android.view.View
import android.widget.TextView
import app.config.AppFlags
import app.pager2.PagerItemListener
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.constants.TplOpenType
import com.selvinor.SelneLio.model.MTopic
import com.selvinor.SelneLio.model.VideoMerge
import com.selvinor.SelneLio.video.VideoMergeFragment
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder
import com.selvinor.SelneLio.video.view.TemplateDetailViewModel

class TemplateDetailPageListener(val viewModel: TemplateDetailViewModel) :
    PagerItemListener<VideoMerge> {
    override fun onItemCreated(item: VideoMerge?, position: Int) {
    }

    override fun onItemBound(item: VideoMerge?, position: Int) {
    }

    override fun onPageSelected(item: VideoMerge, position: Int, firstActive: Boolean) {
        // Repeat selections of an already-activated page do nothing here.
        if (firstActive) {
            if (item.isThirdVideoAd()) {
                if (!AppFlags.isEnabled) {
                    (viewModel.component as VideoMergeFragment).view?.findViewById<View>(R.id.flOperatorAd)!!.visibility = View.GONE
                }
                (viewModel.component as VideoMergeFragment).setDrawerEnabled(false)
                (viewModel.component as VideoMergeFragment).view?.findViewById<TextView>(R.id.tvTopTitle)!!.text = ""
            } else if (item.isTopic()) {
                // Internal-ad topics hide the operator slot. Other topics show it only when
                // viewModel.operatorAdShown is set and otherwise leave it as it was.
                if (item.topic.isInternalAd) {
                    if (!AppFlags.isEnabled) {
                        (viewModel.component as VideoMergeFragment).view?.findViewById<View>(R.id.flOperatorAd)!!.visibility = View.GONE
                    }
                } else if (!AppFlags.isEnabled) {
                    if (viewModel.operatorAdShown) {
                        (viewModel.component as VideoMergeFragment).view?.findViewById<View>(R.id.flOperatorAd)!!.visibility = View.VISIBLE
                    }
                }
                val target = item.topic
                checkTemplate(target)
                viewModel.setTopicTitle(item.topic)
                viewModel.presenter.bindTopic(item.topic)
                // Triggers paging one page before the end: with 10 items, selecting position 8
                // calls loadMore, but position 9 does not.
                if (position == (viewModel.component as VideoMergeFragment).adapter.count() - 2) {
                    viewModel.presenter.loadMore()
                }
            }
        }
    }

    override fun onItemDeselected(item: VideoMerge?, position: Int, firstActive: Boolean) {
    }

    /**
     * Opens the comment dialog only for a Default open type with showCommentList set, and only
     * when target is the topic currently on screen.
     */
    private fun checkTemplate(target: MTopic) {
        when (val type = viewModel.presenter.openType) {
            is TplOpenType.Default -> if (type.showCommentList && (viewModel.component as VideoMergeFragment).adapter.currentItem<VideoMerge>().topic == target) {
                (viewModel.component as VideoMergeFragment).adapter.currentHolder.run {
                    // The flag is cleared only once the dialog is actually opened. If the current
                    // holder is not a TemplateDetailViewHolder, the request stays pending for a
                    // later selection.
                    if (this is TemplateDetailViewHolder) {
                        type.showCommentList = false
                        viewModel.showCommentDialog(this, target)
                    }
                }
            }
            else -> {
            }
        }
    }
}
