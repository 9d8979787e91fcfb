/*
 * Click listener for a comment's content text that forwards the click to the whole item view, but
 * only while the content text view is clickable.
 */
package app.video.template;

import android.view.View;
import android.widget.TextView;

import com.selvinor.SelneLio.video.adapter.TemplateCommentAdapter;

import java.util.Objects;

public final class ContentClickListener implements View.OnClickListener {
    public final TemplateCommentAdapter.ViewHolder holder;

    public ContentClickListener(TemplateCommentAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        TemplateCommentAdapter.ViewHolder holder = this.holder;
        TextView textView = holder.tvContent;
        Objects.requireNonNull(textView);
        // When tvContent is not clickable, the click is dropped and the item view is not clicked.
        if (textView.isClickable()) {
            this.holder.itemView.callOnClick();
        }
    }
}
