/*
 * Compound view that inflates a layout whose first child is an ExpandableLayout, applies this
 * view's XML attributes to it and registers itself as the callback of its text view; that layout's
 * views are set up once inflation finishes.
 */
package com.prilanor.android.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.view.inflate.BlockInflater;

public class ExpandableTextView extends FrameLayout implements
        UltraTextView.Callback {
    public ExpandableLayout expandableLayout;
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BlockInflater.inflateBlock(getClass().getSimpleName(), context, R.layout.text_expandable, this, true);
        expandableLayout = (ExpandableLayout) getChildAt(0);
        expandableLayout.initAttrs(attrs);
        expandableLayout.getTextView().callback = this;
    }
    
    public ExpandableLayout getTextView() {
        return expandableLayout;
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        expandableLayout.setupViews();
    }
}
