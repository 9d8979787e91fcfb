package app.publish.topic.select

import app.recycler.adapter.ItemClickListener
import selnelio.medialib.module.publish.select.SelectTopicAdapter
import selnelio.medialib.module.publish.topic.TopicEntity

class TopicSelectClickListener(
    val adapter: SelectTopicAdapter
) : ItemClickListener {

    override fun onItemClick(item: Any, position: Int) {
        val data = item as TopicEntity
        // The "NOT_SELECT_ID" entry reaches the listener as null. Nothing happens when no listener
        // is set.
        adapter.itemSelectListener?.invoke(
            if (data.id == "NOT_SELECT_ID") null else data, position
        )
    }
}
