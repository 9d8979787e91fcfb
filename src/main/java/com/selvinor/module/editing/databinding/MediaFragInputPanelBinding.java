/*
 * Holds typed references to every view the input panel layout must contain, so callers reach them
 * as fields instead of repeated lookups. Instances come only from the static methods: either
 * inflate overload builds the layout and hands its root to bind, while bind accepts a root that
 * already exists. bind looks up each required id in a fixed order and binds the color and
 * typesetting sub-panels through their own binding classes. It throws on the first id it cannot
 * find, so a returned instance has every field set.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.selvinor.SelneLio.module.guide.GuideDotIndicator;
import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.selvinor.module.editing.R;

import selnelio.medialib.media.widget.EnterEditText;

public final class MediaFragInputPanelBinding implements ViewBinding {
    /**
     * Root of the panel. bind casts the view it is given to this type, so a root of any other
     * class fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckImageView civClear;

    /**
     * A nested binding rather than a raw view, so the color sub-panel's own children are reached
     * through this object's fields.
     */
    @NonNull
    public final MediaFragInputPanelColorBinding clColor;

    @NonNull
    public final MediaFragInputPanelTypesettingBinding clTypeSetting;

    @NonNull
    public final EnterEditText etInput;

    @NonNull
    public final FrameLayout flFont;

    @NonNull
    public final FrameLayout flMenu;

    @NonNull
    public final FrameLayout flStyle;

    @NonNull
    public final GuideDotIndicator indicatorFont;

    @NonNull
    public final GuideDotIndicator indicatorStyle;

    @NonNull
    public final PagerSlidingTabStrip tabMenu;

    @NonNull
    public final TextView tvDone;

    @NonNull
    public final TextView tvWordCount;

    @NonNull
    public final View vLine;

    @NonNull
    public final ViewPager vpFont;

    @NonNull
    public final ViewPager vpStyle;

    /**
     * Private so that every instance comes from bind, which has already checked each argument for
     * null.
     */
    private MediaFragInputPanelBinding(@NonNull ConstraintLayout rootView, @NonNull CheckImageView civClear,
                                       @NonNull MediaFragInputPanelColorBinding clColor,
                                       @NonNull MediaFragInputPanelTypesettingBinding clTypeSetting,
                                       @NonNull EnterEditText etInput, @NonNull FrameLayout flFont,
                                       @NonNull FrameLayout flMenu, @NonNull FrameLayout flStyle,
                                       @NonNull GuideDotIndicator indicatorFont, @NonNull GuideDotIndicator indicatorStyle,
                                       @NonNull PagerSlidingTabStrip tabMenu, @NonNull TextView tvDone,
                                       @NonNull TextView tvWordCount, @NonNull View vLine, @NonNull ViewPager vpFont,
                                       @NonNull ViewPager vpStyle) {
        this.rootView = rootView;
        this.civClear = civClear;
        this.clColor = clColor;
        this.clTypeSetting = clTypeSetting;
        this.etInput = etInput;
        this.flFont = flFont;
        this.flMenu = flMenu;
        this.flStyle = flStyle;
        this.indicatorFont = indicatorFont;
        this.indicatorStyle = indicatorStyle;
        this.tabMenu = tabMenu;
        this.tvDone = tvDone;
        this.tvWordCount = tvWordCount;
        this.vLine = vLine;
        this.vpFont = vpFont;
        this.vpStyle = vpStyle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaFragInputPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFragInputPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Passes false even when attachToParent is true, because with true the inflater would
        // return the parent instead of the panel root and bind would search the wrong view. The
        // parent is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.media_frag_input_panel, parent, false);
        if (attachToParent) {
            // Attaching here needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaFragInputPanelBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so when the block below is left early it still
        // names the view that was not found.
        int id;
        // Every failed lookup breaks out of this labeled block to the throw below; the only other
        // exit is the return at its end.
        missingId: {
            id = R.id.civClear;
            CheckImageView civClear = rootView.findViewById(id);
            if (civClear == null) {
                break missingId;
            }

            id = R.id.clColor;
            View clColor = rootView.findViewById(id);
            if (clColor == null) {
                break missingId;
            }
            // Hands the found container to the color panel's bind, which checks its own children
            // and throws with its own missing id. An error inside the sub-panel therefore surfaces
            // before any later lookup here, such as etInput.
            MediaFragInputPanelColorBinding binding_clColor = MediaFragInputPanelColorBinding.bind(clColor);

            id = R.id.clTypeSetting;
            View clTypeSetting = rootView.findViewById(id);
            if (clTypeSetting == null) {
                break missingId;
            }
            // The typesetting sub-panel is bound the same way, and a failure inside it is reported
            // before etInput and the views after it are checked.
            MediaFragInputPanelTypesettingBinding binding_clTypeSetting = MediaFragInputPanelTypesettingBinding.bind(clTypeSetting);

            id = R.id.etInput;
            EnterEditText etInput = rootView.findViewById(id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.flFont;
            FrameLayout flFont = rootView.findViewById(id);
            if (flFont == null) {
                break missingId;
            }

            id = R.id.flMenu;
            FrameLayout flMenu = rootView.findViewById(id);
            if (flMenu == null) {
                break missingId;
            }

            id = R.id.flStyle;
            FrameLayout flStyle = rootView.findViewById(id);
            if (flStyle == null) {
                break missingId;
            }

            id = R.id.indicatorFont;
            GuideDotIndicator indicatorFont = rootView.findViewById(id);
            if (indicatorFont == null) {
                break missingId;
            }

            id = R.id.indicatorStyle;
            GuideDotIndicator indicatorStyle = rootView.findViewById(id);
            if (indicatorStyle == null) {
                break missingId;
            }

            id = R.id.tabMenu;
            PagerSlidingTabStrip tabMenu = rootView.findViewById(id);
            if (tabMenu == null) {
                break missingId;
            }

            id = R.id.tvDone;
            TextView tvDone = rootView.findViewById(id);
            if (tvDone == null) {
                break missingId;
            }

            id = R.id.tvWordCount;
            TextView tvWordCount = rootView.findViewById(id);
            if (tvWordCount == null) {
                break missingId;
            }

            id = R.id.vLine;
            View vLine = rootView.findViewById(id);
            if (vLine == null) {
                break missingId;
            }

            id = R.id.vpFont;
            ViewPager vpFont = rootView.findViewById(id);
            if (vpFont == null) {
                break missingId;
            }

            id = R.id.vpStyle;
            ViewPager vpStyle = rootView.findViewById(id);
            if (vpStyle == null) {
                break missingId;
            }

            // Reaching this point means every lookup above succeeded. The cast assumes the
            // layout's root is a ConstraintLayout.
            return new MediaFragInputPanelBinding((ConstraintLayout) rootView, civClear, binding_clColor,
                    binding_clTypeSetting, etInput, flFont, flMenu, flStyle, indicatorFont, indicatorStyle, tabMenu,
                    tvDone, tvWordCount, vLine, vpFont, vpStyle);
        }
        // Converts the id left by the failed lookup into its resource name. For example, if
        // etInput is absent, id still equals R.id.etInput here, and the message ends with that
        // view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
