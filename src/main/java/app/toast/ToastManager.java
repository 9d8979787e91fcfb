/*
 * Entry point for showing custom toasts through one lazily created, shared manager. show() either
 * hands the text to the system-toast path or stores layout, gravity and text on the manager. It
 * then posts a ShowToastTask after the given delay. All pending tasks share these fields, so the
 * last call's values win.
 */
package app.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

import com.prilanor.android.view.common.R;

import app.handler.AppConfig;

import java.lang.ref.WeakReference;

public final class ToastManager {
    /**
     * The application context is kept instead of the caller's, so a long-lived singleton does not
     * hold an activity.
     */
    public Application app;

    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A weak reference, so the manager does not keep a cancelled or finished toast alive.
     */
    public WeakReference<Toast> toastRef;

    @LayoutRes
    public int layoutRes;

    public int gravity = Gravity.CENTER;

    public String text; // 最新的文本
    public String lastText = ""; // 上一条文本
    public long lastShowTime;

    public Runnable hideTask = new HideToastTask(this);

    public static ToastManager instance;

    public static void showDefault(Context context, int gravity, String text) {
        // The default hides the toast after 2000 ms and shows it with no initial delay.
        show(context, R.layout.view_toast_layout, gravity, text, 2000, 0);
    }

    /**
     * The duration value becomes ShowToastTask's hide delay, and the delay value is how long the
     * show waits before running.
     */
    public static void show(Context context, @LayoutRes int layoutRes, int gravity, String text,
                            int duration, int delay) {
        if (AppConfig.shouldUseSystemToast(context)) {
            ToastHelper.mainHandler.post(new ShowTextToastTask(context, text));
            return;
        }

        // The instance is created on first use without synchronization.
        if (instance == null) {
            instance = new ToastManager();
            instance.app = (Application) context.getApplicationContext();
        }

        instance.layoutRes = layoutRes;
        instance.gravity = gravity;
        instance.text = text;
        instance.handler.postDelayed(new ShowToastTask(instance, duration), delay);
    }
}
