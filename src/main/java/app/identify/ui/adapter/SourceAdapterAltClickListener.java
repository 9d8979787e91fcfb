/*
 * On click, forwards to the adapter callback's onCameraClick only while the adapter is in preview
 * status. Otherwise the click is ignored.
 */
package app.identify.ui.adapter;

import android.view.View;

import com.prilanor.android.module.identification.adapter.IdentifySourceAdapter;

public final class SourceAdapterAltClickListener implements View.OnClickListener {
    
    @Override
    public final void onClick(View view) {
        IdentifySourceAdapter adapter = this.adapter;
        if (adapter.isPreview()) adapter.callback.onCameraClick();
    }
    
    public final IdentifySourceAdapter adapter;
    
    public SourceAdapterAltClickListener(IdentifySourceAdapter adapter) {
        this.adapter = adapter;
    }
}
