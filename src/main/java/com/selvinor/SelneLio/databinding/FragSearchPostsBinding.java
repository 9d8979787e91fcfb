/*
 * Wraps the frag_search_posts layout, whose root is itself a DpDragRefreshRecyclerView, so bind
 * does no child lookup. The inflate overloads create the view and pass it to bind. bind casts that
 * root and exposes the same object as both getRoot and rvPosts.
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

public final class FragSearchPostsBinding implements ViewBinding {
    @NonNull
    private final DpDragRefreshRecyclerView rootView;

    @NonNull
    public final DpDragRefreshRecyclerView rvPosts;

    private FragSearchPostsBinding(@NonNull DpDragRefreshRecyclerView rootView,
            @NonNull DpDragRefreshRecyclerView rvPosts) {
        this.rootView = rootView;
        this.rvPosts = rvPosts;
    }

    @Override
    @NonNull
    public DpDragRefreshRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragSearchPostsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragSearchPostsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching returns the layout root rather than the
        // parent. A true flag with a null parent throws at addView.
        View root = inflater.inflate(R.layout.frag_search_posts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragSearchPostsBinding bind(@NonNull View rootView) {
        // Casting null would succeed and give a binding with null fields, so this check rejects a
        // null argument first and names the parameter in the message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        DpDragRefreshRecyclerView rvPosts = (DpDragRefreshRecyclerView) rootView;

        // rootView and rvPosts are the same object. A root of any other type fails at the cast
        // above with ClassCastException.
        return new FragSearchPostsBinding((DpDragRefreshRecyclerView) rootView, rvPosts);
    }
}
