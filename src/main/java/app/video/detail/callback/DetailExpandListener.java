/*
 * Expand-state change listener for an ExpandTextView that stores the TemplateDetailViewHolder
 * given at construction in a final field, set once and never replaced.
 */
package app.video.detail.callback;

import com.selvinor.SelneLio.module.template.widget.ExpandTextView;
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder;

public final class DetailExpandListener implements ExpandTextView.OnExpandStateChangeListener {
    public final TemplateDetailViewHolder holder;

    public DetailExpandListener(TemplateDetailViewHolder templateDetailViewHolder) {
        this.holder = templateDetailViewHolder;
    }
}
