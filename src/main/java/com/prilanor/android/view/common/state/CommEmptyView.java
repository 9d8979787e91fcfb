/*
 * Empty-state view: a LinearLayout that inflates its own layout into itself and exposes the icon
 * and text views found there, so callers can set the picture and message.
 */
package com.prilanor.android.view.common.state;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilanor.android.view.common.R;

public class CommEmptyView extends LinearLayout {

    public ImageView ivEmpty;
    public TextView tvEmpty;

    public CommEmptyView(Context context) {
        super(context, null, 0);
        // Inflation must come before the lookups below, since both views exist only inside the
        // inflated layout.
        inflate(getContext(), R.layout.comm_empty_view_layout,this);
        ivEmpty = findViewById(R.id.iv_comm_empty_view_icon);
        tvEmpty = findViewById(R.id.tv_comm_empty_view_content);
    }

    public ImageView getIvEmpty() {
        return ivEmpty;
    }

    public TextView getTvEmpty() {
        return tvEmpty;
    }
}
