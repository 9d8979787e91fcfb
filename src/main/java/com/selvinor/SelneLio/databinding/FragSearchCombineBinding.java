/*
 * Wraps the frag_search_combine layout, whose root is a DpDragRefreshNestedScrollView containing a
 * LinearLayout llSearch. The root is stored twice, as rootView behind getRoot and as the public
 * refreshView, so both name one object. inflate builds the tree and bind finds llSearch by id.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.refresh.DpDragRefreshNestedScrollView;
import com.selvinor.SelneLio.R;

public final class FragSearchCombineBinding implements ViewBinding {
  @NonNull
  private final DpDragRefreshNestedScrollView rootView;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final DpDragRefreshNestedScrollView refreshView;

  private FragSearchCombineBinding(@NonNull DpDragRefreshNestedScrollView rootView,
      @NonNull LinearLayout llSearch, @NonNull DpDragRefreshNestedScrollView refreshView) {
    this.rootView = rootView;
    this.llSearch = llSearch;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public DpDragRefreshNestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragSearchCombineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragSearchCombineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_search_combine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragSearchCombineBinding bind(@NonNull View rootView) {
    // Only llSearch needs a lookup. If it is absent, the exception carries its resource name and
    // the root is never cast.
    int id = R.id.llSearch;
    LinearLayout llSearch = rootView.findViewById(id);
    if (llSearch == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is the refresh view itself, so a layout whose top element has another type fails
    // here with ClassCastException.
    DpDragRefreshNestedScrollView refreshView = (DpDragRefreshNestedScrollView) rootView;

    return new FragSearchCombineBinding((DpDragRefreshNestedScrollView) rootView, llSearch, refreshView);
  }
}
