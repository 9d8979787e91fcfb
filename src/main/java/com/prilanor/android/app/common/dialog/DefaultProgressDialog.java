/*
 * A centred, non-cancelable progress dialog showing a circular progress view, a hint text and a
 * cancel label. The constructor fixes the window (120dp wide, half dim, fade animation, no
 * outside-tap hide) and sets the layout. onViewCreated binds the three views and wires the cancel
 * label. setMessage and setProgress post updater runnables instead of touching the views directly,
 * and both dismiss and hide reset message and progress so the next showing starts from empty and
 * zero.
 */
package com.prilanor.android.app.common.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilanor.android.app.common.R;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.progressive.progress.ProgressView;

import app.dialog.BaseDialog;
import app.ui.effect.ViewUtils2;
import app.base.dialog.action.ProgressBarUpdater;
import app.base.dialog.action.ProgressCancelListener;
import app.base.dialog.action.ProgressMessageUpdater;

public class DefaultProgressDialog extends BaseDialog {

    public ProgressView progressView;

    public TextView hintView;

    public TextView cancelView;

    /**
     * Private so instances come only through create.
     */
    private DefaultProgressDialog(@NonNull ViewComponent host) {
        super(host);
        setGravity(Gravity.CENTER);
        setSize(ViewUtils2.dpToPx(getContext(), 120f), ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        setClickOutsideHide(false);
        setDim(0.5f);
        setWindowAnimator(R.style.FadeAnim);
        setContentView(R.layout.app_dialog_default_progress);
    }

    public static DefaultProgressDialog create(@NonNull ViewComponent host) {
        return new DefaultProgressDialog(host);
    }

    /**
     * Returns this for chaining; the text change runs later through post, so it is not yet applied
     * when this returns.
     */
    public DefaultProgressDialog setMessage(@NonNull String message) {
        post(new ProgressMessageUpdater(this, message));
        return this;
    }

    public DefaultProgressDialog setProgress(float progress) {
        post(new ProgressBarUpdater(this, progress));
        return this;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // The message reset is posted while the progress reset on the next line runs at once, so
        // the bar is cleared before the hint text.
        setMessage("");
        progressView.setProgress(0f);
    }

    @Override
    public void onHide() {
        super.onHide();
        setMessage("");
        progressView.setProgress(0f);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        progressView = (ProgressView) findViewById(R.id.app_progress_view);
        hintView = (TextView) findViewById(R.id.app_tv_progress_hint);
        cancelView = (TextView) findViewById(R.id.app_tv_cancel);
        progressView.setCircled(true);
        // Only the fourth colour slot gets a value, an opaque ARGB literal; the other slots are
        // passed as zero.
        progressView.setColors(0, 0, 0, 0xFFF44A4D, 0);
        cancelView.setOnClickListener(new ProgressCancelListener(this));
    }
}
