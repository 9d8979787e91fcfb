package app.template.filter;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.constants.TplOpenType;
import com.selvinor.SelneLio.module.template.ui.TemplatePurportActivity;

/**
 * Fills the purport activity from a completed data call. It sets the list sid, appends the
 * purport's templates to the adapter, and scrolls to the purport's current template.
 */
public final class PurportDataCallback implements ValueCallback {
    public final TemplatePurportActivity activity;

    public PurportDataCallback(TemplatePurportActivity templatePurportActivity) {
        this.activity = templatePurportActivity;
    }

    @Override // com.prilanor.android.data.ValueCallback
    public final void onComplete(Object o) {
        TemplatePurportActivity activity = this.activity;
        TplOpenType.Purport purport = (TplOpenType.Purport) o;
        // A null purport leaves the activity untouched, with no sid set and no templates added.
        if (purport != null) {
            activity.setListSid(purport.getSid());
            activity.getAdapter().addAll(purport.getTemplates());
            int position = activity.getAdapter().indexOfItem(purport.getCurrentTemplate());
            // Scrolling happens only for a position greater than 0. The first row needs no scroll,
            // and any lower value leaves the list as it is.
            if (position > 0) {
                activity.getAdapter().recyclerView.scrollToPosition(position);
            }
        }
    }
}
