/*
 * Shows text cut to maxCollapsedLines lines, with a toggle row that switches to the full text.
 * setContent or setContentWithMethod stores the text, trims it when maxViewHeight is set, and
 * posts updateContent. updateContent lays the full text out in contentView, decides whether the
 * toggle is needed, builds collapsedContent for tempView, and records the collapsed and expanded
 * heights. setExpanded then swaps texts, icon, label and heights, but only once updateContent has
 * made the toggle row visible. A long press vibrates and copies the full text.
 */
package com.selvinor.SelneLio.module.template.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvinor.SelneLio.R;

import app.util.strings.MessageFormatter;
import app.handler.KeyboardUtils;
import app.video.detail.callback.DetailExpandListener;
import app.video.detail.callback.DetailExpandStateListener;
import template.expand.ExpandLongClickListener;
import template.expand.ExpandTextLongClickListener;
import template.expand.ExpandToggleClickListener;

import java.util.Objects;

public class ExpandTextView extends FrameLayout {
    public int maxCollapsedLines; // 最大折叠行数
    public int animDuration; // 动画时长
    /**
     * -1 means no limit; setContentWithMethod only trims content when this is above zero.
     */
    public int maxViewHeight;
    public Drawable expandDrawable;
    public Drawable collapseDrawable;
    public Drawable contentBackground;
    public String expandText;
    public String collapseText;
    /**
     * The full text. updateContent may append a newline to it, and setContentWithMethod may store
     * an ellipsized copy instead of the caller's text.
     */
    public CharSequence content;
    /**
     * Null until updateContent first takes its collapsing branch; when a later text fits, the old
     * value is kept.
     */
    public CharSequence collapsedContent;
    /**
     * Set by measureViewHeight at the end of updateContent; setExpanded assigns one of the two
     * heights to the layout params.
     */
    public int collapsedHeight;
    public int expandedHeight;
    public boolean expanded;
    public int contentTextColor = 0xFF000000;
    public int collapseExpandTextColor = 0xFF000000;
    public int contentTextSize = 42;
    public int collapseExpandTextSize = 42;
    public OnExpandStateChangeListener expandStateListener;
    public OnExpandProgressListener expandProgressListener;
    public OnCopyExpandListener copyListener;
    public ViewGroup layoutRoot;
    public TextView contentView;
    public LinearLayout expandLayout;
    public ImageView expandIcon;
    public TextView expandTextView;
    public TextPaint paint;
    /**
     * Displays collapsedContent while contentView stays invisible but still laid out with the full
     * text.
     */
    public TextView tempView;
    public MovementMethod movementMethod;

