/*
 * A title bar view that fills itself from a layout and wires a back view, a title view and an
 * options view to one click listener, then sets them up in the constructor from the TitleBar XML
 * attributes. A back click calls the host Activity's onBackPressed unless a callback reports
 * itself active, a title click calls the callback's onStart and an options click its onStop.
 * setMajorColor tints all three texts and the bottom line, and picks light or dark default icons
 * from the color's brightness. setLayoutParams always overrides the height and can add a status
 * bar top margin.
 */
package com.prilanor.android.view.common.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.prilanor.android.view.common.R;

import app.util.AppUtils;

import app.handler.AppConfig;
import app.handler.SystemInfo;
import app.ui.effect.ViewUtils2;
import app.toast.ToastListener;
import app.view.inflate.BlockInflater;
import app.log2.Logger;

public class TitleBar extends RelativeLayout {
    /**
     * Default true and overridden by the backable attribute; a back click navigates only while
     * this is true.
     */
    public boolean backable = true;
    public boolean optionsEnabled = false;
    /**
     * A value of WRAP_CONTENT, which is also the attribute default, means setLayoutParams uses
     * 44dp instead.
     */
    public int barHeight;
    public boolean belowStatusBar;
    public boolean backgroundEnabled = true;
    public TextView backView;
    public TextView optionsView;
    public TextView titleView;
    public boolean bottomDecorEnabled = true;
    public View bottomDecorView;
    public Drawable backDrawable;
    public Drawable optionsDrawable;
    /**
     * Static, so it is shared by every TitleBar and measured only while it is still 0, normally by
     * the first instance built.
     */
    public static int statusBarHeight;
    /**
     * May be null, in which case title and options clicks do nothing and back clicks depend only
     * on backable.
     */
    public ToastListener callback;

