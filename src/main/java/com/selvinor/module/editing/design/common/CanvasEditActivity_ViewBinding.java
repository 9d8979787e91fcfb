/*
 * Connects the eleven buttons of the crop-editing screen to click listeners, one listener class
 * per button. Each listener holds the target activity so that its task can call the matching
 * handler. Buttons are found through ViewBinder2.findRequiredView on the source view, and the
 * string given with each id names the handler the button feeds. The six ratio buttons all lead to
 * onRatioClicked and the three orientation buttons all lead to onOrientationClicked, each passing
 * the clicked view, so those handlers must tell buttons apart by the view they receive.
 */
package com.selvinor.module.editing.design.common;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.module.editing.R;

import widget.click.ViewBinder2;

public final class CanvasEditActivity_ViewBinding implements Unbinder {
    @UiThread
    public CanvasEditActivity_ViewBinding(final CanvasEditActivity target, View source) {
        // One local is reused for every lookup, because the view is needed only long enough to
        // attach its listener.
        View view;
        view = ViewBinder2.findRequiredView(source, R.id.btnRatioCustom, "method 'onRatioClicked'");
        view.setOnClickListener(new RatioCustomClickListener(this, target));

        view = ViewBinder2.findRequiredView(source, R.id.btn9r16, "method 'onRatioClicked'");
        view.setOnClickListener(new Ratio9r16ClickListener(this, target));

        view = ViewBinder2.findRequiredView(source, R.id.btn16r9, "method 'onRatioClicked'");
        view.setOnClickListener(new Ratio16r9ClickListener(this, target));

        view = ViewBinder2.findRequiredView(source, R.id.bt1r1, "method 'onRatioClicked'");
        view.setOnClickListener(new Ratio1r1ClickListener(this, target));

        view = ViewBinder2.findRequiredView(source, R.id.btn4r3, "method 'onRatioClicked'");
        view.setOnClickListener(new Ratio4r3ClickListener(this, target));

        view = ViewBinder2.findRequiredView(source, R.id.btn3r4, "method 'onRatioClicked'");
        view.setOnClickListener(new Ratio3r4ClickListener(this, target));

        view = ViewBinder2.findRequiredView(source, R.id.btnHorizontal, "method 'onOrientationClicked'");
        view.setOnClickListener(new HorizontalClickListener(this, target));

        view = ViewBinder2.findRequiredView(source, R.id.btnVertical, "method 'onOrientationClicked'");
        view.setOnClickListener(new VerticalClickListener(this, target));

        view = ViewBinder2.findRequiredView(source, R.id.btnRotate, "method 'onOrientationClicked'");
        view.setOnClickListener(new RotateClickListener(this, target));

        // The Confirm and Reset handlers do not receive the clicked view; their tasks read the
        // crop view from the activity's binding instead.
        view = ViewBinder2.findRequiredView(source, R.id.btnConfirm, "method 'onConfirmClicked'");
        view.setOnClickListener(new ConfirmClickListener(this, target));

        view = ViewBinder2.findRequiredView(source, R.id.btnReset, "method 'onResetClicked'");
        view.setOnClickListener(new ResetClickListener(this, target));
    }

    // No bindings are held, so there is nothing to release.
    @Override
    public void unbind() {
    }
}
