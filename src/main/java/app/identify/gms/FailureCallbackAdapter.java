/*
 * Adapts a Play services task failure to a ValueCallback. The exception is dropped and reported as
 * a value of 0.
 */
package app.identify.gms;

import com.prilanor.android.data.ValueCallback;
import com.google.android.gms.tasks.OnFailureListener;

public final class FailureCallbackAdapter implements OnFailureListener {
   public final ValueCallback callback;

   @Override
   public final void onFailure(Exception v) {
      this.callback.onComplete(0);
   }

   public FailureCallbackAdapter(ValueCallback valueCallback) {
      this.callback = valueCallback;
   }
}
