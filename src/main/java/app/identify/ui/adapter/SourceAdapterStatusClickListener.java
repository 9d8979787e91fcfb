/*
 * Switches the source adapter's status on each click.
 */
package app.identify.ui.adapter;

import android.view.View;

import com.prilanor.android.module.identification.adapter.IdentifySourceAdapter;

public final class SourceAdapterStatusClickListener implements View.OnClickListener {
    
    @Override
    public final void onClick(View view) {
        IdentifySourceAdapter adapter = this.adapter;
        // Preview becomes editable; any status not reported as preview becomes preview, so
        // repeated clicks alternate between the two.
        if (adapter.isPreview()) adapter.setStatus(IdentifySourceAdapter.Status.EDITABLE);
        else adapter.setStatus(IdentifySourceAdapter.Status.PREVIEW);
    }
    
    public final IdentifySourceAdapter adapter;
    
    public SourceAdapterStatusClickListener(IdentifySourceAdapter adapter) {
        this.adapter = adapter;
    }
}
