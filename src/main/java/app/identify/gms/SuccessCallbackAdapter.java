/*
 * Adapts a Play services task success to a ValueCallback by reporting the size of the result. The
 * result must be a List, and an empty list reports 0.
 */
package app.identify.gms;

import com.prilanor.android.data.ValueCallback;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;

public final class SuccessCallbackAdapter implements OnSuccessListener {
   public final ValueCallback callback;

   @Override
   public final void onSuccess(Object v) {
      this.callback.onComplete(((List)v).size());
   }

   public SuccessCallbackAdapter(ValueCallback valueCallback) {
      this.callback = valueCallback;
   }
}
