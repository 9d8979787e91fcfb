/*
 * Holds typed references to the search layout's root LinearLayout and four required children: two
 * text views, a FrameLayout and a nested LinearLayout. Inflation always passes through bind, which
 * resolves each child by ID and only then calls the private constructor. So every public field is
 * non-null on a returned instance.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

/**
 * A view binding implementation for the {@code act_search.xml} layout
 * resource file.
 */
public final class ActSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFilter;

  @NonNull
  public final FrameLayout flResult;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TextView tvPopHint;

  private ActSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFilter,
      @NonNull FrameLayout flResult, @NonNull LinearLayout llSearch, @NonNull TextView tvPopHint) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.flResult = flResult;
    this.llSearch = llSearch;
    this.tvPopHint = tvPopHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and attachment comes only from addView below. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.act_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSearchBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its ID.
    int id;
    // When a lookup returns null, the break leaves id at that view's ID, which is then reported
    // after the block.
    missingId: {
      id = R.id.btnFilter;
      TextView btnFilter = rootView.findViewById(id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.flResult;
      FrameLayout flResult = rootView.findViewById(id);
      if (flResult == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.tvPopHint;
      TextView tvPopHint = rootView.findViewById(id);
      if (tvPopHint == null) {
        break missingId;
      }

      // Requires the view passed to bind to be a LinearLayout; otherwise this cast throws
      // ClassCastException.
      return new ActSearchBinding((LinearLayout) rootView, btnFilter, flResult, llSearch,
          tvPopHint);
    }
    // For example, if btnFilter and flResult are found but llSearch is not, id holds R.id.llSearch
    // and the message names it in the form package:id/llSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
