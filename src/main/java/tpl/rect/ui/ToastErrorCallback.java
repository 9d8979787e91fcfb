/*
 * Reports a failure to the user by showing the throwable's message as a toast from the host
 * fragment; the error is not rethrown or logged here.
 */
package tpl.rect.ui;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import java.io.Serializable;

public final class ToastErrorCallback implements ValueCallback<Throwable>, Serializable {
    public final FragmentTplV2 host;

    public ToastErrorCallback(FragmentTplV2 fragmentTplV2) {
        this.host = fragmentTplV2;
    }

    @Override // com.prilanor.android.data.ValueCallback
    public final void onComplete(Throwable obj) {
        FragmentTplV2 fragmentTplV2 = this.host;
        Throwable error = (Throwable) obj;
        fragmentTplV2.showToast(error.getMessage());
    }
}
