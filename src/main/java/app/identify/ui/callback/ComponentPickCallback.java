/*
 * Receives a ViewComponent and starts the camera picker from it. The picker gets a
 * CameraPickCallback built from the stored identification delegate and that same component.
 */
package app.identify.ui.callback;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.identification.delegate.IdentifyDelegate;
import com.selvinor.SelneLio.common.picker.CameraPicker;

public final class ComponentPickCallback implements ValueCallback<ViewComponent> {
    
    @Override
    public void onComplete(ViewComponent viewComponent) {
        CameraPicker.start(
                viewComponent,
                new CameraPickCallback(this.delegate, viewComponent)
        );
    }
    
    /**
     * Delegate passed on to every CameraPickCallback this creates.
     */
    public final IdentifyDelegate delegate;
    
    public ComponentPickCallback(IdentifyDelegate delegate) {
        this.delegate = delegate;
    }
}
