/*
 * Routes a path by whether its entity was found in the cache. True applies it through applyUri
 * with true, and false sends it to the delegate's verify.
 */
package app.identify.ui.callback;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.identification.delegate.IdentifyDelegate;


public final class ReceiveCallback implements ValueCallback<Boolean> {
    
    @Override
    public void onComplete(Boolean bool) {
        IdentifyDelegate delegate = this.delegate;
        String path = this.path;
        // A null Boolean would throw here on unboxing.
        if (bool) {
            delegate.applyUri(path, true);
        } else {
            delegate.verify(path);
        }
    }
    
    public final IdentifyDelegate delegate;
    
    public final String path;
    
    public ReceiveCallback(IdentifyDelegate delegate, String path) {
        this.delegate = delegate;
        this.path = path;
    }
}
