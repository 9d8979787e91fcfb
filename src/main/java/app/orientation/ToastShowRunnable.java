/*
 * Builds and shows a toast from the manager's current message and layout when run, after
 * cancelling any earlier toast, and schedules its own hide. It records the shown message and the
 * time in the manager, and the next run compares against them to drop repeats.
 */
package app.orientation;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.effect.ViewUtils2;
import app.view.inflate.BlockInflater;

import com.prilanor.android.module.common.R;

import java.lang.ref.WeakReference;

public final class ToastShowRunnable implements Runnable {
    public final ToastManager toastManager;
    public final int imageRes;
    public final int hideDelay;

    public ToastShowRunnable(ToastManager toastManager, int imageRes, int hideDelay) {
        this.toastManager = toastManager;
        this.imageRes = imageRes;
        this.hideDelay = hideDelay;
    }

    @Override
    public final void run() {
        // Example: with layoutRes 0, the same message requested twice in a row is shown once,
        // while with a custom layout a repeat requested 600 ms after the last show is shown again.
        long currentTimeMillis = System.currentTimeMillis();
        // Shows when a custom layout is set and 500 ms have passed, or when the message changed
        if (toastManager.layoutRes != 0 && Math.abs(toastManager.lastShowTime - currentTimeMillis) > 500L
                || !TextUtils.isEmpty(toastManager.message) && !toastManager.message.equals(toastManager.lastMessage)) {
            // The previous toast is cancelled and its reference cleared before the new toast is
            // created, so only one toast from this manager is on screen.
            toastManager.hideRunnable.run();
            Toast toast = new Toast(toastManager.application);
            // 100 dp, converted to pixels, is the vertical offset from the screen edge for bottom
            // and other non-centered gravities.
            int offset = ViewUtils2.dpToPx(toastManager.application, 100.0F);
            int gravity = toastManager.gravity;
            // A gravity of 0 means unset and places the toast at the bottom. CENTER uses no
            // vertical offset, and any other gravity keeps the 100 dp offset.
            if (gravity == 0) {
                toast.setGravity(Gravity.BOTTOM, 0, offset);
            } else {
                toast.setGravity(gravity, 0, Gravity.CENTER == gravity ? 0 : offset);
            }
            LayoutInflater inflater = BlockInflater.getInflater(toastManager.application);
            int layoutRes = toastManager.layoutRes;
            // A layoutRes of 0 falls back to the module's default toast layout. The text and image
            // are filled in only where the layout has views with ids tv_text and iv_img, and
            // either one may be absent.
            View view = inflater.inflate(layoutRes == 0 ? R.layout.view_toast_layout : layoutRes, null, false);
            if (view != null) {
                TextView textView = (TextView) view.findViewById(R.id.tv_text);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
                if (textView != null) {
                    textView.setText(toastManager.message);
                }
                if (imageView != null) {
                    imageView.setImageResource(imageRes);
                }
                toast.setView(view);
            } else {
                toast.setText(toastManager.message);
            }
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
            // A hide pending from an earlier toast is removed before the new reference is stored,
            // so an old delayed hide cannot cancel this toast early.
            toastManager.handler.removeCallbacks(toastManager.hideRunnable);
            toastManager.toastRef = new WeakReference<>(toast);
            // A hideDelay of 0 or less posts no hide, so the toast stays for the full LENGTH_LONG
            // duration.
            if (hideDelay > 0) {
                toastManager.handler.postDelayed(toastManager.hideRunnable, hideDelay);
            }
            toastManager.lastMessage = toastManager.message;
            toastManager.lastShowTime = currentTimeMillis;
        }
    }
}