    public ExpandTextView(Context context, AttributeSet set) {
        super(context, set, 0);
        maxViewHeight = -1;
        this.expanded = false;
        TypedArray ta = context.obtainStyledAttributes(set, R.styleable.ExpandTextView);
        this.maxCollapsedLines = ta.getInt(R.styleable.ExpandTextView_maxCollapsedLines, 2);
        this.animDuration = ta.getInt(R.styleable.ExpandTextView_animDuration, 200);
        this.expandDrawable = ta.getDrawable(R.styleable.ExpandTextView_expandDrawable);
        this.collapseDrawable = ta.getDrawable(R.styleable.ExpandTextView_collapseDrawable);
        this.contentBackground = ta.getDrawable(R.styleable.ExpandTextView_contentBackground);
        this.expandText = ta.getString(R.styleable.ExpandTextView_expandText);
        this.collapseText = ta.getString(R.styleable.ExpandTextView_collapseText);
        if (this.expandDrawable == null) {
            this.expandDrawable = getThemedDrawable(getContext(), com.prilanor.android.text.R.mipmap.text_expand);
        }
        if (this.collapseDrawable == null) {
            this.collapseDrawable = getThemedDrawable(getContext(), com.prilanor.android.text.R.mipmap.text_collapse);
        }
        if (this.contentBackground == null) {
            this.contentBackground = getThemedDrawable(getContext(), com.prilanor.android.text.R.drawable.view_white_gray_bg);
        }
        if (TextUtils.isEmpty(this.expandText)) {
            this.expandText = context.getApplicationContext().getResources().getString(R.string.text_detail_text_expand);
        }
        if (TextUtils.isEmpty(this.collapseText)) {
            this.collapseText = context.getApplicationContext().getResources().getString(R.string.text_detail_text_collapse);
        }
        // Each read uses the field's current value as its default, so the initializers above apply
        // when the attribute is absent.
        this.contentTextColor = ta.getColor(R.styleable.ExpandTextView_contentTextColor, this.contentTextColor);
        this.contentTextSize = ta.getDimensionPixelSize(R.styleable.ExpandTextView_contentTextSize, this.contentTextSize);
        this.collapseExpandTextColor = ta.getColor(R.styleable.ExpandTextView_collapseExpandTextColor, this.collapseExpandTextColor);
        this.collapseExpandTextSize = ta.getDimensionPixelSize(R.styleable.ExpandTextView_collapseExpandTextSize, this.collapseExpandTextSize);
        ta.recycle();
        // Inflating with this as parent attaches the layout's children here, so the findViewById
        // calls below must come after it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_expand_tv_layout, this);
        this.layoutRoot = (ViewGroup) findViewById(R.id.layout_root);
        this.contentView = (TextView) findViewById(R.id.tv_content);
        this.tempView = (TextView) findViewById(R.id.tv_temp);
        this.expandLayout = (LinearLayout) findViewById(R.id.ll_expand);
        this.expandIcon = (ImageView) findViewById(R.id.iv_expand);
        this.expandTextView = (TextView) findViewById(R.id.tv_expand);
        this.contentView.setTextColor(this.contentTextColor);
        // Every size here, including the default 42, is in raw pixels, not sp.
        this.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.contentTextSize);
        this.tempView.setTextColor(this.contentTextColor);
        this.tempView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.contentTextSize);
        this.expandTextView.setTextColor(this.collapseExpandTextColor);
        this.expandTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.collapseExpandTextSize);
        this.expandTextView.setText(this.expandText);
        this.expandIcon.setImageDrawable(this.expandDrawable);
        this.paint = this.contentView.getPaint();
        // The view's own background is cleared so it is not drawn twice, then handed to tempView,
        // with a separate copy for contentView.
        Drawable bg = getBackground();
        setBackground(null);
        this.tempView.setBackground(bg);
        // Without a constant state nothing can be copied, and contentView gets no background;
        // mutate keeps state changes on the copy away from tempView's drawable.
        this.contentView.setBackground(bg != null && bg.getConstantState() != null ? bg.getConstantState().newDrawable().mutate() : null);
        this.tempView.setOnLongClickListener(new ExpandTextLongClickListener(this));
        this.contentView.setOnLongClickListener(new ExpandLongClickListener(this));
        this.expandLayout.setOnClickListener(new ExpandToggleClickListener(this));
    }

    @TargetApi(21)
    public static Drawable getThemedDrawable(@NonNull Context context, @DrawableRes int id) {
        return context.getResources().getDrawable(id, context.getTheme());
    }

    /**
     * Pixel width of contentView's last laid-out line, or 0 when it has no lines; updateContent
     * compares it with textLen.
     */
    private float getContentLastLineWidth() {
        Layout layout = this.contentView.getLayout();
        int lineCount = this.contentView.getLineCount();
        if (lineCount >= 1) {
            return layout.getLineWidth(lineCount - 1);
        }
        return 0.0f;
    }

    /**
     * Maps line numbers to character offsets through contentView's current layout and cuts that
     * range from content, so contentView must be showing content. A negative start, a start past
     * the end, or an end at or beyond the line count gives an empty string; (0, 0) gives the first
     * line with any trailing newline.
     */
    public final CharSequence getContentSubSequence(int startLine, int endLine) {
        Layout layout = this.contentView.getLayout();
        int lineCount = this.contentView.getLineCount();
        return (startLine < 0 || startLine > endLine || endLine >= lineCount) ? "" : this.content.subSequence(layout.getLineStart(startLine), layout.getLineEnd(endLine));
    }

    /**
     * Text height is the top of the line after the last one; with no layout it estimates
     * maxCollapsedLines lines plus 10 pixels, e.g. 2 lines of 50 give 110. Top and bottom compound
     * padding are added.
     */
    public final int measureViewHeight(@NonNull TextView textView) {
        Layout layout = textView.getLayout();
        int textHeight = layout != null ? layout.getLineTop(textView.getLineCount()) : (this.maxCollapsedLines * textView.getLineHeight()) + 10;
        return textView.getCompoundPaddingTop() + textHeight + textView.getCompoundPaddingBottom();
    }

    public void updateContent() {
        // Worked case: width 1000, maxCollapsedLines 2 and a toggle row 185 wide give exLen 200,
        // viewLen 2000 and textLen 800. The text stays uncollapsed only if its single-line width
        // is at most 1800 and it wraps into at most 2 lines.
        float width = getWidth();
        float contentLen = this.paint.measureText(this.content.toString());
        // AT_MOST specs let the toggle row report its own width even while it is GONE from an
        // earlier call.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
        this.expandLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        float exLen = (float) (this.expandLayout.getMeasuredWidth() + 15);
        float viewLen = (float) (width * this.maxCollapsedLines);
        float textLen = ((float) width) - exLen;
        // contentView gets the full text first because getContentSubSequence and the line count
        // checks below read its layout.
        this.contentView.setMovementMethod(this.movementMethod);
        this.contentView.setOnTouchListener(this.contentTouchListener);
        this.contentView.setText(this.content);
        if (contentLen <= viewLen - exLen && this.contentView.getLineCount() <= this.maxCollapsedLines) {
            this.expandLayout.setVisibility(View.GONE);
            this.tempView.setVisibility(View.GONE);
            this.contentView.setVisibility(View.VISIBLE);
            this.tempView.setText(this.content);
        } else {
            this.expandLayout.setVisibility(View.VISIBLE);
            CharSequence tempText = getContentSubSequence(0, this.maxCollapsedLines - 2);
            CharSequence lastText = getContentSubSequence(this.maxCollapsedLines - 1, this.maxCollapsedLines - 1);
            // A trailing newline is dropped before ellipsizing, and the last line is cut to
            // textLen so the toggle row's width stays free beside it.
            CharSequence truncateText = TextUtils.ellipsize(lastText.toString().endsWith("\n") ? lastText.subSequence(0, lastText.length() - 1) : lastText, this.paint, textLen, TextUtils.TruncateAt.END);
            // A SpannableStringBuilder is appended to in place and a SpannableString is copied
            // into a new builder, both keeping spans; other text is joined as plain strings, which
            // drops spans.
            if (tempText instanceof SpannableStringBuilder) {
                this.collapsedContent = ((SpannableStringBuilder) tempText).append(truncateText);
            } else {
                CharSequence toneText = tempText instanceof SpannableString ? new SpannableStringBuilder(tempText).append(truncateText) : tempText.toString() + truncateText.toString();
                this.collapsedContent = toneText;
            }
            // contentView keeps its layout for measuring while tempView shows
            // the collapsed text.
            this.contentView.setVisibility(View.INVISIBLE);
            // When the full text's last line is wider than textLen, a trailing newline gives the
            // expanded text an extra empty line, and expandedHeight below is measured with it.
            if (getContentLastLineWidth() > textLen) {
                if (this.content instanceof Spanned) {
                    SpannableStringBuilder completeString = new SpannableStringBuilder(this.content);
                    // The argument's length is read after append has run, so the subsequence keeps
                    // the new newline.
                    this.content = completeString.append("\n").subSequence(0, completeString.length());
                } else if (this.content instanceof String) {
                    this.content = MessageFormatter.concatStrings((String) this.content, "\n");
                }
                this.contentView.setText(this.content);
            }
            this.contentView.setMaxLines(Integer.MAX_VALUE);
            this.tempView.setVisibility(View.VISIBLE);
            this.tempView.setOnTouchListener(this.contentTouchListener);
            this.tempView.setMovementMethod(this.movementMethod);
            this.tempView.setText(this.collapsedContent);
        }
        this.collapsedHeight = measureViewHeight(this.tempView);
        this.expandedHeight = measureViewHeight(this.contentView);
        ViewGroup.LayoutParams rootParams = this.layoutRoot.getLayoutParams();
        // The view starts collapsed: the root and contentView both take collapsedHeight, while
        // expanded is left as it was.
        rootParams.height = this.collapsedHeight;
        this.contentView.getLayoutParams().height = this.collapsedHeight;
        this.layoutRoot.requestLayout();
    }

    /**
     * Example: maxViewHeight 600 and line height 50 give maxLine 12; with maxCollapsedLines 2 and
     * a width of 900, content is ellipsized to 10800 pixels of single-line width. Nothing is
     * trimmed while contentView's width is 0.
     */
    public void setContentWithMethod(CharSequence mContent, MovementMethod method) {
        this.content = mContent;
        int maxHeight = this.maxViewHeight;
        if (maxHeight > 0) {
            int maxLine = maxHeight / this.contentView.getLineHeight();
            int maxLines = this.maxCollapsedLines;
            if (maxLine > maxLines && this.contentView.getWidth() > 0) {
                this.content = TextUtils.ellipsize(mContent, this.paint, (float) (maxLine * this.contentView.getWidth()), TextUtils.TruncateAt.END);
            }
        }
        this.movementMethod = method;
        // updateContent reads getWidth() and text layouts, which are 0 or null before layout, so
        // it is posted to run later from the UI message queue.
        this.layoutRoot.post(this::updateContent);
    }

    public void setContent(CharSequence mContent) {
        setContentWithMethod(mContent, null);
    }

    public void setExpanded(boolean flag) {
        // Does nothing until updateContent has shown the toggle row, since the stored heights and
        // collapsedContent are only built in that case.
        if (this.expandLayout.getVisibility() == View.VISIBLE) {
            this.expanded = flag;
            this.layoutRoot.getLayoutParams().height = flag ? this.expandedHeight : this.collapsedHeight;
            this.contentView.getLayoutParams().height = flag ? this.expandedHeight : this.collapsedHeight;
            if (flag) {
                this.contentView.setText(this.content);
                this.expandIcon.setImageDrawable(this.collapseDrawable);
                this.expandTextView.setText(this.collapseText);
            } else {
                this.contentView.setText(this.collapsedContent);
                this.expandIcon.setImageDrawable(this.expandDrawable);
                this.expandTextView.setText(this.expandText);
            }
            OnExpandStateChangeListener onExpandStateChangeListener = this.expandStateListener;
            if (onExpandStateChangeListener != null) {
                boolean isExpanded = this.expanded;
                // The listener is cast to DetailExpandListener; the holder's expanded background
                // is shown only while expanded, and requireNonNull throws if the holder has none.
                View viewBgExpanded = ((DetailExpandListener) onExpandStateChangeListener).holder.viewBgExpanded;
                Objects.requireNonNull(viewBgExpanded);
                viewBgExpanded.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Throws NullPointerException when no collapsed text has been built yet.
     */
    public String getCollapseContent() {
        return this.collapsedContent.toString();
    }

    public CharSequence getExpandContent() {
        return this.content;
    }

    public void setMaxViewHeight(int maxHeight) {
        this.maxViewHeight = maxHeight;
    }

    public void setOnCopyExpandListener(@Nullable OnCopyExpandListener listener) {
        this.copyListener = listener;
    }

    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        this.expandStateListener = listener;
    }

    public void setOnExpandProgressListener(@Nullable OnExpandProgressListener listener) {
        this.expandProgressListener = listener;
    }

    @Override
    public boolean performLongClick() {
        // A null vibrator falls back to FrameLayout's default long click, without copying.
        Vibrator myVibrator = (Vibrator) getContext().getSystemService("vibrator");
        if (myVibrator == null) {
            return super.performLongClick();
        }
        // The pattern waits 50 ms, then vibrates 160 ms; -1 plays it once.
        myVibrator.vibrate(new long[]{50, 160}, -1);
        String content2Copy = this.content.toString();
        if (KeyboardUtils.copyToClipboard(getContext(), content2Copy)) {
            OnCopyExpandListener onCopyExpandListener = this.copyListener;
            // A toast is shown only when copying succeeded and a copy listener is set; that
            // listener is cast to DetailExpandStateListener.
            if (onCopyExpandListener != null) {
                ((DetailExpandStateListener) onCopyExpandListener).holder.component.showToast(getContext().getString(R.string.tpl_detail_copy_template_success));
            }
        }
        // The long click is consumed whether or not the copy succeeded.
        return true;
    }

    /**
     * Used by both contentView and tempView; it forwards touches to movementMethod only when one
     * is set and the text is Spannable, otherwise it returns false so the TextView handles the
     * event.
     */
    public final View.OnTouchListener contentTouchListener = new View.OnTouchListener() {

        @Override // android.view.View.OnTouchListener
        public boolean onTouch(View view, MotionEvent event) {
            if (ExpandTextView.this.movementMethod == null) {
                return false;
            }
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text instanceof Spannable) {
                return ExpandTextView.this.movementMethod.onTouchEvent(textView, (Spannable) text, event);
            }
            return false;
        }
    };

    /**
     * Has no methods; performLongClick casts the stored instance to DetailExpandStateListener.
     */
    public interface OnCopyExpandListener {
    }

    public interface OnExpandProgressListener {
        void onProgress(int progress);
    }

    /**
     * Has no methods; setExpanded casts the stored instance to DetailExpandListener.
     */
    public interface OnExpandStateChangeListener {
    }
}
