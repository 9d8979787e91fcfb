/*
 * Binds the fragment_filter_result layout: a ConstraintLayout root with one
 * DpDragRefreshRecyclerView child. In the search list layouts the list is the root itself, but
 * here it has to be found by ID. Both inflate overloads end in bind. bind looks up rvData and
 * returns the holder, or throws with the missing ID's name if the layout lacks that view.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.selvinor.SelneLio.R;

public final class FragmentFilterResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DpDragRefreshRecyclerView rvData;

    private FragmentFilterResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull DpDragRefreshRecyclerView rvData) {
        this.rootView = rootView;
        this.rvData = rvData;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFilterResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFilterResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching during inflation returns the layout root for bind. When attachToParent is
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.fragment_filter_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFilterResultBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup the labeled block has one exit, but id still carries R.id.rvData
        // into the error path below so the message names it.
        missingId: {
            id = R.id.rvData;
            DpDragRefreshRecyclerView rvData = rootView.findViewById(id);
            if (rvData == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException unless the view passed to bind is a
            // ConstraintLayout.
            return new FragmentFilterResultBinding((ConstraintLayout) rootView, rvData);
        }
        // The message is built from the resource name of the missing ID, read through rootView's
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
