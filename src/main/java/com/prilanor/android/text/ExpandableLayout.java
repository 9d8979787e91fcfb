/*
 * Vertical layout that shows long text collapsed to maxCollapsedLines, with a toggle label and
 * icon that animate it open and shut. setText and setExpand set needMeasure and request layout.
 * The next onMeasure measures the text at full length; only when it has more lines than the limit
 * does it record fullHeight, show the toggles and cache the collapsed layout height in
 * expandedHeight. onClick then flips collapsed and runs an ExpandAnimation from the current height
 * to a cached or computed target, blocking touches to children while it runs. The whole layout
 * stays hidden until setText gets non-empty text.
 */
package com.prilanor.android.text;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.text.ExpandHeightUpdater;

public final class ExpandableLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Set by setText and setExpand and cleared by the next onMeasure; while false, onMeasure does
     * no text measuring.
     */
    public boolean needMeasure;
    public UltraTextView textView;
    public TextView expandCollapseText;
    /**
     * True while the text is cut to maxCollapsedLines; setText always resets it to true.
     */
    public boolean collapsed = true;
    public ViewGroup expandCollapseContainer;
    public ImageView expandCollapseIcon;
    public float animAlphaStart;
    /**
     * Subtracted from each animated layout height to get the text view's max height.
     */
    public int heightOffset;
    /**
     * Height of the text at full length plus the text view's vertical compound padding, taken from
     * the latest measuring pass.
     */
    public int fullHeight;
    public int animDuration;
    /**
     * Measured height of the whole layout while collapsed, cached by onMeasure; collapsing
     * animates back to it.
     */
    public int expandedHeight;
    public int maxCollapsedLines;
    public float lineSpacing;
    public boolean animating;
    public OnExpandStateChangeListener expandListener;
    public String expandText;
    public String collapseText;
    public Drawable expandDrawable;
    public Drawable collapseDrawable;
    public Drawable contentBackground;
    public boolean textSelectable;
    public int contentTextColor = Color.BLACK;
    public int collapseExpandTextColor = Color.BLUE;
    public int contentTextSize = 20;
    public int collapseExpandTextSize = 18;
    public int collapseExpandGravity;
    /**
     * When true, the toggles are hidden after the first click, so the text can be expanded once
     * but not collapsed again.
     */
    public boolean justExpandable;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Hidden until setText receives non-empty text.
        setVisibility(GONE);
    }

    /** Reads the ExpandableTextView attributes (also called by ExpandableTextView with its own). */
    public void initAttrs(AttributeSet attrs) {
        // Defaults are 8 collapsed lines, a 300 ms animation and alpha starting at 0.7. The
        // colour, size, gravity and flag defaults come from the field initializers, which run
        // before the constructor body calls this.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable
                .ExpandableTextView);
        maxCollapsedLines = attributes.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, 8);
        animDuration = attributes.getInt(R.styleable.ExpandableTextView_animDuration, 300);
        animAlphaStart = attributes.getFloat(R.styleable.ExpandableTextView_animAlphaStart, 0.7f);
        lineSpacing = attributes.getDimension(R.styleable.ExpandableTextView_lineSpacing, 0);
        expandText = attributes.getString(R.styleable.ExpandableTextView_expandText);
        collapseText = attributes.getString(R.styleable.ExpandableTextView_collapseText);
        // Label texts and drawables not set in XML fall back to built-in resources.
        if (expandText == null)
            expandText = getContext().getApplicationContext().getString(R.string.text_expand);
        if (collapseText == null)
            collapseText = getContext().getApplicationContext().getString(R.string.text_collapse);
        expandDrawable = attributes.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
        collapseDrawable = attributes.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);
        if (expandDrawable == null)
            expandDrawable = loadDrawable(getContext(), R.mipmap.text_expand);
        if (collapseDrawable == null)
            collapseDrawable = loadDrawable(getContext(), R.mipmap.text_collapse);
        contentBackground = attributes.getDrawable(R.styleable.ExpandableTextView_contentBackground);
        if (contentBackground == null)
            contentBackground = loadDrawable(getContext(), R.drawable.view_white_gray_bg);
        collapseExpandGravity = attributes.getInt(R.styleable.ExpandableTextView_collapseExpandGravity, collapseExpandGravity);
        contentTextColor = attributes.getColor(R.styleable.ExpandableTextView_contentTextColor, contentTextColor);
        // Text sizes are read as pixel sizes, so the plain defaults 20 and 18 are pixels, and
        // setupViews applies them in COMPLEX_UNIT_PX.
        contentTextSize = attributes.getDimensionPixelSize(R.styleable.ExpandableTextView_contentTextSize, contentTextSize);
        collapseExpandTextColor = attributes.getColor(R.styleable.ExpandableTextView_collapseExpandTextColor, collapseExpandTextColor);
        collapseExpandTextSize = attributes.getDimensionPixelSize(R.styleable.ExpandableTextView_collapseExpandTextSize, collapseExpandTextSize);
        textSelectable = attributes.getBoolean(R.styleable.ExpandableTextView_textSelectable, textSelectable);
        justExpandable = attributes.getBoolean(R.styleable.ExpandableTextView_justExpandable, justExpandable);
        attributes.recycle();
    }

    @TargetApi(21)
    public static Drawable loadDrawable(@NonNull Context context, @DrawableRes int id) {
        // Resources.getDrawable with a theme exists from API 21 on, hence the TargetApi mark.
        return context.getResources().getDrawable(id, context.getTheme());
    }

    @Nullable
    public CharSequence getText() {
        return textView == null ? "" : textView.getText();
    }

    public UltraTextView getTextView() {
        return textView;
    }

    @Override
    public void onClick(View view) {
        // Both toggles are hidden when the text fits within the limit, so clicks then do nothing.
        if (expandCollapseIcon.getVisibility() != View.VISIBLE &&
                expandCollapseText.getVisibility() != View.VISIBLE) {
            return;
        }

        collapsed = !collapsed;
        // After this, the early return above ignores any further clicks.
        if (justExpandable) {
            expandCollapseText.setVisibility(GONE);
            expandCollapseIcon.setVisibility(GONE);
        }

        expandCollapseText.setText(collapsed ? expandText : collapseText);
        expandCollapseIcon.setImageDrawable(collapsed ? expandDrawable : collapseDrawable);

        animating = true;
        ExpandAnimation expandAnimation;

        if (collapsed) {
            // Collapsing returns to the height cached by onMeasure.
            expandAnimation = new ExpandAnimation(this, getHeight(), expandedHeight);
        } else {
            // Expanding grows the layout by the text hidden so far. Example: layout 400, text view
            // 300 and fullHeight 600 give a target of 700.
            expandAnimation = new ExpandAnimation(this, getHeight(), getHeight() + fullHeight - textView.getHeight());
        }

        // Keeps the final frame applied until onAnimationEnd clears the animation; the layout
        // height set in the last frame stays.
        expandAnimation.setFillAfter(true);
        expandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                textView.setAlpha(animAlphaStart);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;
                if (expandListener != null) {
                    expandListener.onExpandStateChanged(textView, !collapsed);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Stops any animation still running from an earlier click before starting this one.
        clearAnimation();
        startAnimation(expandAnimation);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    /** Finds the child views and applies the attributes to them. */
    public void setupViews() {
        // The inflated content must hold views with these four ids; each is used right away, so an
        // absent one fails here.
        textView = (UltraTextView) findViewById(R.id.text_expandable_text);

        expandCollapseText = (TextView) findViewById(R.id.text_expand_collapse);
        expandCollapseText.setText(collapsed ? expandText : collapseText);
        expandCollapseText.setOnClickListener(this);

        expandCollapseIcon = (ImageView) findViewById(R.id.text_expand_collapse_icon);
        expandCollapseIcon.setImageDrawable(collapsed ? expandDrawable : collapseDrawable);
        expandCollapseIcon.setOnClickListener(this);

        expandCollapseContainer = (ViewGroup) findViewById(R.id.text_expand_collapse_container);
        LayoutParams layoutParams = (LayoutParams) expandCollapseContainer.getLayoutParams();

        // Values 0, 1 and 2 place the toggles at start, center and end; any other value leaves the
        // gravity from XML.
        switch (collapseExpandGravity) {
            case 0:
                layoutParams.gravity = Gravity.START;
                break;
            case 1:
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 2:
                layoutParams.gravity = Gravity.END;
                break;
        }

        textView.setTextColor(contentTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        textView.setBackground(contentBackground);

        expandCollapseText.setTextColor(collapseExpandTextColor);
        expandCollapseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, collapseExpandTextSize);

        textView.setTextIsSelectable(textSelectable);
        // A value of 0 keeps the text view's own line spacing.
        if (lineSpacing != 0)
            textView.setLineSpacing(lineSpacing, 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children get no touches while an animation runs.
        return animating;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without new text to measure, or while hidden, measure normally.
        if (!needMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Cleared before measuring, so only the first pass after setText or setExpand does the
        // two-step measurement.
        needMeasure = false;
        // Measure initial text view height. If it is less than max lines, then nothing more to do here.
        expandCollapseText.setVisibility(GONE);
        expandCollapseIcon.setVisibility(GONE);
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text within the limit keeps the toggles hidden and leaves fullHeight unchanged.
        if (textView.getLineCount() <= maxCollapsedLines) {
            return;
        }
        // Bottom of the last line plus the top and bottom compound padding. Example: 12 lines of
        // 40 px and padding of 10 on each side give 480 + 20 = 500.
        int textPaddingHeight = textView.getLayout().getLineTop(textView.getLineCount()) + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        fullHeight = textPaddingHeight;
        // Re-measure based on the current state.
        if (collapsed) {
            textView.setMaxLines(maxCollapsedLines);
        }
        expandCollapseText.setVisibility(View.VISIBLE);
        expandCollapseIcon.setVisibility(VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Cache the re-measured height for the collapsed state.
        if (collapsed) {
            // Posted, so the ExpandHeightUpdater runs later on the UI thread, after this measure
            // pass.
            textView.post(new ExpandHeightUpdater(this));
            expandedHeight = getMeasuredHeight();
        }
    }
    
    public void setExpand(boolean expand) {
        collapsed = !expand;
        needMeasure = true;
        clearAnimation();
        expandCollapseText.setText(collapsed ? expandText : collapseText);
        expandCollapseIcon.setImageDrawable(collapsed ? expandDrawable : collapseDrawable);
        // Like setText, this needs the child views from inflation and layout params from a parent.
        // The height goes back to WRAP_CONTENT because an animation leaves a fixed pixel height.
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    public void setLineSpacing(float spacing) {
        lineSpacing = spacing;
        // Before inflation only the field is stored; setupViews applies it later.
        if (textView != null)
            textView.setLineSpacing(lineSpacing, 1);
    }

    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        expandListener = listener;
    }

    @Override
    public void setOrientation(int orientation) {
        // Any request for HORIZONTAL throws, so the layout stays vertical.
        if (orientation == HORIZONTAL) {
            throw new IllegalArgumentException("ExpandableTextView only supports " +
                    "Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    public void setText(@Nullable CharSequence text) {
        needMeasure = true;
        textView.setText(text);
        // Always force collapsed when text is changed.
        collapsed = true;
        // Null or empty text hides the whole layout.
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        clearAnimation();
        expandCollapseText.setText(collapsed ? expandText : collapseText);
        expandCollapseIcon.setImageDrawable(collapsed ? expandDrawable : collapseDrawable);
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    public interface OnExpandStateChangeListener {
        /**
         * Called when the expand/collapse animation has been finished
         *
         * @param textView - TextView being expanded/collapsed
         * @param isExpanded - true if the TextView has been expanded
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    public final class ExpandAnimation extends Animation {
        public final int startHeight;
        public final int endHeight;
        public final View target;

        public ExpandAnimation(View view, int startHeight, int endHeight) {
            this.target = view;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation spareTransformation) {
            // Linear step between the two heights: a start of 300 and an end of 700 give 500 at
            // 0.5.
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            textView.setMaxHeight(newHeight - heightOffset);
            // Alpha rises from animAlphaStart to 1 over the animation; a start of exactly 1 skips
            // the alpha update.
            if (Float.compare(animAlphaStart, 1.0f) != 0) {
                textView.setAlpha(animAlphaStart + (interpolatedTime * (1.0f - animAlphaStart)));
            }
            target.getLayoutParams().height = newHeight;
            target.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            // Tells the framework that this animation changes the view's bounds on each frame.
            return true;
        }
    }
}
