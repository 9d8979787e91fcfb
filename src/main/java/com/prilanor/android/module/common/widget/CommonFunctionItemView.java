/*
 * Builds a settings-style row from a layout: a left icon and title, right text that can carry an
 * arrow drawable, a red hint label and a bottom divider. The constructor reads XML attributes into
 * public fields, inflates the layout, finds the child views, then calls applyAttributes to push
 * the fields onto the views and finally setupStyle, an empty hook for subclasses. The color and
 * size setters change a field and post applyAttributes through View.post, so their effect lands
 * after the current call. The other setters write straight to the views.
 */
package com.prilanor.android.module.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.prilanor.android.module.common.R;

import app.ui.effect.ViewUtils2;

public class CommonFunctionItemView extends RelativeLayout {
    public static final int DEFAULT_INT = 0;
    public int leftTextColor;
    public int rightTextColor;
    public int leftTextSize;
    public int rightTextSize;
    /**
     * -1 means "not set" for text sizes and divider dimensions, and for colors unless they were
     * given in XML or through a setter. applyAttributes skips those values or gives them a default.
     */
    private boolean leftTextColorSet;
    /**
     * Like leftTextColorSet, this records that a right color was given, because opaque white is
     * the int -1 and would otherwise look unset.
     */
    private boolean rightTextColorSet;
    /**
     * -1 equals LayoutParams.MATCH_PARENT, so an unset width makes the divider span its parent
     * once applyAttributes builds its params.
     */
    public int driverLineWidth = -1;
    public int driverLineHeight = -1;
    // 分割线左右padding
    public int driverLineLeftPadding = DEFAULT_INT;
    public int driverLineRightPadding = DEFAULT_INT;

    // 左边文本
    public String leftName;
    // 左边图标
    public Drawable leftIcon;
    // 右边文本
    public String rightName;
    // 右侧箭头
    public int rightDrawableRes;
    // 是否隐藏箭头
    public boolean hideNextBtn;
    // 是否隐藏下边分割线
    public boolean hideBottom;

    public ImageView leftIconView;
    public TextView leftNameView;
    public TextView rightNameView;
    public View driverLineView;
    public TextView redHintView;

