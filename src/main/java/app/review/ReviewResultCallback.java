/*
 * Turns a ReviewResult2 into a Boolean for a UI caller: hides the component's loading state, shows
 * the message as a toast on failure, then passes result.success to the wrapped callback.
 */
package app.review;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.ValueCallback;

import java.io.Serializable;

public final class ReviewResultCallback implements ValueCallback, Serializable {

    public final ViewComponent component;

    public final ValueCallback callback;

    @Override
    public final void onComplete(Object value) {
    ViewComponent comp = this.component;
    ValueCallback callback = this.callback;
    ReviewService.ReviewResult2 result = (ReviewService.ReviewResult2)value;
    comp.hideLoading();
    if (!result.success) {
        comp.showToast(result.message);
    }

    // The wrapped callback receives success or failure in both cases, after the loading state is
    // hidden.
    callback.onComplete(result.success);
}

    public ReviewResultCallback(ViewComponent
    
     component, ValueCallback callback) {
    super();
    this.component = component;
    this.callback = callback;
}
}
