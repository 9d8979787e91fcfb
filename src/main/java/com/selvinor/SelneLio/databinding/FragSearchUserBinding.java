/*
 * Binds the frag_search_user layout, whose root is a DpDragRefreshRecyclerView, to a typed holder.
 * The inflate overloads inflate the layout and call bind. bind treats the root as the rvUser list,
 * so getRoot and rvUser are one object and no child lookup can fail.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.selvinor.SelneLio.R;

public final class FragSearchUserBinding implements ViewBinding {
    @NonNull
    private final DpDragRefreshRecyclerView rootView;

    @NonNull
    public final DpDragRefreshRecyclerView rvUser;

    private FragSearchUserBinding(@NonNull DpDragRefreshRecyclerView rootView,
            @NonNull DpDragRefreshRecyclerView rvUser) {
        this.rootView = rootView;
        this.rvUser = rvUser;
    }

    @Override
    @NonNull
    public DpDragRefreshRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragSearchUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so the inflater returns the layout root for bind. Manual attachment
        // below requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.frag_search_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragSearchUserBinding bind(@NonNull View rootView) {
        // Casting null succeeds silently, so this explicit check keeps a null root from producing
        // a holder with null fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        DpDragRefreshRecyclerView rvUser = (DpDragRefreshRecyclerView) rootView;

        // If the root is another view type, the cast above throws ClassCastException before
        // construction.
        return new FragSearchUserBinding((DpDragRefreshRecyclerView) rootView, rvUser);
    }
}