    public class TitleBarClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Views are matched by identity, which works because all three views share the single
            // listener set in the constructor.
            if (v == backView) {
                // A callback that reports isActive true blocks navigation. The cast requires the
                // view's context to be an Activity.
                if ((callback == null || !callback.isActive())
                        && backable) {
                    ((Activity) getContext()).onBackPressed();
                }

            } else if (v == titleView) {
                if (null != callback) callback.onStart();
            } else if (v == optionsView) {
                if (null != callback) callback.onStop();
            }
        }
    }

    public void hideOptions() {
        optionsView.setVisibility(View.GONE);
    }

    /**
     * Subclasses may return another layout, but it must contain tv_back, tv_options and tv_title,
     * or the findViewById calls below return null and the constructor fails.
     */
    @LayoutRes
    public int getLayoutId() {
        return R.layout.view_titlebar_layout;
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the first construction queries the system, because later instances see the non-zero
        // static value.
        if (statusBarHeight == 0) {
            statusBarHeight = SystemInfo.getStatusBarHeight(getContext());
        }
        BlockInflater.inflateBlock(getClass().getSimpleName(), context, getLayoutId(), this, true);
        backView = findViewById(R.id.tv_back);
        optionsView = findViewById(R.id.tv_options);
        titleView = findViewById(R.id.tv_title);

        {
            // One shared listener tells the views apart by comparing the clicked view with the
            // fields.
            TitleBarClickListener clickListener = new TitleBarClickListener();
            backView.setOnClickListener(clickListener);
            titleView.setOnClickListener(clickListener);
            optionsView.setOnClickListener(clickListener);
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // getResourceId returns 0 when the attribute is absent, so the checks below keep the empty
        // strings in that case.
        int backTextId = typedArray.getResourceId(R.styleable.TitleBar_back_text, 0);
        int titleText = typedArray.getResourceId(R.styleable.TitleBar_title, 0);
        String backText = "";
        String title = "";
        if (backTextId > 0) {
            backText = context.getString(backTextId);
        }

        if (titleText > 0) {
            title = context.getString(titleText);
        }
        barHeight = typedArray.getDimensionPixelSize(R.styleable.TitleBar_bar_height, ViewGroup.LayoutParams.WRAP_CONTENT);
        backable = typedArray.getBoolean(R.styleable.TitleBar_backable, backable);
        optionsEnabled = typedArray.getBoolean(R.styleable.TitleBar_options, optionsEnabled);
        String optionText = typedArray.getString(R.styleable.TitleBar_option_text);
        belowStatusBar = typedArray.getBoolean(R.styleable.TitleBar_below_status, false);
        // Custom drawables are read before setMajorColor runs, so setMajorColor leaves them alone
        // instead of applying the default icons.
        backDrawable = typedArray.getDrawable(R.styleable.TitleBar_back_drawable);
        optionsDrawable = typedArray.getDrawable(R.styleable.TitleBar_option_drawable);
        int majorColor = typedArray.getColor(R.styleable.TitleBar_major_color, 0);
        bottomDecorEnabled = typedArray.getBoolean(R.styleable.TitleBar_bottom_decor_enable, bottomDecorEnabled);
        // The decor view is always created so setMajorColor can color it, but it is attached only
        // when enabled, as a 1px full-width line at the bottom.
        bottomDecorView = new View(context);
        if (bottomDecorEnabled) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = 1;
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            addView(bottomDecorView, layoutParams);
        }

        // A missing major_color gives 0, which is still applied as the text and line color.
        setMajorColor(majorColor);
        if (backDrawable != null) {
            setBack(backDrawable, null);
        }
        if (optionsDrawable != null) {
            // Visibility set here is provisional; the optionsEnabled check below decides whether
            // the options view is finally shown.
            setOptions(optionsDrawable, optionText);
        }

        titleView.setText(!TextUtils.isEmpty(title) ? title : "");

        // A non-empty back text applied further down calls setBack, which makes the back view
        // visible again even when backable is false.
        if (backable)
            backView.setVisibility(View.VISIBLE);
        else {
            backView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(optionText)) {
            setOptions(null, optionText);
        }

        if (optionsEnabled) {
            showOptions();
        } else {
            hideOptions();
        }

        if (!TextUtils.isEmpty(backText)) {
            setBack(null, backText);
        }

        backgroundEnabled = typedArray.getBoolean(R.styleable.TitleBar_background_enable, backgroundEnabled);
        if (!backgroundEnabled) {
            // Calls super directly because the overridden setBackground would now ignore the
            // request once backgroundEnabled is false.
            super.setBackground(null);
        }
        typedArray.recycle();
    }

    /**
     * Each call replaces both the icon and the text, so passing null for one of them clears it;
     * the view hides only when both end up empty.
     */
    public void setBack(Drawable back, String text) {
        backDrawable = back;
        backView.setText(null == text ? "" : text);
        ViewUtils2.setCompoundDrawables(backView, back, null, null, null);
        if (null == back && TextUtils.isEmpty(text)) {
            backView.setVisibility(View.GONE);
        } else {
            backView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like setBack but goes through hideOptions and showOptions, so a later call can undo
     * the constructor's optionsEnabled choice.
     */
    public void setOptions(Drawable optionIcon, String optionText) {
        optionsDrawable = optionIcon;
        optionsView.setText(null == optionText ? "" : optionText);
        ViewUtils2.setCompoundDrawables(optionsView, optionIcon, null, null, null);
        if (null == optionIcon && TextUtils.isEmpty(optionText)) {
            hideOptions();
        } else {
            showOptions();
        }
    }

    public void showOptions() {
        optionsView.setVisibility(View.VISIBLE);
    }

    public TextView getBack() {
        return backView;
    }

    @ColorInt
    public int getMajorColor() {
        // The default color of the title's ColorStateList, which setMajorColor sets.
        return titleView.getTextColors().getDefaultColor();
    }

    public TextView getOptions() {
        return optionsView;
    }

    public TextView getTitle() {
        return titleView;
    }


    @Override
    public void setBackground(Drawable d) {
        // The View superclass constructor applies the XML background before this class's fields
        // are set, so titleView is still null then and the call must pass. After construction,
        // calls are dropped while backgroundEnabled is false.
        if (backgroundEnabled || titleView == null) {
            super.setBackground(d);
        }
    }

    /**
     * Any ToastListener may be passed, including null; NoOpTitleBarCallback keeps back navigation
     * working while ignoring title and options clicks.
     */
    public void setCallback(ToastListener resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        Logger logger = AppConfig.logger;
        // The top margin is set only for margin-capable params and only when below_status was set,
        // using the shared statusBarHeight.
        if ((params instanceof MarginLayoutParams) && belowStatusBar) {
            ((MarginLayoutParams) params).topMargin = statusBarHeight;
        }
        // Every params object has its height overwritten here, so callers cannot set the bar
        // height by layout params, only through bar_height.
        if (LayoutParams.WRAP_CONTENT == barHeight) {
            params.height = ViewUtils2.dpToPx(getContext(), 44f);
        } else {
            params.height = barHeight;
        }
        super.setLayoutParams(params);
    }

    public void setMajorColor(@ColorInt int color) {
        titleView.setTextColor(color);
        optionsView.setTextColor(color);
        backView.setTextColor(color);
        // Colors whose AppUtils.getColorValue is below 0.7 count as dark and get the dark icon
        // variant.
        boolean isDark = AppUtils.getColorValue(color) < 0.7f;
        // Default icons are applied only where no custom drawable is stored, so a color change
        // never replaces an icon the caller chose.
        if (null == backDrawable)
            ViewUtils2.setCompoundDrawableResources(backView, isDark ? R.mipmap.view_back_dark : R.mipmap.view_back_light, 0, 0, 0);
        if (null == optionsDrawable)
            ViewUtils2.setCompoundDrawableResources(optionsView, isDark ? R.mipmap.view_options_dark : R.mipmap.view_options_light, 0, 0, 0);
        if (null != bottomDecorView)
            bottomDecorView.setBackgroundColor(color);
    }

    public void setTitle(@StringRes int title) {
        // A 0 id clears the text but leaves visibility unchanged; a non-zero id also makes the
        // title visible.
        if (0 != title) titleView.setVisibility(VISIBLE);
        titleView.setText(0 != title ? getContext().getText(title) : "");
    }

    public void setTitle(String title) {
        // An empty or null title is still set as the text, but only a non-empty one forces the
        // view visible.
        if (!TextUtils.isEmpty(title)) titleView.setVisibility(VISIBLE);
        titleView.setText(title);
    }

    public static class NoOpTitleBarCallback implements ToastListener {
        @Override
        public void onStart() {

        }

        @Override
        public boolean isActive() {
            // Returning false means a back click still reaches onBackPressed when this callback is
            // installed.
            return false;
        }

        @Override
        public void onStop() {

        }
    }
}
