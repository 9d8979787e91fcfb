/*
 * Handles a loaded list of identification entities by hiding the loading indicator, merging the
 * list into the delegate's adapter, and refreshing the header state.
 */
package app.identify.ui.callback;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.identification.bean.IdentifyEntity;
import com.prilanor.android.module.identification.delegate.IdentifyDelegate;

import java.util.List;

public final class ListLoadCallback implements ValueCallback<List<? extends IdentifyEntity>> {
    
    @Override
    public void onComplete(List<? extends IdentifyEntity> list) {
        IdentifyDelegate delegate = this.delegate;
        delegate.viewComponent.hideLoading();
        delegate.adapter.mergeEntities((List) list);
        // Runs after the merge so the header reflects the adapter's new contents.
        delegate.updateHeaderState();
    }
    
    public final IdentifyDelegate delegate;
    
    public ListLoadCallback(IdentifyDelegate delegate) {
        this.delegate = delegate;
    }
}
