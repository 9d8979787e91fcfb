/*
 * Holds the style panel's two required children, a dot indicator and a view pager, under a
 * FrameLayout root. inflate builds the layout and passes its root to bind. bind looks up both ids
 * in order and throws naming the first one absent, so a returned instance has both fields set.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.selvinor.SelneLio.module.guide.GuideDotIndicator;
import com.selvinor.module.editing.R;

public final class MediaFragInputPanelStyleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final GuideDotIndicator dotIndicator;

    @NonNull
    public final ViewPager vpStyle;

    /**
     * Private so that instances come only from bind, after both views are found.
     */
    private MediaFragInputPanelStyleBinding(@NonNull FrameLayout rootView, @NonNull GuideDotIndicator dotIndicator,
                                            @NonNull ViewPager vpStyle) {
        this.rootView = rootView;
        this.dotIndicator = dotIndicator;
        this.vpStyle = vpStyle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaFragInputPanelStyleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFragInputPanelStyleBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false because true would make the inflater return the parent and bind would
        // search from it. Attaching happens through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.media_frag_input_panel_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaFragInputPanelStyleBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup, so after a break it names the view that was missing.
        // If only vpStyle is absent, the message names vpStyle.
        int id;
        missingId: {
            id = R.id.dotIndicator;
            GuideDotIndicator dotIndicator = rootView.findViewById(id);
            if (dotIndicator == null) {
                break missingId;
            }

            id = R.id.vpStyle;
            ViewPager vpStyle = rootView.findViewById(id);
            if (vpStyle == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout.
            return new MediaFragInputPanelStyleBinding((FrameLayout) rootView, dotIndicator, vpStyle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
