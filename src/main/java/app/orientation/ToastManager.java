/*
 * Holds the toast state shared by the show and cancel runnables: the message and layout to show,
 * the last message and time used to drop repeats, a weak reference to the current toast, and a
 * main-thread handler.
 */
package app.orientation;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

import java.lang.ref.WeakReference;

public class ToastManager {
    public static ToastManager instance;
    public Application application;
    public String message;
    @LayoutRes
    public int layoutRes;
    public long lastShowTime;
    public WeakReference<Toast> toastRef;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A gravity of 0 makes the show runnable place the toast at the bottom.
     */
    public int gravity = Gravity.CENTER;
    public String lastMessage = "";
    /**
     * A single cancel runnable is kept so that the same instance can be both posted to the handler
     * and removed from it.
     */
    public Runnable hideRunnable = new ToastCancelRunnable(this);
}
