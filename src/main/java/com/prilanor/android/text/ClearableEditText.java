/*
 * Text input with a clear button: a RelativeLayout that holds an EditText and an ImageView pinned
 * to its end edge. The icon shows only while the EditText has focus and holds text; the focus
 * listener and ClearTextWatcher keep this in step. Tapping the icon empties the field and then
 * calls the ClearCallback. Styled attributes can cap the length and limit input to letters and
 * digits.
 */
package com.prilanor.android.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.text.RegexInputFilter;

import java.util.regex.Pattern;

public class ClearableEditText extends RelativeLayout implements View
        .OnFocusChangeListener, View.OnClickListener {

    public static final int DEFAULT = 0;

    public EditText editText;
    public ImageView clearIcon;
    public ClearCallback callback;

    public ClearableEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, DEFAULT);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ClearableEditText);
        Drawable clearDrawable = typedArray.getDrawable(R.styleable.ClearableEditText_clearDrawable);
        int maxEms = typedArray.getInteger(R.styleable.ClearableEditText_maxEms, -1);
        boolean filterSpecialChar = typedArray.getBoolean(R.styleable
                .ClearableEditText_inputNumOrLetter, false);
        typedArray.recycle();

        // Both children are built from this view's attrs, so they take on its XML attributes,
        // android:id included; resetting the EditText id avoids a duplicate of the container's id.
        editText = new EditText(context, attrs);
        editText.setId(View.NO_ID);

        clearIcon = new ImageView(context, attrs);
        clearIcon.setId(View.NO_ID);
        // The icon needs a real id because the EditText's START_OF rule refers to it.
        clearIcon.setId(R.id.text_iv_clear);
        clearIcon.setScaleType(ImageView.ScaleType.CENTER);
        if (clearDrawable != null) {
            clearIcon.setImageDrawable(clearDrawable);
        }

        InputFilter regexFilter = null;
        if (filterSpecialChar) {
            // The pattern matches exactly one ASCII letter or digit.
            Pattern pattern = Pattern.compile("^[0-9a-zA-Z]$");
            regexFilter = new RegexInputFilter(pattern);
        }
        // setFilters replaces any filters the EditText built from XML, such as one for
        // android:maxLength; when neither attribute applies, the existing filters stay. maxEms
        // counts characters here, and its default of -1, like 0, sets no cap.
        if (maxEms > 0 && filterSpecialChar) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxEms), regexFilter});
        } else if (maxEms > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxEms)});
        } else if (filterSpecialChar) {
            editText.setFilters(new InputFilter[]{regexFilter});
        }

        LayoutParams clearParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams
                .MATCH_PARENT);
        clearParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        // Added first so its id is in the layout when the EditText is placed to its start, filling
        // the remaining width.
        addView(clearIcon, clearParams);

        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                .MATCH_PARENT);
        editParams.addRule(RelativeLayout.START_OF, clearIcon.getId());
        editText.setGravity(Gravity.CENTER_VERTICAL);
        addView(editText, editParams);

        clearIcon.setVisibility(GONE);
        clearIcon.setOnClickListener(this);
        editText.setOnFocusChangeListener(this);
        editText.addTextChangedListener(new ClearTextWatcher());
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        // Leading and trailing whitespace is dropped, so a field holding only spaces reads as
        // empty.
        return editText.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Emptying the text fires ClearTextWatcher, which hides the icon, before the callback
        // runs.
        editText.setText("");
        if (callback != null) {
            callback.onClear();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            //text not empty
            if (editText.getText().length() > 0) {
                clearIcon.setVisibility(VISIBLE);
            } else {
                clearIcon.setVisibility(GONE);
            }
        } else {
            clearIcon.setVisibility(GONE);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams params = clearIcon.getLayoutParams();
        // The first pass gives the row height. The icon is made that wide, so it is square, with a
        // third of the height as padding on each side, and the second pass applies the new size.
        // Example: height 90 gives width 90 and padding 30, leaving a 30 px image area.
        params.width = getMeasuredHeight();

        int padding = getMeasuredHeight() / 3;
        clearIcon.setPadding(padding, padding, padding, padding);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCallBack(ClearCallback callback) {
        this.callback = callback;
    }

    public void setClearDrawable(@DrawableRes int drawableRes) {
        clearIcon.setImageResource(drawableRes);
    }

    public void setClearDrawable(@NonNull Drawable drawable) {
        clearIcon.setImageDrawable(drawable);
    }

    public interface ClearCallback {
        void onClear();
    }

    public class ClearTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editText.hasFocus()) {
                //text not empty
                if (editText.getText().length() > 0) {
                    clearIcon.setVisibility(VISIBLE);
                } else {
                    clearIcon.setVisibility(GONE);
                }
            } else {
                clearIcon.setVisibility(GONE);
            }
        }
    }
}
