package com.selvinor.SelneLio.common.widget.tag;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.prilanor.android.module.common.R;

/**
 * Simple little view that can display a single tag label
 */
@Deprecated
public class TagView extends AppCompatTextView {

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so it replaces any background given in XML attributes.
        setBackgroundResource(R.drawable.ui_tag_corner);
    }
}
