/*
 * Shows plain system toasts one at a time. It cancels the toast stored in the static
 * ToastHelper.toast field, shows a new short toast, and stores it back.
 */
package app.toast;

import android.content.Context;
import android.widget.Toast;

public final class ShowTextToastTask implements Runnable {

    public final Context context;
    public final String text;

    public ShowTextToastTask(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public final void run() {
        Context c = context;
        String t = text;
        // Both branches show and store the new toast. The only difference is that an existing
        // toast is cancelled first, so toasts do not queue up behind one another.
        if (ToastHelper.toast == null) {
            Toast toast = Toast.makeText(c, t, Toast.LENGTH_SHORT);
            toast.show();
            ToastHelper.toast = toast;
        } else {
            ToastHelper.toast.cancel();
            Toast toast = Toast.makeText(c, t, Toast.LENGTH_SHORT);
            toast.show();
            ToastHelper.toast = toast;
        }
    }
}
