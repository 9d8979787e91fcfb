/*
 * Binds the item_tpl_date layout, whose root is itself a single TextView, so bind needs no child
 * lookup. It casts the given view and stores that one object both as the root and as tvTplDate.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

public final class ItemTplDateBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Always the same object as rootView, so getRoot() and tvTplDate can be used interchangeably.
     */
    @NonNull
    public final TextView tvTplDate;

    private ItemTplDateBinding(@NonNull TextView rootView, @NonNull TextView tvTplDate) {
        this.rootView = rootView;
        this.tvTplDate = tvTplDate;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTplDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTplDateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_tpl_date, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTplDateBinding bind(@NonNull View rootView) {
        // Without this check a null rootView would pass both casts and yield a binding whose
        // fields are null; here it fails at once with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view handed in is not a TextView, for example a root
        // from some other layout.
        TextView tvTplDate = (TextView) rootView;

        return new ItemTplDateBinding((TextView) rootView, tvTplDate);
    }
}
