/*
 * Wraps the font panel layout, whose root is the only view it exposes. inflate builds the layout
 * and passes its root to bind, which checks it for null and casts it.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.module.editing.R;

public final class MediaFragInputPanelFontBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private so that instances come only from bind.
     */
    private MediaFragInputPanelFontBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaFragInputPanelFontBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFragInputPanelFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Inflates without attaching, because attaching through the inflater would return the
        // parent and bind would then cast the parent instead of this layout's root.
        View root = inflater.inflate(R.layout.media_frag_input_panel_font, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaFragInputPanelFontBinding bind(@NonNull View rootView) {
        // This explicit check turns a null root into a NullPointerException carrying "rootView"
        // before the cast runs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new MediaFragInputPanelFontBinding((ConstraintLayout) rootView);
    }
}
