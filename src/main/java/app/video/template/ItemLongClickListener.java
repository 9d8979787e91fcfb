/*
 * Long-click listener that forwards a long press to the comment item's root view, so that the
 * item's own long-click handling runs.
 */
package app.video.template;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvinor.SelneLio.video.adapter.TemplateCommentAdapter;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final TemplateCommentAdapter.ViewHolder holder;

    public ItemLongClickListener(TemplateCommentAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        int noPosition = androidx.recyclerview.widget.RecyclerView.NO_POSITION;
        // Returns whatever the item view's performLongClick reports, which decides whether the
        // event counts as consumed.
        return viewHolder.itemView.performLongClick();
    }
}
