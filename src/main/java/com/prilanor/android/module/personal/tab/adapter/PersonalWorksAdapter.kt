/*
 * Shows a profile's works list, which mixes three kinds of rows: a drafts entry, an exception row
 * with a message and an optional delete link, and a normal cover tile. Each PersonalWorksItem's
 * type number selects the layout and the holder, and onBindItem hands off to that holder's own
 * bindItem. Clicks on rows go to a WorksItemClickListener registered at construction, while
 * deletes go to deleteListener. Covers load through a VisibilityLoader created on attach, and no
 * normal row may bind before that.
 */
package com.prilanor.android.module.personal.tab.adapter

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.glide.target.VisibilityLoader
import app.login.state.BaseRecyclerAdapter
import app.personal.works.WorksItemClickListener
import app.recycler.adapter.ItemHolder
import app.util.formatCount
import app.util.setCompoundDrawablesWithIcons
import app.view.common.AppResources
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.databinding.ItemPersonalWorksExecptionBinding
import com.prilanor.android.module.personal.databinding.ItemPersonalWorksNormalBinding
import com.prilanor.android.module.widget.spannable.SpanCombine
import com.selvinor.SelneLio.model.MTopic

class PersonalWorksAdapter(
    component: ViewComponent,
    onDraftsClickListener: (() -> Unit)? = null,
    onNormalClickListener: ((MTopic, Int) -> Unit)? = null,
    private val deleteListener: ((MTopic, Int) -> Unit)? = null
) : BaseRecyclerAdapter<PersonalWorksItem, PersonalWorksAdapter.ViewHolder>(component) {

    init {
        // Registered once here, so both click callbacks last for the adapter's lifetime; either
        // callback may be null.
        itemClickListeners.add(WorksItemClickListener(onDraftsClickListener, onNormalClickListener))
    }

    private var imageLoader: VisibilityLoader? = null

    /**
     * The numbers match the PersonalWorksItem types: 1 is drafts, 2 is exception, and anything
     * else (3 for Normal) gets the normal tile.
     */
    override fun getLayoutRes(viewType: Int): Int {
        return when (viewType) {
            1 -> R.layout.item_personal_works_drafts
            2 -> R.layout.item_personal_works_execption
            else -> R.layout.item_personal_works_normal
        }
    }

    override fun createViewHolder(itemView: View, viewType: Int): ViewHolder {
        // Must pick the same cases as getLayoutRes, because each holder binds views from the
        // matching layout. Drafts use the base holder, whose bindItem does nothing.
        return when (viewType) {
            1 -> ViewHolder(itemView, component)
            2 -> ExceptionViewHolder(itemView, component)
            else -> NormalViewHolder(itemView, component)
        }
    }

    override fun onBindItem(itemHolder: ViewHolder, item: PersonalWorksItem, position: Int) {
        (itemHolder as ViewHolder).bindItem(item, position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        imageLoader = VisibilityLoader(component, recyclerView)
    }

    /**
     * Pairs the item's type with 1; the type is the number that getLayoutRes and createViewHolder
     * switch on.
     */
    override fun getSpecialType(position: Int): KeyValuePair<Int, Int> {
        return KeyValuePair(getItem(position).type, 1)
    }

    open class ViewHolder(itemView: View, component: ViewComponent) : LocalRvHolderBase<PersonalWorksItem>(itemView, component) {

        override fun bindItem(item: PersonalWorksItem, position: Int) {}

    }

    inner class NormalViewHolder(itemView: View, component: ViewComponent) : ViewHolder(itemView, component) {

        val binding = ItemPersonalWorksNormalBinding.bind(itemView)

        override fun bindItem(item: PersonalWorksItem, position: Int) {
            // A holder given another kind of item returns early and leaves its views as they were.
            if (item !is PersonalWorksItem.Normal) return

            binding.run {
                binding.tvCount.apply {
                    // showPlay picks the play count with the play icon, otherwise the like count
                    // with the like icon, so one text view serves both cases.
                    if (item.showPlay) {
                        text = item.data.playCount.formatCount()
                        setCompoundDrawablesWithIcons(R.drawable.ic_personal_play)
                    } else {
                        text = item.data.likesCount.formatCount()
                        setCompoundDrawablesWithIcons(R.drawable.ic_personal_like)
                    }
                }
                // 封面
                imageLoader!!.loadPlaceholder(binding.ivCover, item.data.coverUrl, R.mipmap.icon_default_image_ver).apply {
                    disableTransition()
                    cancel()
                }
                // 标签
                tvTemplateLabel.isGone = !item.data.isTopic()
                // 私密
                ivPrivate.isVisible = item.data.shortVideo?.isPrivateVideo() == true
            }
        }
    }

    inner class ExceptionViewHolder(itemView: View, component: ViewComponent) : ViewHolder(itemView, component) {

        val binding = ItemPersonalWorksExecptionBinding.bind(itemView)

        override fun bindItem(item: PersonalWorksItem, position: Int) {
            if (item !is PersonalWorksItem.Exception) return

            binding.run {
                // With showDelete, the message is followed by a clickable delete word in the theme
                // color. The click passes the item's MTopic and the position captured at this bind
                // to deleteListener, and does nothing if the listener is null.
                if (item.showDelete) {
                    SpanCombine(tvException).run {
                        appendText(item.message)
                        appendClickable(AppResources.getString(R.string.delete)) {
                            it.foregroundColorRes = R.color.dp_theme_color
                            it.onClick = {
                                deleteListener?.invoke(item.data, position)
                            }
                        }
                        flush()
                    }
                } else {
                    tvException.text = item.message
                }
                // The top icon is set in both branches from the item's drawable resource.
                tvException.setCompoundDrawablesWithIcons(top = item.resId)
            }
        }
    }
}
