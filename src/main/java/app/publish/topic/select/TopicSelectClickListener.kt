/*
 * Click listener for topic selection that forwards each click and its position to the adapter's
 * selection callback.
 */
package app.publish.topic.select

import app.recycler.adapter.ItemClickListener
import selnelio.medialib.module.publish.select.SelectTopicAdapter
import selnelio.medialib.module.publish.topic.TopicEntity

class TopicSelectClickListener(
    val adapter: SelectTopicAdapter
) : ItemClickListener<TopicEntity> {

    override fun onItemClick(item: TopicEntity, position: Int) {
        val data = item
        // An item with id "NOT_SELECT_ID" is passed on as null; if no callback is set, the click
        // is dropped.
        adapter.itemSelectListener?.invoke(
            if (data.id == "NOT_SELECT_ID") null else data, position
        )
    }
}
