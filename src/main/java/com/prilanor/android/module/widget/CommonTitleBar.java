/*
 * Title bar with a back text view on the left, a title in the middle, an options text view on the
 * right, a debug text line and a divider (the "driver line"). The constructor inflates the layout
 * into the bar and reads the CommonTitleBar XML attributes into the public fields. It then styles
 * the three text views from those fields and draws the divider through updateDriverLine. Later
 * setters either change a view directly or update a divider field and call updateDriverLine again.
 * Clicks on the three text views go to the optional Callback2, and the back view falls back to the
 * Activity's back press.
 */
package com.prilanor.android.module.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.prilanor.android.module.common.R;

import app.orientation.TitleBarHeightRunnable;
import app.text.PhoneValidator;
import app.ui.effect.ViewUtils2;
import app.view.inflate.BlockInflater;

@Deprecated
public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {
    public TextView debugInfoView;
    public TextView leftBackView;
    public TextView mainTitleView;
    public TextView rightOptionView;
    public View driverLineView;
    public FrameLayout centerContainer;
    public LinearLayout rightContainer;
    public Callback2 callback;

    /**
     * -1 marks a size, color or padding that was never set. Sizes stay -1 when the XML omits them
     * because the current value is passed as the attribute default.
     */
    public int leftBackColor = -1;
    public int leftBackSize = -1;
    public int rightOptionColor = -1;//选项颜色
    public int rightOptionSize = -1;//选项字体大小
    public boolean driverLineVisible = true;
    public int driverLineHeight = -1;
    public int driverLineColor = -1;
    /**
     * Needed because Color.WHITE is 0xFFFFFFFF, which is -1 as an int. Without the flag, a white
     * divider could not be told apart from the unset value.
     */
    private boolean driverLineColorSet;
    public int driverLinePaddingLeft = -1;
    public int driverLinePaddingRight = -1;
    public boolean mainTitleLimit = true;
    public int mainTitleColor = -1;
    public int mainTitleSize = -1;
    public String titleText;
    public boolean mainTitleBold;
    public String backTitleText;
    public boolean backBold;
    public String optionTitleText;
    public boolean optionBold;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this bar as root and attached, so the findViewById calls below find its
        // children.
        BlockInflater.inflateBlock(getClass().getSimpleName(), context, R.layout.dp_action_title_bar, this, true);

        debugInfoView = findViewById(R.id.tv_title_debug_url);
        leftBackView = findViewById(R.id.tv_back);
        rightOptionView = findViewById(R.id.tv_options);
        mainTitleView = findViewById(R.id.tv_title);
        driverLineView = findViewById(R.id.view_title_bar_driver_line);
        centerContainer = findViewById(R.id.fl_center_container);
        rightContainer = findViewById(R.id.fl_right_container);

        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        titleText = attrArray.getString(R.styleable.CommonTitleBar_main_title_text);
        // These color defaults come from the inflated views' own text colors, so an omitted
        // attribute keeps the layout's color when styleTextView reapplies it.
        mainTitleColor = attrArray.getColor(R.styleable.CommonTitleBar_main_title_color, mainTitleView.getTextColors().getDefaultColor());
        mainTitleBold = attrArray.getBoolean(R.styleable.CommonTitleBar_main_title_bold, false);
        // getDimensionPixelSize returns pixels, which is why styleTextView applies these sizes
        // with COMPLEX_UNIT_PX. setTitleSize, setBackTextSize and setOptionSize take sp instead.
        mainTitleSize = attrArray.getDimensionPixelSize(R.styleable.CommonTitleBar_main_title_size, mainTitleSize);
        mainTitleLimit = attrArray.getBoolean(R.styleable.CommonTitleBar_main_title_limit, mainTitleLimit);
        int mainTitleMax = attrArray.getInt(R.styleable.CommonTitleBar_main_title_max, 10);

        backTitleText = attrArray.getString(R.styleable.CommonTitleBar_back_title_text);
        leftBackColor = attrArray.getColor(R.styleable.CommonTitleBar_back_color, leftBackView.getTextColors().getDefaultColor());
        backBold = attrArray.getBoolean(R.styleable.CommonTitleBar_back_bold, false);
        leftBackSize = attrArray.getDimensionPixelSize(R.styleable.CommonTitleBar_back_size, leftBackSize);

        optionTitleText = attrArray.getString(R.styleable.CommonTitleBar_option_title_text);
        rightOptionColor = attrArray.getColor(R.styleable.CommonTitleBar_option_color, rightOptionView.getTextColors().getDefaultColor());
        optionBold = attrArray.getBoolean(R.styleable.CommonTitleBar_option_bold, false);
        rightOptionSize = attrArray.getDimensionPixelSize(R.styleable.CommonTitleBar_option_size, rightOptionSize);

        driverLineVisible = attrArray.getBoolean(R.styleable.CommonTitleBar_driver_line_visible, driverLineVisible);
        driverLineHeight = attrArray.getDimensionPixelSize(R.styleable.CommonTitleBar_driver_line_height_size, driverLineHeight);
        driverLineColor = attrArray.getColor(R.styleable.CommonTitleBar_driver_line_color, driverLineColor);
        // hasValue records an XML color even when that color equals -1.
        driverLineColorSet = attrArray.hasValue(R.styleable.CommonTitleBar_driver_line_color);
        driverLinePaddingLeft = attrArray.getDimensionPixelSize(R.styleable.CommonTitleBar_driver_line_paddingLeft, driverLinePaddingLeft);
        driverLinePaddingRight = attrArray.getDimensionPixelSize(R.styleable.CommonTitleBar_driver_line_paddingRight, driverLinePaddingRight);

        attrArray.recycle();

        leftBackView.setOnClickListener(this);
        mainTitleView.setOnClickListener(this);
        rightOptionView.setOnClickListener(this);

        // titleText is replaced by the PhoneValidator.truncate result, using mainTitleMax (10 when
        // main_title_max is absent).
        if (mainTitleLimit) titleText = PhoneValidator.truncate(titleText, mainTitleMax);
        styleTextView(mainTitleView, titleText, mainTitleColor, mainTitleSize, mainTitleBold);
        styleTextView(leftBackView, backTitleText, leftBackColor, leftBackSize, backBold);
        styleTextView(rightOptionView, optionTitleText, rightOptionColor, rightOptionSize, optionBold);

        // White is applied only when the XML gave no background.
        if (null == getBackground()) {
            setBackgroundColor(Color.WHITE);
        }
        updateDriverLine();
    }

    public void hideLeftBack(){
        leftBackView.setVisibility(View.GONE);
    }

    public void hideRightOption(){
        rightOptionView.setVisibility(View.GONE);
    }

    public void setRightOption(Drawable drawable, String text) {
        rightOptionView.setText(text);
        ViewUtils2.setCompoundDrawables(rightOptionView, drawable, null, null, null);
        if (drawable == null && TextUtils.isEmpty(text)) {
            hideRightOption();
        } else {
            showRightOption();
        }
    }

    /**
     * Empty text leaves both text and visibility alone, so a view hidden in the layout stays
     * hidden. Color and bold are always applied, and a size applies only above 0, in pixels.
     */
    public final void styleTextView(TextView view, String text, int color, float textSizeDiff, boolean textBold) {
        if (null == view) return;
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
            view.setVisibility(VISIBLE);
        }
        view.setTextColor(color);
        if (textSizeDiff > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeDiff);
        }
        view.getPaint().setFakeBoldText(textBold);
    }

    /**
     * Each argument is in dp and converted to pixels. All four sides are replaced, so a caller
     * passing one side resets the other three to 0.
     */
    public void setViewPadding(View view, int paddingLeftDp, int paddingTopDp, int paddingRightDp, int paddingBottomDp) {
        view.setPadding(
                ViewUtils2.dpToPx(getContext(), paddingLeftDp),
                ViewUtils2.dpToPx(getContext(), paddingTopDp),
                ViewUtils2.dpToPx(getContext(), paddingRightDp),
                ViewUtils2.dpToPx(getContext(), paddingBottomDp)
        );
    }

    public void showDriverLine() {
        driverLineView.setVisibility(VISIBLE);
    }

    public void showRightOption() {
        rightOptionView.setVisibility(VISIBLE);
    }

    public TextView getDebugInfo() {
        return debugInfoView;
    }

    public TextView getLeftBack() {
        return leftBackView;
    }

    public TextView getMainTitle() {
        return mainTitleView;
    }

    public TextView getRightOption() {
        return rightOptionView;
    }

    /**
     * Padding -1 becomes 0 and color -1 leaves the background unless the color came from XML or
     * setDriverLineColor. A height above 0 is applied after
     * layout via a posted runnable.
     */
    public final void updateDriverLine() {
        driverLineView.setVisibility(driverLineVisible ? VISIBLE : GONE);
        if (driverLineColorSet || driverLineColor != -1) driverLineView.setBackgroundColor(driverLineColor);
        driverLineView.setPadding(driverLinePaddingLeft == -1 ? 0 : driverLinePaddingLeft,
                0,
                driverLinePaddingRight == -1 ? 0 : driverLinePaddingRight, 0);

        if (driverLineHeight > 0) {
            // Each call with a positive height posts another runnable, so every setter that
            // reaches here queues one more.
            driverLineView.post(new TitleBarHeightRunnable(this));
        }
    }

    @Override
    public void onClick(View v) {
        // With no callback, or when onLeftBackClick returns false, the context is cast to
        // Activity. The bar must therefore live in an Activity context, or the cast throws
        // ClassCastException. Title and option clicks do nothing without a callback.
        if (v == leftBackView) {
            if (null == callback || !callback.onLeftBackClick()) {
                ((Activity) getContext()).onBackPressed();
            }
        } else if (v == mainTitleView) {
            if (null != callback) {
                callback.onMainTitleClick();
            }
        } else if (v == rightOptionView) {
            if (null != callback) {
                callback.onRightOptionClick();
            }
        }
    }

    public void setBackTextSize(int leftBackSize) {
        // setTextSize(int) treats the value as sp, unlike the pixel sizes read from XML.
        leftBackView.setTextSize(leftBackSize);
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Adds rather than replaces, so repeated calls stack children. A null view changes nothing;
     * otherwise the main title is hidden.
     */
    public void setCenterContainer(@Nullable View view) {
        if (null != centerContainer && view != null) {
            centerContainer.addView(view);
            centerContainer.setVisibility(VISIBLE);
            if (null != mainTitleView) {
                mainTitleView.setVisibility(GONE);
            }
        }
    }

    public void setDebugInfoText(String debugInfo) {
        // An empty string is ignored, so this cannot clear existing debug text.
        if (TextUtils.isEmpty(debugInfo)) {
            return;
        }
        debugInfoView.setText(debugInfo);
    }

    public void setDebugInfoVisible(boolean visible) {
        debugInfoView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDriverLineColor(@ColorRes int colorValue) {
        // Resolves the resource to a color int and sets the flag, so the color is applied even
        // when it equals -1.
        driverLineColor = ContextCompat.getColor(getContext(), colorValue);
        driverLineColorSet = true;
        updateDriverLine();
    }

    public void setDriverLinePaddingLeft(int px) {
        driverLinePaddingLeft = px;
        updateDriverLine();
    }

    public void setDriverLinePaddingRight(int px) {
        driverLinePaddingRight = px;
        updateDriverLine();
    }

    public void setDriverLineVisible(boolean visible){
        driverLineVisible = visible;
        updateDriverLine();
    }

    public void setLeftBackColor(@ColorRes int color) {
        leftBackColor = getContext().getResources().getColor(color);
        leftBackView.setTextColor(leftBackColor);
    }

    public void setLeftBackDrawablePadding(int padding){
        leftBackView.setCompoundDrawablePadding(padding);
    }
    
    /**
     * A drawable that resolves to null hides the back view; any other drawable shows it.
     */
    public void setLeftBackDrawble(@DrawableRes int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableRes);
        ViewUtils2.setCompoundDrawables(leftBackView, drawable, null,null, null);
        if (null != drawable) {
            leftBackView.setVisibility(VISIBLE);
        } else {
            hideLeftBack();
        }
    }

    public void setLeftBackPaddingLeft(int paddingLeft) {
        setViewPadding(leftBackView, paddingLeft, 0, 0, 0);
    }

    /**
     * Skips truncation and leaves titleText unchanged.
     */
    public void setNoLimitTitle(String channel) {
        mainTitleView.setText(channel);
    }

    public void setOptionColor(@ColorRes int color) {
        rightOptionColor = getContext().getResources().getColor(color);
        rightOptionView.setTextColor(rightOptionColor);
    }

    public void setOptions(String msg) {
        setRightOption(null, msg);
    }

    public void setOptionEnable(boolean enable) {
        rightOptionView.setEnabled(enable);
    }

    public void setOptionPaddingRight(int paddingRightDp) {
        setViewPadding(rightOptionView, 0, 0, paddingRightDp, 0);
    }

    public void setOptionSize(int optionSizeDiff) {
        rightOptionView.setTextSize(optionSizeDiff);
    }

    @SuppressLint("ResourceType")
    public void setOptions(@DrawableRes int drawableRes) {
        // 0 clears the drawable and hides the option; any positive id shows it.
        ViewUtils2.setCompoundDrawableResources(rightOptionView, drawableRes, 0, 0, 0);
        if (drawableRes > 0) {
            showRightOption();
        } else {
            hideRightOption();
        }
    }

    /**
     * Like setCenterContainer, children stack. Here the right option text view is hidden instead
     * of the title.
     */
    public void setRightContainer(@Nullable View view) {
        if (null != rightContainer && view != null) {
            rightContainer.setVisibility(VISIBLE);
            rightContainer.addView(view);
            rightContainer.invalidate();
            if (null != rightOptionView) {
                rightOptionView.setVisibility(View.GONE);
            }
        }
    }

    public void setRightOptDrawablePadding(int padding) {
        rightOptionView.setCompoundDrawablePadding(padding);
    }

    /**
     * Empty titles are ignored. titleText keeps the full text, while the view shows it truncated
     * to a fixed 10 rather than to the XML main_title_max.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleText = title;
            title = mainTitleLimit ? PhoneValidator.truncate(title, 10) : title;
            mainTitleView.setText(title);
        }
    }

    /**
     * Skips both truncation and titleText.
     */
    public void setTitle(@StringRes int titleStr) {
        mainTitleView.setText(titleStr);
    }


    public void setTitleColor(@ColorRes int color) {
        mainTitleColor = getContext().getResources().getColor(color);
        mainTitleView.setTextColor(mainTitleColor);
    }

    public void setTitleSize(int titleSizeDiff) {
        mainTitleView.setTextSize(titleSizeDiff);
    }

    /**
     * All three hooks do nothing by default, and onLeftBackClick returns false, so the back press
     * still happens unless a subclass overrides it.
     */
    public static class Callback2 {
        public void onMainTitleClick() {
        }

        // Returning true consumes the click instead of triggering the back press.
        public boolean onLeftBackClick() {
            return false;
        }

        public void onRightOptionClick() {
        }
    }
}
