/*
 * Builds and shows a fixed-width alert dialog with an optional title, a main and a secondary
 * message, and either a yes/cancel pair or a single force button. Static factories fill the text
 * fields, either directly or through initFields. bindContent copies the fields into the layout
 * when the view is created and again each time the dialog is shown, so fields changed in between
 * take effect on show. Button clicks go to the DialogDismissPolicy listener, or dismiss the dialog
 * when none is set; the listener is told of dismissal and then dropped.
 */
package com.prilanor.android.module.widget;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.common.R;
import com.prilanor.android.text.Alignment;

import app.base.dialog.action.DialogDismissPolicy;
import app.dialog.BaseDialog;
import app.orientation.DialogAlignRunnable;
import app.ui.effect.ViewUtils2;

public class CommonAlertDialog extends BaseDialog implements View.OnClickListener {
    public String title;
    public String majorMessage;
    public String subMessage;
    public String yesText;
    public String cancelText;

    /**
     * When non-empty, a single force button with this text replaces the yes/cancel pair.
     */
    public String forceText;
    public TextView titleView;
    public TextView majorMessageView;
    public TextView subMessageView;
    public TextView yesButton;
    public TextView cancelButton;
    public LinearLayout contentLayout;
    public LinearLayout genericButtonLayout;
    public TextView forceButton;
    /**
     * Cleared in onDismiss, so it has to be set again before a later showing if callbacks are
     * wanted.
     */
    public DialogDismissPolicy listener;
    private CommonAlertDialog(@NonNull ViewComponent component, @NonNull String key) {
        super(component, key);
        setWindowAnimator(R.style.FadeAnim);
        // Width is 283dp converted to pixels; height follows the content.
        setSize(ViewUtils2.dpToPx(getContext(), 283), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.dialog_alert_common);
    }

    private CommonAlertDialog(@NonNull ViewComponent component) {
        this(component, "");
    }

    /** Same as createMessage. */
    public static CommonAlertDialog create(@NonNull ViewComponent component, String majorMessage) {
        return createMessage(component, majorMessage);
    }

    /** The message with one (yes) button. */
    public static CommonAlertDialog create(@NonNull ViewComponent component, String majorMessage, String yesText) {
        // createFull leaves cancelText null, so the cancel button keeps its layout text and still
        // shows beside yes.
        return createFull(component, majorMessage, null, yesText, null);
    }

    /** Same as createTitled: the message with yes and cancel buttons. */
    public static CommonAlertDialog create(@NonNull ViewComponent component, String majorMessage, String yesText, String cancelText) {
        return createTitled(component, majorMessage, yesText, cancelText);
    }

    public static CommonAlertDialog createMessage(@NonNull ViewComponent component, String majorMessage) {
        return createFull(component, majorMessage, null, null, null);
    }

    /**
     * The title argument becomes the main message, and text1 and text2 become the yes and cancel
     * labels. No title line shows because initFields clears the title.
     */
    public static CommonAlertDialog createTitled(@NonNull ViewComponent component, String title, String text1, String text2) {
        return createFull(component, title, null, text1, text2);
    }

    public static CommonAlertDialog createFull(@NonNull ViewComponent component, String majorMessage, String subMessage, String yesText, String cancelText) {
        return new CommonAlertDialog(component)
                .initFields(null, majorMessage, subMessage, yesText, cancelText, null);
    }

    /**
     * Sets the fields directly instead of through initFields, so unlike createFull the title is
     * kept and shown.
     */
    public static CommonAlertDialog createWithFields(@NonNull ViewComponent component, String title, String majorMessage, String subMessage, String yesText, String cancelText) {
        CommonAlertDialog dialog = new CommonAlertDialog(component);
        dialog.title = title;
        dialog.majorMessage = majorMessage;
        dialog.subMessage = subMessage;
        dialog.yesText = yesText;
        dialog.cancelText = cancelText;
        dialog.forceText = null;
        return dialog;
    }

    public static CommonAlertDialog createTitleMessage(@NonNull ViewComponent component, String title, String text1) {
        // text1 becomes the force button text, and there is no secondary message.
        return createWithButtons(component, title, null, text1);
    }

    /**
     * initFields maps title to the main message, text1 to the secondary message and text2 to the
     * force button. The result has one button, with outside-tap hiding and cancel turned off.
     */
    public static CommonAlertDialog createWithButtons(@NonNull ViewComponent component, String title, String text1, String text2) {
        return (CommonAlertDialog) new CommonAlertDialog(component)
                .initFields(null, title, text1, null, null, text2)
                .setClickOutsideHide(false).setCancelable(false);
    }

    public static CommonAlertDialog createWithForce(@NonNull ViewComponent component, String title, String majorMessage, String subMessage, String text2) {
        CommonAlertDialog dialog = new CommonAlertDialog(component);
        dialog.title = title;
        dialog.majorMessage = majorMessage;
        dialog.subMessage = subMessage;
        dialog.yesText = null;
        dialog.cancelText = null;
        dialog.forceText = text2;
        return (CommonAlertDialog) dialog.setClickOutsideHide(false).setCancelable(false);
    }

