/*
 * Binds the item_tpl_search_hot layout, which has a SuperLinearLayout root holding a separate
 * LinearLayout with id llSearchHot. inflate loads the layout and passes the root to bind. bind
 * returns a binding holding both views or throws a NullPointerException naming the missing id.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperLinearLayout;
import com.selvinor.SelneLio.R;

public final class ItemTplSearchHotBinding implements ViewBinding {
    /**
     * The outer container, distinct from llSearchHot, which is a child found by id inside it.
     */
    @NonNull
    private final SuperLinearLayout rootView;

    @NonNull
    public final LinearLayout llSearchHot;

    private ItemTplSearchHotBinding(@NonNull SuperLinearLayout rootView,
            @NonNull LinearLayout llSearchHot) {
        this.rootView = rootView;
        this.llSearchHot = llSearchHot;
    }

    @Override
    @NonNull
    public SuperLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTplSearchHotBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so nothing is attached and the caller places getRoot()
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTplSearchHotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params here; the root is attached by the
        // addView below and only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_tpl_search_hot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTplSearchHotBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The id is camelCase in the layout (R.id.llSearchHot), unlike the snake_case ids used
            // by the other item_tpl bindings. A failed lookup breaks out with this id kept for the
            // error message.
            id = R.id.llSearchHot;
            LinearLayout llSearchHot = rootView.findViewById(id);
            if (llSearchHot == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a SuperLinearLayout.
            return new ItemTplSearchHotBinding((SuperLinearLayout) rootView, llSearchHot);
        }
        // Only reached when llSearchHot is missing; the resource name makes the exception message
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
