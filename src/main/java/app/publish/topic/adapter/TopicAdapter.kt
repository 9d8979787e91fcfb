/*
 * Checkable list adapter for topics. Every row uses the same layout, and its holder looks up the
 * name text view once. Binding writes the topic's name and adds a right-side mark icon only for
 * topics whose type is "intime".
 */
package app.publish.topic.adapter

import android.view.View
import android.widget.TextView
import com.prilanor.android.app.core.ViewComponent
import app.recycler.adapter.CheckableAdapter
import app.recycler.adapter.ItemHolder
import app.util.setCompoundDrawablesWithIcons
import selnelio.medialib.R
import selnelio.medialib.module.publish.topic.TopicEntity

class TopicAdapter(component: ViewComponent)
    : CheckableAdapter<TopicEntity, TopicAdapter.TopicViewHolder>(component.theActivity) {

    override fun getLayoutRes(position: Int): Int {
        return R.layout.media_item_publish_topic
    }

    override fun createViewHolder(view: View, position: Int): TopicViewHolder {
        return TopicViewHolder(view)
    }

    override fun onBindItem(holder: TopicViewHolder, item: TopicEntity, position: Int) {

        // Name and type are read from holder.item, not from the item argument.
        holder.nameView.text = holder.item.name
        // Types other than "intime" pass 0 as the right icon.
        holder.nameView.setCompoundDrawablesWithIcons(
            right = when(holder.item.type) {
                "intime" -> R.drawable.ic_common_video_intime_mark
                else -> 0
            }
        )
    }

    inner class TopicViewHolder(view: View) : ItemHolder<TopicEntity>(view) {
        val nameView: TextView = view.findViewById(R.id.tvName)
    }
}
