/*
 * Builds and shows one custom-layout toast from the settings stored on the shared ToastManager. It
 * filters out repeats. It cancels any toast already shown and schedules the hide task after the
 * constructor's delay. The manager's fields are read when this runs, not when it was posted, so
 * rapid calls all show the latest text.
 */
package app.toast;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;

import com.prilanor.android.view.common.R;

import app.ui.effect.ViewUtils2;
import app.view.inflate.BlockInflater;

import java.lang.ref.WeakReference;

public final class ShowToastTask implements Runnable {
    public final ToastManager manager;
    /**
     * Milliseconds until the hide task cancels the toast. Zero or less means no hide is scheduled
     * and the toast runs its own long duration.
     */
    public final int delay;

    public ShowToastTask(ToastManager manager, int delay) {
        this.manager = manager;
        this.delay = delay;
    }

    @Override
    public final void run() {
        long currTime = System.currentTimeMillis();
        // 自定义布局超过500ms 或 text存在且和上一条不一致时才显示，否则过滤掉
        if ((manager.layoutRes != 0 && Math.abs(manager.lastShowTime - currTime) > 500)
                || (!TextUtils.isEmpty(manager.text) && !manager.text.equals(manager.lastText))) {
            // Any toast still showing is cancelled before the new one is built.
            manager.hideTask.run();
            Toast toast = new Toast(manager.app);
            int yOffset = ViewUtils2.dpToPx(manager.app, 100f);
            // Gravity 0 means bottom, 100dp up. CENTER uses no vertical offset, and any other
            // gravity keeps the 100dp offset.
            if (manager.gravity == 0) {
                toast.setGravity(Gravity.BOTTOM, 0, yOffset);
            } else {
                toast.setGravity(manager.gravity, 0, Gravity.CENTER == manager.gravity ? 0 : yOffset);
            }
            LayoutInflater inflater = BlockInflater.getInflater(manager.app);
            // A layout of 0 falls back to the default toast layout, whose text goes into its
            // tv_text view.
            @LayoutRes int layoutRes = manager.layoutRes == 0 ? R.layout.view_toast_layout : manager.layoutRes;
            View toastLayout = inflater.inflate(layoutRes, null, false);
            if (toastLayout != null) {
                TextView tvText = toastLayout.findViewById(R.id.tv_text);
                if (tvText != null) {
                    tvText.setText(manager.text);
                }
                toast.setView(toastLayout);
            } else {
                toast.setText(manager.text);
            }
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
            // Removing a pending hide first stops an earlier toast's timer from cancelling this
            // new one early.
            manager.handler.removeCallbacks(manager.hideTask);
            manager.toastRef = new WeakReference<>(toast);
            if (delay > 0) {
                manager.handler.postDelayed(manager.hideTask, delay);
            }
            // These values feed the repeat filter above on the next call.
            manager.lastText = manager.text;
            manager.lastShowTime = currTime;
        }
    }
}
