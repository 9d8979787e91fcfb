/*
 * Holds typed references to the typesetting sub-panel: a tick seek bar with its text view, and
 * three checkable text views for left, middle and right. The input panel binding reaches this
 * class by passing its clTypeSetting view to bind, and the inflate overloads can also build the
 * layout on their own. bind checks the five ids in order and throws naming the first one absent,
 * so no field of a returned instance is null.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.progressive.tickseek.TickSeekBar;
import com.prilanor.android.view.core.checked.CheckTextView;
import com.selvinor.module.editing.R;

public final class MediaFragInputPanelTypesettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TickSeekBar seekBarDis;

    @NonNull
    public final TextView tvDis;

    @NonNull
    public final CheckTextView tvLeft;

    @NonNull
    public final CheckTextView tvMid;

    @NonNull
    public final CheckTextView tvRight;

    /**
     * Private so instances come only from bind. tvLeft, tvMid and tvRight share a type, so
     * swapping them here or in bind's return would still compile and silently mix them up.
     */
    private MediaFragInputPanelTypesettingBinding(@NonNull ConstraintLayout rootView,
                                                  @NonNull TickSeekBar seekBarDis, @NonNull TextView tvDis,
                                                  @NonNull CheckTextView tvLeft, @NonNull CheckTextView tvMid,
                                                  @NonNull CheckTextView tvRight) {
        this.rootView = rootView;
        this.seekBarDis = seekBarDis;
        this.tvDis = tvDis;
        this.tvLeft = tvLeft;
        this.tvMid = tvMid;
        this.tvRight = tvRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaFragInputPanelTypesettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFragInputPanelTypesettingBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed because true would return the parent and bind would search from it.
        // addView below attaches instead and needs a non-null parent.
        View root = inflater.inflate(R.layout.media_frag_input_panel_typesetting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaFragInputPanelTypesettingBinding bind(@NonNull View rootView) {
        // Holds the id under lookup so the exception below names the view found missing. With
        // tvMid absent, the break leaves R.id.tvMid here.
        int id;
        missingId: {
            id = R.id.seekBarDis;
            TickSeekBar seekBarDis = rootView.findViewById(id);
            if (seekBarDis == null) {
                break missingId;
            }

            id = R.id.tvDis;
            TextView tvDis = rootView.findViewById(id);
            if (tvDis == null) {
                break missingId;
            }

            id = R.id.tvLeft;
            CheckTextView tvLeft = rootView.findViewById(id);
            if (tvLeft == null) {
                break missingId;
            }

            id = R.id.tvMid;
            CheckTextView tvMid = rootView.findViewById(id);
            if (tvMid == null) {
                break missingId;
            }

            id = R.id.tvRight;
            CheckTextView tvRight = rootView.findViewById(id);
            if (tvRight == null) {
                break missingId;
            }

            // Casts the given root to ConstraintLayout, so a root of another class fails here with
            // a ClassCastException.
            return new MediaFragInputPanelTypesettingBinding((ConstraintLayout) rootView, seekBarDis, tvDis, tvLeft,
                    tvMid, tvRight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
