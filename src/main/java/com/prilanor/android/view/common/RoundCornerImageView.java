package com.prilanor.android.view.common;

import android.content.Context;
import android.util.AttributeSet;

import com.prilanor.android.pager.RoundImageView;

/**
 * The name the layouts (act_about_app, list_item_face_tpl) use for the rounded-corner image view.
 * All drawing and the RoundCornerImageView styleable attributes are handled by RoundImageView.
 */
public class RoundCornerImageView extends RoundImageView {

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
