/*
 * Wraps a platform or AndroidX SharedElementCallback, forwarding every callback unchanged to its
 * delegate and recording in the holder's entered field that onSharedElementStart has fired. Both
 * wrappers are inner classes, so each is created from a holder instance and writes that holder's
 * flag; several wrappers made from one holder share it.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.app.SharedElementCallback;

import java.util.List;
import java.util.Map;

public class SharedElementHolder {
    /**
     * Becomes true at the first onSharedElementStart from any wrapper of this holder and is never
     * reset here.
     */
    public boolean entered;

    @RequiresApi(api = 21)
    public class FrameworkCallbackWrapper extends android.app.SharedElementCallback {
        /**
         * Every override dereferences it, so it must not be null.
         */
        public final android.app.SharedElementCallback delegate;

        public FrameworkCallbackWrapper(android.app.SharedElementCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public Parcelable onCaptureSharedElementSnapshot(View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
            // Snapshot capture and view creation stay with the delegate; the wrapper only relays
            // the returned values.
            return delegate.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
        }

        @Override
        public View onCreateSnapshotView(Context context, Parcelable snapshot) {
            return delegate.onCreateSnapshotView(context, snapshot);
        }

        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            delegate.onMapSharedElements(names, sharedElements);
        }

        @Override
        public void onRejectSharedElements(List<View> rejectedSharedElements) {
            delegate.onRejectSharedElements(rejectedSharedElements);
        }

        @Override
        public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
            delegate.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
        }

        @Override
        public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
            // The flag is set before forwarding, so it is true even if the delegate throws.
            entered = true;
            delegate.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots);
        }

        @RequiresApi(api = 23)
        @Override
        public void onSharedElementsArrived(List<String> sharedElementNames, List<View> sharedElements, final android.app.SharedElementCallback.OnSharedElementsReadyListener listener) {
            // Only passes the listener on; the delegate must signal it, as the wrapper never does.
            delegate.onSharedElementsArrived(sharedElementNames, sharedElements, listener);
        }
    }

    /**
     * AndroidX counterpart with the same forwarding and the same flag, carrying no API-level
     * annotation on the class itself.
     */
    public class SupportCallbackWrapper extends SharedElementCallback {
        public final SharedElementCallback delegate;

        public SupportCallbackWrapper(SharedElementCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public Parcelable onCaptureSharedElementSnapshot(View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
            return delegate.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
        }

        @Override
        public View onCreateSnapshotView(Context context, Parcelable snapshot) {
            return delegate.onCreateSnapshotView(context, snapshot);
        }

        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            delegate.onMapSharedElements(names, sharedElements);
        }

        @Override
        public void onRejectSharedElements(List<View> rejectedSharedElements) {
            delegate.onRejectSharedElements(rejectedSharedElements);
        }

        @Override
        public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
            delegate.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
        }

        @Override
        public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
            // Same ordering as the platform wrapper: flag first, then the delegate.
            entered = true;
            delegate.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots);
        }

        @RequiresApi(api = 23)
        @Override
        public void onSharedElementsArrived(List<String> sharedElementNames, List<View> sharedElements, final SharedElementCallback.OnSharedElementsReadyListener listener) {
            // The listener is relayed untouched here too.
            delegate.onSharedElementsArrived(sharedElementNames, sharedElements, listener);
        }
    }
}
