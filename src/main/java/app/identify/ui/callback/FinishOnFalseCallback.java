/*
 * Finishes the view component with the stored list when the reported value is false; a true value
 * leaves the component open.
 */
package app.identify.ui.callback;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.ValueCallback;

import java.util.ArrayList;

public final class FinishOnFalseCallback implements ValueCallback<Boolean> {
    
    @Override
    public void onComplete(Boolean requested) {
        ViewComponent component = this.component;
        ArrayList<String> list = this.list;
        // Unboxing the Boolean means a null value throws a NullPointerException here.
        if (!requested) {
            component.finish(list);
        }
    }
    
    public final ViewComponent component;
    
    public final ArrayList list;
    
    public FinishOnFalseCallback(ViewComponent component, ArrayList list) {
        this.component = component;
        this.list = list;
    }
}