    /**
     * Like createWithForce, but with a caller-chosen key, and outside-tap hiding and cancel are
     * left unchanged.
     */
    public static CommonAlertDialog createWithOwnKey(@NonNull ViewComponent component, @NonNull String key, String title, String majorMessage, String subMessage, String text2) {
        CommonAlertDialog dialog = new CommonAlertDialog(component, key);
        dialog.title = title;
        dialog.majorMessage = majorMessage;
        dialog.subMessage = subMessage;
        dialog.yesText = null;
        dialog.cancelText = null;
        dialog.forceText = text2;
        return dialog;
    }

    /**
     * Yes and force both report onConfirm, and cancel reports onCancel. With a listener set, only
     * the callback runs and the dialog is not dismissed here. Any other view id just dismisses.
     */
    @Override
    public void onClick(View v) {
        if (R.id.btn_yes == v.getId()) {
            if (null != listener) {
                this.listener.onConfirm(this);
            } else {
                dismiss();
            }
        } else if (R.id.btn_cancel == v.getId()) {
            if (null != listener) {
                this.listener.onCancel(this);
            } else {
                dismiss();
            }
        } else if (R.id.btn_force == v.getId()) {
            if (null != listener) {
                this.listener.onConfirm(this);
            } else {
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Notifies before clearing, so one assigned listener receives onDismiss at most once.
        if (null != this.listener) {
            listener.onDismiss(this);
        }
        this.listener = null;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Runs on every show, so edits to the public fields after construction are reflected.
        bindContent(this.title, this.majorMessage, this.subMessage, this.yesText, this.cancelText, this.forceText);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        bindContent(this.title, this.majorMessage, this.subMessage, this.yesText, this.cancelText, this.forceText);
    }

    /**
     * Looks the views up again and reattaches the click listeners on every call, so the calls from
     * onViewCreated and onShow rebind the same views. It reads its arguments, not the fields.
     */
    public final void bindContent(String title, String majorMessage, String subMessage, String yesText, String cancelText, String forceText) {
        titleView = findViewById(R.id.tv_title);
        majorMessageView = findViewById(R.id.tv_major_msg);
        subMessageView = findViewById(R.id.tv_sub_msg);
        yesButton = findViewById(R.id.btn_yes);
        cancelButton = findViewById(R.id.btn_cancel);
        contentLayout = findViewById(R.id.ll_content);
        genericButtonLayout = findViewById(R.id.ll_generic_btn);
        forceButton = findViewById(R.id.btn_force);

        yesButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        forceButton.setOnClickListener(this);

        // A null message becomes "", which the emptiness check below then hides.
        if (null == majorMessage) majorMessage = "";
        majorMessageView.setText(majorMessage);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            // Without a title the content gets 25dp of top padding; with a title it gets 0.
            contentLayout.setPadding(contentLayout.getPaddingStart(), ViewUtils2.dpToPx(getContext(), 25),
                    contentLayout.getPaddingEnd(), contentLayout.getPaddingBottom());
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            contentLayout.setPadding(contentLayout.getPaddingStart(), 0,
                    contentLayout.getPaddingEnd(), contentLayout.getPaddingBottom());
        }

        if (TextUtils.isEmpty(majorMessage)) {
            majorMessageView.setVisibility(View.GONE);
        } else {
            majorMessageView.setText(majorMessage);
            majorMessageView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(subMessage)) {
            subMessageView.setVisibility(View.GONE);
        } else {
            subMessageView.setText(subMessage);
            subMessageView.setVisibility(View.VISIBLE);
        }

        // Force mode hides the whole yes/cancel row. Otherwise an empty yesText or cancelText
        // keeps whatever text the button already has, from the layout or an earlier bind.
        if (!TextUtils.isEmpty(forceText)) {
            forceButton.setText(forceText);
            genericButtonLayout.setVisibility(View.GONE);
            forceButton.setVisibility(View.VISIBLE);
        } else {
            yesButton.setText(TextUtils.isEmpty(yesText) ? yesButton.getText() : yesText);
            cancelButton.setText(TextUtils.isEmpty(cancelText) ? cancelButton.getText() : cancelText);
            genericButtonLayout.setVisibility(View.VISIBLE);
            forceButton.setVisibility(View.GONE);
        }
    }

    @Deprecated
    public CommonAlertDialog setFeatures(boolean transparentBg, boolean fullScreen, boolean dimAmount) {
        this.requestFeatures(transparentBg, fullScreen, dimAmount, -1, -1);
        return this;
    }

    /**
     * The title argument is ignored and the title is always set to null, so no factory that goes
     * through here shows a title line. The other five fields are copied as given.
     */
    public final CommonAlertDialog initFields(String title, String majorMessage, String subMessage, String yesText, String cancelText, String forceText) {
        this.title = null;
        this.majorMessage = majorMessage;
        this.subMessage = subMessage;
        this.yesText = yesText;
        this.cancelText = cancelText;
        this.forceText = forceText;
        return this;
    }

    /**
     * Alignment runs later through a posted DialogAlignRunnable, not at once.
     */
    public CommonAlertDialog alignMessage(Alignment alignment) {
        this.post(new DialogAlignRunnable(this, alignment));
        return this;
    }

    /**
     * Empty text keeps the current text, and color -1 keeps the current color. A size above 0
     * replaces the text size in dp units instead of adjusting it.
     */
    public final void styleText(TextView view, String text, int color, float textSizeDiff) {
        if (null == view) return;
        if (!TextUtils.isEmpty(text)) view.setText(text);
        if (color != -1) view.setTextColor(color);
        if (textSizeDiff > 0) view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDiff);
    }
}
