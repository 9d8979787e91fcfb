/*
 * Shows a user's own templates as cover tiles whose captions depend on who is viewing. It reads
 * PersonalViewModel from the hosting activity. When the profile is the current user and that user
 * is a designer, each tile shows make counts and a launch date, or a review label for pending or
 * rejected items; otherwise it shows only the like count. Covers load through a VisibilityLoader
 * made on attach to a RecyclerView, and that must happen before binding.
 */
package com.prilanor.android.module.personal.tab.adapter

import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.glide.target.VisibilityLoader
import app.login.state.BaseRecyclerAdapter
import app.recycler.adapter.ItemHolder
import support.ext.util.addThousandsSeparators
import app.util.formatCount
import app.view.common.AppResources
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.databinding.ItemPersonalOwnTemplateBinding
import com.prilanor.android.module.personal.viewmodel.PersonalViewModel
import com.selvinor.SelneLio.model.MTopic

class PersonalOwnTemplateAdapter(component: ViewComponent) : BaseRecyclerAdapter<MTopic, PersonalOwnTemplateAdapter.ViewHolder>(component) {

    /**
     * The view model is scoped to the activity, so this is the same PersonalViewModel instance
     * that anything else requesting it from that activity gets.
     */
    private val viewModel by component.theActivity.viewModels<PersonalViewModel>()

    private var imageLoader: VisibilityLoader? = null

    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_personal_own_template
    }

    override fun createViewHolder(itemView: View, viewType: Int): ViewHolder {
        return ViewHolder(itemView, component)
    }

    override fun onBindItem(itemHolder: ViewHolder, item: MTopic, position: Int) {
        (itemHolder as ViewHolder).run {
            if (viewModel.isCurrentUser() && viewModel.isDesigner()) {
                binding.run {
                    // Pending and rejected items swap the stats for a review label. For example, a
                    // pending item hides the three make counts, the launch time and the mask, and
                    // shows the in-review string.
                    val isSelf = item.isPending() || item.isRejected()
                    tvMakeNum2Hours.isVisible = !isSelf
                    tvMakeNum1Day.isVisible = !isSelf
                    tvMakeNum7Day.isVisible = !isSelf
                    tvLaunchTime.isVisible = !isSelf
                    viewBottomMask.isVisible = !isSelf
                    tvReviewStatus.isVisible = isSelf
                    tvReviewStatus.text = when {
                        item.isPending() -> AppResources.getString(R.string.tpl_in_review)
                        item.isRejected() -> AppResources.getString(R.string.tpl_rejected)
                        else -> ""
                    }
                    // The like count is never shown in the owner-designer view, whatever the
                    // review state.
                    tvLike.isVisible = false
                    tvMakeNum2Hours.text = "2h:" + item.twoHourMakes.addThousandsSeparators()
                    tvMakeNum1Day.text = "1d:" + item.dayMakes.addThousandsSeparators()
                    tvMakeNum7Day.text = "7d:" + item.sevenDayMakes.addThousandsSeparators()
                    // Cleared first so a recycled row does not keep an old date when onlineAt is
                    // null. Otherwise only the text before the first space is kept, so "A B"
                    // becomes "A", and a value with no space stays whole.
                    tvLaunchTime.text = ""
                    item.onlineAt?.let {
                        tvLaunchTime.text = it.split(" ")[0]
                    }
                }
            } else {
                // Other viewers see only the formatted like count, which is read from the holder's
                // own item.
                binding.run {
                    tvMakeNum2Hours.isVisible = false
                    tvMakeNum1Day.isVisible = false
                    tvMakeNum7Day.isVisible = false
                    tvLaunchTime.isVisible = false
                    viewBottomMask.isVisible = false
                    tvLike.isVisible = true
                    tvLike.text = getItem().likesCount.formatCount()
                }
            }
            imageLoader!!.loadPlaceholder(binding.ivCover, item.imageUrl, R.mipmap.icon_default_image_ver).apply {
                // The cover is center-cropped to fill the tile.
                shape.scaleType = ImageView.ScaleType.CENTER_CROP
                disableTransition()
                cancel()
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        imageLoader = VisibilityLoader(component, recyclerView)
    }

    inner class ViewHolder(itemView: View, component: ViewComponent) : LocalRvHolderBase<MTopic>(itemView, component) {

        val binding = ItemPersonalOwnTemplateBinding.bind(itemView)

    }
}
