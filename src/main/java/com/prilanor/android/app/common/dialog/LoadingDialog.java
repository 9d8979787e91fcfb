/*
 * A small centred loading indicator, 90dp wide, with a hint text, a translucent window and a fade
 * animation. onViewCreated binds the hint view. Dismissing posts an updater that clears the hint,
 * while onHide is overridden with an empty body, so BaseDialog's hide handling does not run and
 * the hint is kept.
 */
package com.prilanor.android.app.common.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilanor.android.app.common.R;
import com.prilanor.android.app.core.ViewComponent;

import app.base.dialog.action.LoadingMessageUpdater;
import app.dialog.BaseDialog;
import app.ui.effect.ViewUtils2;

public final class LoadingDialog extends BaseDialog {

    public TextView hintView;

    private LoadingDialog(@NonNull ViewComponent host) {
        super(host);
        setSize(ViewUtils2.dpToPx(getContext(), 90f), ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
        requestFeatures(true, false, false, 0.5f, R.style.FadeAnim);
        setTranslucent(true);
        setContentView(R.layout.app_dialog_loading);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Posted rather than set directly, matching how hint updates are applied elsewhere through
        // LoadingMessageUpdater.
        post(new LoadingMessageUpdater(this, ""));
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        hintView = (TextView) findViewById(R.id.ui_tv_loading_hint);
    }
}
