/*
 * Gives typed access to three child views of the item_tpl_album_multi_select layout, whose root is
 * a ConstraintLayout. Both inflate variants build the view tree and hand its root to bind. bind
 * finds each child by ID and returns a binding only when all three exist; otherwise it throws with
 * the name of the first missing ID.
 */
package com.selvinor.module.tpl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.module.tpl.R;

public final class ItemTplAlbumMultiSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView txtDuration;

    private ItemTplAlbumMultiSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnClose, @NonNull ImageView icon, @NonNull TextView txtDuration) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.icon = icon;
        this.txtDuration = txtDuration;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTplAlbumMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTplAlbumMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for it, while attachToRoot false
        // makes inflate return the new root instead of parent. Attaching is then done by hand, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_tpl_album_multi_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTplAlbumMultiSelectBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so a break leaves id on the first missing view. If
        // btnClose and icon resolve but txtDuration does not, the message names txtDuration.
        missingId: {
            id = R.id.btnClose;
            ImageView btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.txtDuration;
            TextView txtDuration = rootView.findViewById(id);
            if (txtDuration == null) {
                break missingId;
            }

            // The cast assumes the root passed to bind is a ConstraintLayout; a root of any other
            // class fails here with a ClassCastException.
            return new ItemTplAlbumMultiSelectBinding((ConstraintLayout) rootView, btnClose, icon,
                    txtDuration);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
