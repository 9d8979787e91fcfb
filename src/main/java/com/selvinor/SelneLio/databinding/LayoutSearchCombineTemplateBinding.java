/*
 * Holds references to the views of layout_search_combine_template, a LinearLayout root containing
 * a FrameLayout, a RecyclerViewWrapper and a TextView. inflate inflates the layout detached,
 * optionally adds it to a parent, and passes the root to bind, which looks up the three children
 * and builds the instance. templateLayout is the root view itself, not a searched child.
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

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;

public final class LayoutSearchCombineTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flTemplateMore;

  @NonNull
  public final RecyclerViewWrapper rvTemplate;

  /**
   * Same object as rootView, assigned from the root in bind.
   */
  @NonNull
  public final LinearLayout templateLayout;

  @NonNull
  public final TextView tvMoreTemplate;

  private LayoutSearchCombineTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flTemplateMore, @NonNull RecyclerViewWrapper rvTemplate,
      @NonNull LinearLayout templateLayout, @NonNull TextView tvMoreTemplate) {
    this.rootView = rootView;
    this.flTemplateMore = flTemplateMore;
    this.rvTemplate = rvTemplate;
    this.templateLayout = templateLayout;
    this.tvMoreTemplate = tvMoreTemplate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchCombineTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchCombineTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_combine_template, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up flTemplateMore, rvTemplate and tvMoreTemplate in that order, stopping at the first
   * null. id always holds the id of the current search, so a missing rvTemplate yields a message
   * naming R.id.rvTemplate.
   */
  @NonNull
  public static LayoutSearchCombineTemplateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.flTemplateMore;
      FrameLayout flTemplateMore = rootView.findViewById(id);
      if (flTemplateMore == null) {
        break missingId;
      }

      id = R.id.rvTemplate;
      RecyclerViewWrapper rvTemplate = rootView.findViewById(id);
      if (rvTemplate == null) {
        break missingId;
      }

      // Cast made between lookups: a root that is not a LinearLayout fails here with
      // ClassCastException before tvMoreTemplate is searched.
      LinearLayout templateLayout = (LinearLayout) rootView;

      id = R.id.tvMoreTemplate;
      TextView tvMoreTemplate = rootView.findViewById(id);
      if (tvMoreTemplate == null) {
        break missingId;
      }

      return new LayoutSearchCombineTemplateBinding((LinearLayout) rootView, flTemplateMore,
          rvTemplate, templateLayout, tvMoreTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
