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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
    @Nullable
    public EmptyStyle emptyStyle;

    public EmptyView(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        titleView = new TextView(context);
        descView = new TextView(context);
        actionView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        descView.setGravity(Gravity.CENTER);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        actionView.setGravity(Gravity.CENTER);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        actionView.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(descView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        imageView.setVisibility(GONE);
        descView.setVisibility(GONE);
        actionView.setVisibility(GONE);
    }

    public EmptyView(@NonNull Context context, @Nullable EmptyStyle style) {
        this(context, (AttributeSet) null);
        setEmptyStyle(style);
    }

    public void setEmptyStyle(@Nullable EmptyStyle style) {
        this.emptyStyle = style;
        if (style == null) {
            return;
        }
        int icon = style.icon();
        if (icon != 0 && style.isShowImage) {
            imageView.setImageResource(icon);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView.setVisibility(GONE);
        }
        setPromptText(style.isShowHint ? style.titleText() : null);
        titleView.setGravity(style.textGravity);
        String desc = style.descriptionText();
        descView.setText(desc);
        descView.setVisibility(!TextUtils.isEmpty(desc) && style.subtitleVisible ? VISIBLE : GONE);
        actionView.setText(style.actionText);
        actionView.setVisibility(style.actionVisible && !TextUtils.isEmpty(style.actionText) ? VISIBLE : GONE);
        setGravity(style.isAdjustTop ? Gravity.CENTER_HORIZONTAL | Gravity.TOP : Gravity.CENTER);
    }

    public void setPromptText(@Nullable CharSequence text) {
        titleView.setText(text);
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
        imageView.setVisibility(res == 0 ? GONE : VISIBLE);
    }

    /** The drawable res scaled to width x height pixels. */
    @Nullable
    public Drawable scaleDrawable(@DrawableRes int res, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res);
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap == null ? null : new BitmapDrawable(getResources(), bitmap);
        }
        return new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    public void setOnActionClickListener(@Nullable View.OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }
}
