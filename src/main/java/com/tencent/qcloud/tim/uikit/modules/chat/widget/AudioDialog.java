/*
 * Shows one reused, non-cancelable dialog holding a single white TextView, whose text changes for
 * recording, cancelling, count-down and errors. ensure() builds the dialog lazily on the first
 * show, so setGravity and setPosition called earlier only store values, which show() applies every
 * time. stopAbnormally closes its message after one second through the shared dismiss Runnable,
 * and any later show() cancels that pending close.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.prilanor.android.app.core.ViewComponent;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.AudioLayout;

/**
 * The box shown while a voice message is being recorded: what releasing the finger will do.
 */
public class AudioDialog {
    private final ViewComponent component;
    private Dialog dialog;
    private TextView tips;
    private int gravity = Gravity.CENTER;
    /**
     * A single Runnable instance, so removeCallbacks in show() can cancel the delayed dismiss
     * posted by stopAbnormally.
     */
    private final Runnable dismiss = this::stopRecording;
    private int x;
    private int y;

    public AudioDialog(ViewComponent component) {
        this.component = component;
    }

    private void ensure() {
        // Nothing is built without an activity. show, stopRecording, updateAmplitude and
        // stopAbnormally then have no effect, and the position setters only store their values.
        if (dialog != null || component.getTheActivity() == null) return;
        dialog = new Dialog(component.getTheActivity());
        tips = new TextView(component.getTheActivity());
        tips.setTextColor(Color.WHITE);
        tips.setGravity(Gravity.CENTER);
        // 24dp of padding converted to pixels; at density 2.0 that is 48 px on each side.
        int pad = (int) (24 * tips.getResources().getDisplayMetrics().density);
        tips.setPadding(pad, pad, pad, pad);
        dialog.setContentView(tips);
        // Translucent black background with alpha 0xB3, about 70 percent.
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xB3000000));
        dialog.setCancelable(false);
    }

    /** Where the dialog shows in the window (a Gravity value; CENTER by default). */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        applyPosition();
    }

    /** The offset from the gravity's edge, in pixels. */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        applyPosition();
    }

    private void applyPosition() {
        if (dialog == null || dialog.getWindow() == null) return;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = gravity;
        params.x = x;
        params.y = y;
        dialog.getWindow().setAttributes(params);
    }

    private void show(String text) {
        ensure();
        if (dialog == null) return;
        // Cancels a pending dismiss, so a new prompt shown right after an error is not closed a
        // second later.
        tips.removeCallbacks(dismiss);
        applyPosition();
        tips.setText(text);
        if (!dialog.isShowing()) dialog.show();
    }

    public void startRecording() {
        show("手指上滑，取消发送");
    }

    public void cancelRecording() {
        show("松开手指，取消发送");
    }

    public void stopRecording() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /** The remaining seconds before the recording limit. */
    public void showCountDown(int seconds) {
        show("还可以说" + seconds + "秒");
    }

    /** Dims the tips for quiet input and shows them fully for loud input (0..32767). */
    public void updateAmplitude(int maxAmplitude) {
        if (tips == null) return;
        // The amplitude is clamped to 0..1 and mapped to alpha 0.6..1.0. For example, 16384 gives
        // about 0.5 and an alpha of 0.8.
        float level = Math.min(1f, Math.max(0f, maxAmplitude / 32767f));
        tips.setAlpha(0.6f + 0.4f * level);
    }

    public void stopAbnormally(int status) {
        // RECORD_TOO_SHORT gets its own text; any other status shows the generic failure text.
        show(status == AudioLayout.RECORD_TOO_SHORT ? "说话时间太短" : "录音失败");
        // tips is null only when ensure() could not build the dialog. The delayed stopRecording
        // then runs on the TextView's handler.
        if (tips != null) tips.postDelayed(dismiss, 1000);
    }
}
