/*
 * Small centered loading dialog, 90dp wide, with cancelable and click-outside-hide both turned
 * off; create() is the only way to build one. onViewCreated looks up its three views, loads an
 * animated asset into the icon and gives the cancel text a click listener. On dismiss it notifies
 * the registered DialogDismissPolicy, posts tasks that set the hint to "" and pass false for
 * visibility, and then drops the listener. On hide it reports a cancel instead.
 */
package com.prilanor.android.module.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.common.R;

import app.base.dialog.action.DialogDismissPolicy;
import app.dialog.BaseDialog;
import com.prilanor.android.image.ImageLoader;
import app.login.state.LoadingCancelClickListener;
import app.login.state.LoadingTextTask;
import app.login.state.LoadingVisibilityTask;
import app.ui.effect.ViewUtils2;

public final class LocalLoadingDialog extends BaseDialog {
    /**
     * These three views are assigned in onViewCreated and are null before then.
     */
    public TextView hintView;
    public TextView cancelView;
    public ImageView iconView;

    /**
     * Set by callers. onDismiss notifies it and then clears it, so one assignment serves one
     * dismissal.
     */
    public DialogDismissPolicy loadingListener;

    private LocalLoadingDialog(@NonNull ViewComponent component) {
        super(component);
        // The width is 90dp converted to pixels for the current density, and the height wraps its
        // content.
        setSize(ViewUtils2.dpToPx(getContext(), 90.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
        setWindowAnimator(R.style.FadeAnim);
        setCancelable(false);
        setClickOutsideHide(false);
        setTranslucent(true);
        setContentView(R.layout.dp_dialog_loading);
    }

    public static LocalLoadingDialog create(@NonNull ViewComponent component) {
        return new LocalLoadingDialog(component);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (loadingListener != null) {
            loadingListener.onDismiss(LocalLoadingDialog.this);
        }
        post(new LoadingTextTask(LocalLoadingDialog.this, ""));
        post(new LoadingVisibilityTask(LocalLoadingDialog.this, false));
        // Cleared after notifying, so a later dismiss does not reach the same listener again.
        loadingListener = null;
    }

    @Override
    public void onHide() {
        // Reports a cancel but keeps the listener, unlike onDismiss.
        if (loadingListener != null) {
            loadingListener.onCancel(LocalLoadingDialog.this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View root) {
        super.onViewCreated(root);
        hintView = (TextView) findViewById(R.id.ui_tv_loading_hint);
        cancelView = (TextView) findViewById(R.id.ui_tv_loading_cancel);
        iconView = (ImageView) findViewById(R.id.iv_loading_icon);
        ImageLoader.with(mComponent).target(iconView).fromAsset("anim_loading_dialog.webp").load();
        cancelView.setOnClickListener(new LoadingCancelClickListener(LocalLoadingDialog.this));
    }
}
