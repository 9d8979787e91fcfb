/*
 * Holds typed references to the color sub-panel's views, arranged as three parallel groups for
 * fill, stroke and text. Each group has a container, a list wrapper, a tick seek bar and two text
 * views. The input panel binding reaches this class by calling bind on its clColor view, and the
 * inflate overloads can also build the layout on its own. bind checks each required id in turn and
 * throws naming the first one absent, so an instance never holds a null field.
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
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.R;

public final class MediaFragInputPanelColorBinding implements ViewBinding {
    /**
     * The cast in bind fixes this as a ConstraintLayout; a root of another class fails there with
     * a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Fields come in fill, stroke and text triples. Adding a fourth group needs a field, a
     * constructor parameter, a lookup in bind and an argument in its return call, all in matching
     * positions.
     */
    @NonNull
    public final ConstraintLayout clFill;

    @NonNull
    public final ConstraintLayout clStroke;

    @NonNull
    public final ConstraintLayout clText;

    @NonNull
    public final RecyclerViewWrapper rvFill;

    @NonNull
    public final RecyclerViewWrapper rvStroke;

    @NonNull
    public final RecyclerViewWrapper rvText;

    @NonNull
    public final TickSeekBar seekBarFill;

    @NonNull
    public final TickSeekBar seekBarStroke;

    @NonNull
    public final TickSeekBar seekBarText;

    @NonNull
    public final TextView tvFill;

    @NonNull
    public final TextView tvFillTips;

    @NonNull
    public final TextView tvStroke;

    @NonNull
    public final TextView tvStrokeTips;

    @NonNull
    public final TextView tvText;

    @NonNull
    public final TextView tvTextTips;

    /**
     * Private so instances come only from bind, after every argument has been found. Parameter
     * order must match the argument list in bind's return: neighbors such as clFill, clStroke and
     * clText share a type, so a swap would still compile.
     */
    private MediaFragInputPanelColorBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clFill,
                                            @NonNull ConstraintLayout clStroke, @NonNull ConstraintLayout clText,
                                            @NonNull RecyclerViewWrapper rvFill, @NonNull RecyclerViewWrapper rvStroke,
                                            @NonNull RecyclerViewWrapper rvText, @NonNull TickSeekBar seekBarFill,
                                            @NonNull TickSeekBar seekBarStroke, @NonNull TickSeekBar seekBarText,
                                            @NonNull TextView tvFill, @NonNull TextView tvFillTips,
                                            @NonNull TextView tvStroke, @NonNull TextView tvStrokeTips,
                                            @NonNull TextView tvText, @NonNull TextView tvTextTips) {
        this.rootView = rootView;
        this.clFill = clFill;
        this.clStroke = clStroke;
        this.clText = clText;
        this.rvFill = rvFill;
        this.rvStroke = rvStroke;
        this.rvText = rvText;
        this.seekBarFill = seekBarFill;
        this.seekBarStroke = seekBarStroke;
        this.seekBarText = seekBarText;
        this.tvFill = tvFill;
        this.tvFillTips = tvFillTips;
        this.tvStroke = tvStroke;
        this.tvStrokeTips = tvStrokeTips;
        this.tvText = tvText;
        this.tvTextTips = tvTextTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaFragInputPanelColorBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFragInputPanelColorBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed even when attaching, because true would make the inflater return the
        // parent and bind would then search from the parent rather than this layout's root. The
        // parent still supplies layout params.
        View root = inflater.inflate(R.layout.media_frag_input_panel_color, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaFragInputPanelColorBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so that, after a break, it names the missing view for the
        // message below.
        int id;
        // A failed lookup breaks out to the throw; the return at the end is the only other way
        // out.
        missingId: {
            // Lookups run in field order, so when several views are absent the error names the
            // first in that order. For example, with both rvText and tvFill gone, the message
            // reports rvText.
            id = R.id.clFill;
            ConstraintLayout clFill = rootView.findViewById(id);
            if (clFill == null) {
                break missingId;
            }

            id = R.id.clStroke;
            ConstraintLayout clStroke = rootView.findViewById(id);
            if (clStroke == null) {
                break missingId;
            }

            id = R.id.clText;
            ConstraintLayout clText = rootView.findViewById(id);
            if (clText == null) {
                break missingId;
            }

            id = R.id.rvFill;
            RecyclerViewWrapper rvFill = rootView.findViewById(id);
            if (rvFill == null) {
                break missingId;
            }

            id = R.id.rvStroke;
            RecyclerViewWrapper rvStroke = rootView.findViewById(id);
            if (rvStroke == null) {
                break missingId;
            }

            id = R.id.rvText;
            RecyclerViewWrapper rvText = rootView.findViewById(id);
            if (rvText == null) {
                break missingId;
            }

            id = R.id.seekBarFill;
            TickSeekBar seekBarFill = rootView.findViewById(id);
            if (seekBarFill == null) {
                break missingId;
            }

            id = R.id.seekBarStroke;
            TickSeekBar seekBarStroke = rootView.findViewById(id);
            if (seekBarStroke == null) {
                break missingId;
            }

            id = R.id.seekBarText;
            TickSeekBar seekBarText = rootView.findViewById(id);
            if (seekBarText == null) {
                break missingId;
            }

            id = R.id.tvFill;
            TextView tvFill = rootView.findViewById(id);
            if (tvFill == null) {
                break missingId;
            }

            id = R.id.tvFillTips;
            TextView tvFillTips = rootView.findViewById(id);
            if (tvFillTips == null) {
                break missingId;
            }

            id = R.id.tvStroke;
            TextView tvStroke = rootView.findViewById(id);
            if (tvStroke == null) {
                break missingId;
            }

            id = R.id.tvStrokeTips;
            TextView tvStrokeTips = rootView.findViewById(id);
            if (tvStrokeTips == null) {
                break missingId;
            }

            id = R.id.tvText;
            TextView tvText = rootView.findViewById(id);
            if (tvText == null) {
                break missingId;
            }

            id = R.id.tvTextTips;
            TextView tvTextTips = rootView.findViewById(id);
            if (tvTextTips == null) {
                break missingId;
            }

            // The root itself is not looked up by id; it is the view passed in, cast to the panel
            // root type.
            return new MediaFragInputPanelColorBinding((ConstraintLayout) rootView, clFill, clStroke, clText, rvFill,
                    rvStroke, rvText, seekBarFill, seekBarStroke, seekBarText, tvFill, tvFillTips, tvStroke,
                    tvStrokeTips, tvText, tvTextTips);
        }
        // Resolves the id left by the failed lookup to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
