/*
 * An alert dialog with an optional title, a main message, a secondary message, and either a pair
 * of buttons or a single button. setContent looks up the views, hides every section whose text is
 * empty and picks the button layout. A non-empty centerText shows only the force button and makes
 * the dialog non-cancelable, and outside taps no longer hide it. Otherwise the yes/cancel pair is
 * shown and empty labels keep the layout's text. onViewCreated calls setContent with all nulls,
 * and any button click dismisses the dialog.
 */
package com.prilanor.android.app.common.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilanor.android.app.common.R;
import com.prilanor.android.app.core.ViewComponent;

import app.dialog.BaseDialog;
import app.ui.effect.ViewUtils2;

public class SimpleAlertDialog extends BaseDialog implements View.OnClickListener {

    public FrameLayout titleLayout;

    public TextView titleView;

    public TextView majorMsgView;

    public TextView subMsgView;

    public Button cancelButton;

    public Button yesButton;

    public Button forceButton;

    public LinearLayout genericBtnLayout;

    private SimpleAlertDialog(@NonNull ViewComponent host) {
        this(host, "");
    }

    /**
     * The title goes to BaseDialog, while the visible title view is filled only through
     * setContent.
     */
    private SimpleAlertDialog(@NonNull ViewComponent host, @NonNull String title) {
        super(host, title);
        requestFeatures(true, true, true, 0.6f, R.style.FadeAnim);
        setGravity(Gravity.CENTER);
        setSize(ViewUtils2.dpToPx(getContext(), 280f), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.app_dialog_alert);
    }

    /**
     * Finds the views again on each call, so it works after the view is created, and returns this.
     * For example, setContent("Delete", "Remove file?", null, "OK", null, null) shows the title
     * and main message, hides the secondary one, labels the yes button "OK" and keeps the cancel
     * button's layout label.
     */
    public final SimpleAlertDialog setContent(String title, String majorMsg, String subMsg, String leftText, String rightText, String centerText) {
        titleLayout = (FrameLayout) findViewById(R.id.fl_title);
        titleView = (TextView) findViewById(R.id.tv_title);
        majorMsgView = (TextView) findViewById(R.id.tv_major_msg);
        subMsgView = (TextView) findViewById(R.id.tv_sub_msg);
        yesButton = (Button) findViewById(R.id.btn_yes);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        genericBtnLayout = (LinearLayout) findViewById(R.id.ll_generic_btn);
        forceButton = (Button) findViewById(R.id.btn_force);
        yesButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        forceButton.setOnClickListener(this);

        // Cleared before the checks, so a call with an empty majorMsg leaves no earlier text
        // behind in the hidden view.
        majorMsgView.setText("");
        if (TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(majorMsg)) {
            majorMsgView.setVisibility(View.GONE);
        } else {
            majorMsgView.setText(majorMsg);
            majorMsgView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(subMsg)) {
            subMsgView.setVisibility(View.GONE);
        } else {
            subMsgView.setText(subMsg);
            subMsgView.setVisibility(View.VISIBLE);
        }

        // The cancelable and outside-tap settings made here are not restored in the other branch,
        // so a later call without centerText keeps the dialog non-cancelable.
        if (!TextUtils.isEmpty(centerText)) {
            forceButton.setText(centerText);
            genericBtnLayout.setVisibility(View.GONE);
            forceButton.setVisibility(View.VISIBLE);
            setClickOutsideHide(false);
            setCancelable(false);
        } else {
            // TextUtils.isEmpty is true for both null and "", and in either case the button keeps
            // its current text.
            yesButton.setText(TextUtils.isEmpty(leftText) ? yesButton.getText() : leftText);
            cancelButton.setText(TextUtils.isEmpty(rightText) ? cancelButton.getText() : rightText);
            genericBtnLayout.setVisibility(View.VISIBLE);
            forceButton.setVisibility(View.GONE);
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        // All branches do the same thing, so no click tells the caller which button was pressed.
        if (R.id.btn_yes == v.getId()) {
            dismiss();
        } else if (R.id.btn_cancel == v.getId()) {
            dismiss();
        } else if (R.id.btn_force == v.getId()) {
            dismiss();
        } else {
            dismiss();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        // All-null content: title, main and secondary messages are hidden, and the yes/cancel pair
        // is shown with its layout labels.
        setContent(null, null, null, null, null, null);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }
}
