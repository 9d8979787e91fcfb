/*
 * Inflates a placeholder layout into this vertical LinearLayout and looks up its image, prompt,
 * description, action and guideline views by id. setEmptyStyle applies an EmptyStyle to those
 * views and keeps it, so setTopPercent and StateView's setup can work from it later. Each text
 * view hides itself when its text is empty.
 */
package com.prilanor.android.module.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.prilanor.android.module.common.R;

/** The placeholder of an empty list: an icon, a prompt, a description and an optional action. */
public class EmptyView extends LinearLayout {
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView descView;
    @NonNull
    public final TextView actionView;
    /** The action button (actionView); its layout params are ConstraintLayout ones. */
    @NonNull
    public final TextView actionButton;
    /** Where the content starts, as a fraction of the height. */
    @NonNull
    public final Guideline guideline;
    /**
     * Starts as a default style, so getEmptyStyle and setTopPercent have a style to work with
     * before setEmptyStyle is ever called.
     */
    @NonNull
    public EmptyStyle emptyStyle = new EmptyStyle();

    public EmptyView(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.layout.dp_empty_view);
    }

    /** Inflates layout (dp_empty_view, or dp_load_state for StateView), which holds the views by id. */
    protected EmptyView(@NonNull Context context, @Nullable AttributeSet attrs, @LayoutRes int layout) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The layout is attached to this view, and the lookups below rely on it holding every one
        // of these ids.
        inflate(context, layout, this);
        imageView = findViewById(R.id.iv_emotion);
        titleView = findViewById(R.id.tv_prompt);
        descView = findViewById(R.id.tv_desc);
        actionView = findViewById(R.id.btn_action);
        // actionButton is the same view as actionView, not a second button.
        actionButton = actionView;
        guideline = findViewById(R.id.guideline);
    }

    public EmptyView(@NonNull Context context, @Nullable EmptyStyle style) {
        this(context, (AttributeSet) null);
        setEmptyStyle(style);
    }

    public void setEmptyStyle(@Nullable EmptyStyle style) {
        // A null style leaves the current views and the kept style unchanged.
        if (style == null) {
            return;
        }
        this.emptyStyle = style;
        int icon = style.icon();
        // The image shows only when an icon is given and isShowImage is true; with iconRes 0 and
        // iconResId set, icon() returns iconResId.
        if (icon != 0 && style.isShowImage) {
            imageView.setImageResource(icon);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }
        // With isShowHint false the prompt is set to null, which hides it.
        setPromptText(style.isShowHint ? style.titleText() : null);
        titleView.setGravity(style.textGravity);
        // A maxWidth of 0 leaves whatever max ems the view already has.
        if (style.maxWidth > 0) {
            titleView.setMaxEms(style.maxWidth);
        }
        String desc = style.descriptionText();
        descView.setText(desc);
        // The description shows only when it is non-empty and subtitleVisible is true.
        descView.setVisibility(!TextUtils.isEmpty(desc) && style.subtitleVisible ? VISIBLE : GONE);
        actionView.setText(style.actionText);
        actionView.setVisibility(style.actionVisible && !TextUtils.isEmpty(style.actionText) ? VISIBLE : GONE);
        setGravity(style.isAdjustTop ? Gravity.CENTER_HORIZONTAL | Gravity.TOP : Gravity.CENTER);
        // The guideline goes to 0 when isAdjustTop or isAdaptVERTICAL is set, otherwise to
        // topPercent (0.3 by default, a third down).
        guideline.setGuidelinePercent(style.isAdjustTop || style.isAdaptVERTICAL ? 0f : style.topPercent);
    }

    @NonNull
    public EmptyStyle getEmptyStyle() {
        return emptyStyle;
    }

    /** Moves the content to percent of the height (kept in the style). */
    public void setTopPercent(float percent) {
        emptyStyle.topPercent = percent;
        guideline.setGuidelinePercent(percent);
    }

    public void setPromptText(@Nullable CharSequence text) {
        titleView.setText(text);
        // Null or empty text hides the prompt view.
        titleView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setText(@Nullable CharSequence text) {
        setPromptText(text);
    }

    public CharSequence getText() {
        return titleView.getText();
    }

    public void setEmotion(@DrawableRes int res) {
        imageView.setImageResource(res);
        // A res of 0 clears the image and hides the view.
        imageView.setVisibility(res == 0 ? GONE : VISIBLE);
    }

    /** The drawable res scaled to width x height pixels. */
    @Nullable
    public Drawable scaleDrawable(@DrawableRes int res, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res);
        // Returns null when the resource cannot be decoded. A width or height of 0 or less returns
        // the bitmap at its decoded size, unscaled.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap == null ? null : new BitmapDrawable(getResources(), bitmap);
        }
        // Filtering is on, so the scaled bitmap is smoothed.
        return new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    public void setOnActionClickListener(@Nullable View.OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }
}
