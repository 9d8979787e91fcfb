/*
 * Stateless item click listener that does nothing; its single shared INSTANCE can serve any list.
 */
package template.filter.result;

import app.recycler.adapter.ItemClickListener;

public final class TopicClickListener implements ItemClickListener {
    public static final TopicClickListener INSTANCE = new TopicClickListener();

    @Override
    public final void onItemClick(Object item, int ord) {
        // Topic clicks need no handling here
    }
}