    public CommonFunctionItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.CommonFunctionItemView, 0, 0);
        // getColor returns -1 when the attribute is absent, but -1 is also opaque white
        // (0xFFFFFFFF), so the next line keeps hasValue to tell the two apart.
        leftTextColor = a.getColor(R.styleable.CommonFunctionItemView_left_text_color, -1);
        leftTextColorSet = a.hasValue(R.styleable.CommonFunctionItemView_left_text_color);
        // Sizes are read as whole pixels; -1 leaves the TextView's existing text size alone.
        leftTextSize = a.getDimensionPixelOffset(R.styleable.CommonFunctionItemView_left_text_size, -1);
        rightTextColor = a.getColor(R.styleable.CommonFunctionItemView_right_text_color, -1);
        rightTextColorSet = a.hasValue(R.styleable.CommonFunctionItemView_right_text_color);
        rightTextSize = a.getDimensionPixelOffset(R.styleable.CommonFunctionItemView_right_text_size, -1);
        driverLineWidth = a.getDimensionPixelOffset(R.styleable.CommonFunctionItemView_driver_line_width, -1);
        driverLineHeight = a.getDimensionPixelOffset(R.styleable.CommonFunctionItemView_driver_line_height, -1);
        driverLineLeftPadding = a.getDimensionPixelOffset(R.styleable.CommonFunctionItemView_driver_line_left_padding, 0);
        driverLineRightPadding = a.getDimensionPixelOffset(R.styleable.CommonFunctionItemView_driver_line_right_padding, 0);

        leftName = a.getString(R.styleable.CommonFunctionItemView_left_text_name);
        rightName = a.getString(R.styleable.CommonFunctionItemView_rightName);
        leftIcon = a.getDrawable(R.styleable.CommonFunctionItemView_leftIcon);

        hideBottom = a.getBoolean(R.styleable.CommonFunctionItemView_hideBottom, false);
        hideNextBtn = a.getBoolean(R.styleable.CommonFunctionItemView_hideNextBtn, false);
        a.recycle();
        // Inflates the row's children into this view itself, so the findViewById calls below
        // search them.
        inflate(getContext(), R.layout.layout_function_item, this);

        // MainFunctionItemView replaces this background in its setupStyle.
        setBackgroundResource(R.drawable.bg_item_white_gray_selector);
        leftIconView = findViewById(R.id.iv_left_fuction_icon);
        leftNameView = findViewById(R.id.iv_left_fuction_name);
        rightNameView = findViewById(R.id.tv_right_fuction_name);
        driverLineView = findViewById(R.id.divide_small_bottom_v);
        redHintView = findViewById(R.id.tv_right_red_hint);

        // applyAttributes needs the views found above, so it must follow the lookups; setupStyle
        // runs last and inside this constructor, before any subclass field initializers, so
        // overrides should not rely on subclass fields.
        applyAttributes();
        setupStyle();
    }

    /**
     * Empty hook called at the end of the constructor; subclasses override it to restyle the row.
     */
    public void setupStyle() {
    }


    /**
     * Can run many times, since each color or size setter posts it again. Values still at -1 are
     * skipped, except the divider height, which gets a thin default.
     */
    public final void applyAttributes() {
        // 默认值设置
        driverLineWidth = driverLineWidth == -1 ? -1 : driverLineWidth;
        // An unset height becomes ViewUtils2.dpToPx of 0.6 rather than -1, which as a layout
        // height would mean MATCH_PARENT.
        driverLineHeight = driverLineHeight == -1 ? ViewUtils2.dpToPx(getContext(), 0.6f) : driverLineHeight;

        if (leftTextColorSet || leftTextColor != -1) {
            leftNameView.setTextColor(leftTextColor);
        }
        if (leftTextSize != -1) {
            // COMPLEX_UNIT_PX because the stored size is already in pixels; the plain setTextSize
            // would read it as sp and scale it again.
            leftNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        }
        if (leftIcon != null) {
            // The icon goes in as the background, so it fills the view's bounds; the view is made
            // visible here and is never hidden again in this class.
            leftIconView.setBackground(leftIcon);
            leftIconView.setVisibility(View.VISIBLE);
        }

        // 右侧样式
        if (rightTextColorSet || rightTextColor != -1) {
            rightNameView.setTextColor(rightTextColor);
        }
        if (rightTextSize != -1) {
            rightNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        }

        // New params are built on each call, replacing any set on the divider before; the two
        // padding fields become horizontal margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(driverLineWidth, driverLineHeight);
        params.setMargins(driverLineLeftPadding, 0, driverLineRightPadding, 0);
        driverLineView.setLayoutParams(params);

        driverLineView.setVisibility(hideBottom ? GONE : VISIBLE);
        // Empty or null names leave the existing text untouched, so text cannot be cleared through
        // these fields.
        if (!TextUtils.isEmpty(leftName)) {
            leftNameView.setText(leftName);
        }


        if (!TextUtils.isEmpty(rightName)) {
            rightNameView.setText(rightName);
        }

        // Clearing all compound drawables also drops an arrow set by setRightDrawableRes; because
        // the setters post this method, it runs after setupStyle and removes
        // MainFunctionItemView's arrow whenever hideNextBtn is true.
        if (hideNextBtn) {
            if (rightNameView != null) {
                rightNameView.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * Writes only the view, not the rightName field; if rightName came from XML, a later posted
     * applyAttributes sets that text back over this one.
     */
    public void setRightName(String data) {
        if (rightNameView != null) {
            rightNameView.setText(data);
        }
    }

    public void setLeftTextColor(@ColorRes int colorId) {
        // The resource is resolved now; the flag makes applyAttributes apply even an opaque white
        // (-1) color.
        leftTextColor = getContext().getResources().getColor(colorId);
        leftTextColorSet = true;
        post(() -> applyAttributes());
    }

    public void setRightTextColor(@ColorRes int colorId) {
        rightTextColor = getContext().getResources().getColor(colorId);
        rightTextColorSet = true;
        post(() -> applyAttributes());
    }

    public void setRightTextSize(int pixelSize) {
        rightTextSize = pixelSize;
        post(() -> applyAttributes());
    }

    public void setTvRightRedHint(String text) {
        // Null or empty text returns early and leaves the hint as it was, visible or not; nothing
        // in this class hides it.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        redHintView.setVisibility(VISIBLE);
        redHintView.setText(text);
    }

    public void setTvLeftName(String leftName) {
        if (leftNameView != null) {
            leftNameView.setText(leftName);
        }
    }

    public void setDriverLineColor(@ColorRes int colorResId) {
        if (driverLineView != null) {
            driverLineView.setBackgroundColor(ContextCompat.getColor(getContext(), colorResId));
        }
    }

    public void setRightDrawableRes(@DrawableRes int rightDrawableRes) {
        this.rightDrawableRes = rightDrawableRes;
        if (rightNameView != null) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), this.rightDrawableRes);
            if (drawable != null) {
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first or the arrow would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // Only the right slot is filled; any left, top or bottom compound drawable is
                // cleared.
                rightNameView.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }

    public void setLeftNamePadding(int length) {
        // The cast requires RelativeLayout.LayoutParams or throws ClassCastException; margins
        // change in place, so requestLayout is needed for them to take effect.
        RelativeLayout.LayoutParams params = (LayoutParams) leftNameView.getLayoutParams();
        params.setMargins(length, 0, 0, 0);
        leftNameView.requestLayout();
    }

    public void setRightIconPadding(int length) {
        // Same as setLeftNamePadding but sets only the right margin, zeroing the other three.
        RelativeLayout.LayoutParams params = (LayoutParams) rightNameView.getLayoutParams();
        params.setMargins(0, 0, length, 0);
        rightNameView.requestLayout();
    }

    public void setRightNamePadding(int length) {
        rightNameView.setCompoundDrawablePadding(length);
    }
}
