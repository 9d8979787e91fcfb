/*
 * Click listener that collapses a detail item's introduction. On click it marks the holder's
 * tvIntroduction as not expanded and hides the expanded-state background view.
 */
package app.video.detail.callback;

import android.view.View;

import com.selvinor.SelneLio.module.template.widget.ExpandTextView;
import com.selvinor.SelneLio.video.adapter.holder.TemplateDetailViewHolder;

import java.util.Objects;

public final class ExpandCollapseClickListener implements View.OnClickListener {
    public final TemplateDetailViewHolder holder;

    public ExpandCollapseClickListener(TemplateDetailViewHolder templateDetailViewHolder) {
        this.holder = templateDetailViewHolder;
    }

    @Override
    public final void onClick(View view) {
        TemplateDetailViewHolder templateDetailViewHolder = this.holder;
        ExpandTextView expandTextView = templateDetailViewHolder.tvIntroduction;
        // A null tvIntroduction throws NullPointerException here, before anything changes. A null
        // viewBgExpanded throws only after the text has already been collapsed.
        Objects.requireNonNull(expandTextView);
        expandTextView.setExpanded(false);
        View viewBgExpanded = templateDetailViewHolder.viewBgExpanded;
        Objects.requireNonNull(viewBgExpanded);
        // View.GONE, so the background also stops taking layout space.
        viewBgExpanded.setVisibility(View.GONE);
    }
}
