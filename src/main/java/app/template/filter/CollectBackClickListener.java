package app.template.filter;

import android.view.View;

import com.selvinor.SelneLio.module.template.ui.BaseVideoCollectActivity;

/**
 * Hides the page state view and reloads templates with true, where refresh passes
 * false.
 */
public final class CollectBackClickListener implements View.OnClickListener {
    public final BaseVideoCollectActivity activity;

    public CollectBackClickListener(BaseVideoCollectActivity baseVideoCollectActivity) {
        this.activity = baseVideoCollectActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseVideoCollectActivity activity = this.activity;
        activity.getBinding().pageStateView.setVisibility(View.GONE);
        activity.loadCollectList(true);
    }
}
