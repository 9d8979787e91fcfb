/*
 * Binds the sticker pager layout, which has a ConstraintLayout root holding a back button, a
 * header and a container, to typed public fields. inflate builds the tree and defers to bind. bind
 * resolves three ids and casts the root, so a returned instance has all four views present.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.module.editing.R;

public final class MediaFragmentStickerPagerBinding implements ViewBinding {
    /**
     * Shares its object with layoutRoot; both come from the same cast in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final View header;

    /**
     * Taken from the root by a cast, not by an id lookup.
     */
    @NonNull
    public final ConstraintLayout layoutRoot;

    private MediaFragmentStickerPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack, @NonNull FrameLayout container, @NonNull View header, @NonNull ConstraintLayout layoutRoot) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.container = container;
        this.header = header;
        this.layoutRoot = layoutRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaFragmentStickerPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaFragmentStickerPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the inflated root; attaching, when requested, happens on
        // the next lines through addView on a non-null parent.
        View root = inflater.inflate(R.layout.media_fragment_sticker_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaFragmentStickerPagerBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one leaves the block with its id.
        int id;
        // Checked in the order btnBack, container, header, so a layout lacking both container and
        // header reports container.
        missingId: {
            id = R.id.btnBack;
            ImageView btnBack = rootView.findViewById(id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.header;
            View header = rootView.findViewById(id);
            if (header == null) {
                break missingId;
            }

            // The root type is checked only here, after all three lookups, so a
            // non-ConstraintLayout root with every id present still fails with ClassCastException.
            ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

            return new MediaFragmentStickerPagerBinding((ConstraintLayout) rootView, btnBack,
                    container, header, layoutRoot);
        }
        // getResourceName turns the failed id into a readable name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
