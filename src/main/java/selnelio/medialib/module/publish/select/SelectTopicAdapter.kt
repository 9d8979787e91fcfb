/*
 * Renders the rows of a topic picker. The entry whose id is "NOT_SELECT_ID" shows a "no topic"
 * label with its own icon and wider padding, and every other entry shows its name. A check view is
 * visible only on the row whose id equals selectedId. Clicks go through a TopicSelectClickListener
 * that is given this adapter at construction.
 */
package selnelio.medialib.module.publish.select

import android.view.View
import app.login.state.BaseRecyclerAdapter
import app.publish.topic.select.TopicSelectClickListener
import app.util.dp
import app.util.setCompoundDrawablesWithIcons
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import selnelio.medialib.R
import selnelio.medialib.databinding.ItemSelectTopicBinding
import selnelio.medialib.module.publish.topic.TopicEntity

class SelectTopicAdapter(component: ViewComponent) : BaseRecyclerAdapter<TopicEntity, SelectTopicAdapter.ViewHolder>(component) {

    /**
     * Read only while a row is being bound, so changing it affects only rows bound after the
     * change.
     */
    var selectedId: String? = null

    /**
     * The dialog sets this to pass the topic to its callback and then close itself, ignoring the
     * Int.
     */
    var itemSelectListener: ((TopicEntity?, Int) -> Unit)? = null

    init {
        itemClickListeners.add(TopicSelectClickListener(this))
    }

    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_select_topic
    }

    override fun createViewHolder(view: View, position: Int): ViewHolder {
        return ViewHolder(view, component)
    }

    /**
     * Binding reads holder.item rather than the item argument; nothing is bound when the holder
     * is null.
     */
    override fun onBindItem(viewHolder: ViewHolder?, item: TopicEntity?, position: Int) {
        viewHolder?.let { holder ->
            // the "NOT_SELECT_ID" entry stands for "no topic"
            if (holder.item.id == "NOT_SELECT_ID") {
                holder.binding.ivName.setText(holder.component.getAppString(R.string.share_not_select_topic))
                holder.binding.ivName.setCompoundDrawablesWithIcons(R.drawable.ic_share_not_select_topic)
                // The sentinel row uses 8dp between icon and text, while named topics use 4dp.
                holder.binding.ivName.compoundDrawablePadding = 8.dp
            } else {
                holder.binding.ivName.setText((holder.item as TopicEntity).name)
                holder.binding.ivName.setCompoundDrawablesWithIcons(R.drawable.ic_share_topic_list_label)
                holder.binding.ivName.compoundDrawablePadding = 4.dp
            }
            // With selectedId set to "NOT_SELECT_ID", as the dialog does, only the sentinel row
            // shows the check.
            holder.binding.ivSelected.visibility = if ((holder.item as TopicEntity).id == selectedId) View.VISIBLE else View.GONE
        }
    }

    inner class ViewHolder(itemView: View, component: ViewComponent) : LocalRvHolderBase<TopicEntity>(itemView, component) {

        internal val binding = ItemSelectTopicBinding.bind(itemView)
    }
}
