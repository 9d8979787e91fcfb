/*
 * Holds references to the views of layout_search_combine_topic, a LinearLayout root containing a
 * plain view, a RecyclerViewWrapper and a TextView. Both inflate overloads end in bind, which
 * searches for the three children. bind treats the root itself as topicLayout, so topicLayout and
 * getRoot return the same object.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;

public final class LayoutSearchCombineTopicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerViewWrapper rvTopic;

  @NonNull
  public final LinearLayout topicLayout;

  @NonNull
  public final TextView tvMoreTopic;

  private LayoutSearchCombineTopicBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull RecyclerViewWrapper rvTopic, @NonNull LinearLayout topicLayout,
      @NonNull TextView tvMoreTopic) {
    this.rootView = rootView;
    this.divider = divider;
    this.rvTopic = rvTopic;
    this.topicLayout = topicLayout;
    this.tvMoreTopic = tvMoreTopic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no layout parameters derived from one.
   */
  @NonNull
  public static LayoutSearchCombineTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchCombineTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so that attaching, when requested, happens only once through addView
    // below.
    View root = inflater.inflate(R.layout.layout_search_combine_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches divider, rvTopic and tvMoreTopic in order. The first null breaks out with id still
   * set to that view; e.g. a layout lacking only tvMoreTopic fails with R.id.tvMoreTopic in the
   * message.
   */
  @NonNull
  public static LayoutSearchCombineTopicBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rvTopic;
      RecyclerViewWrapper rvTopic = rootView.findViewById(id);
      if (rvTopic == null) {
        break missingId;
      }

      // The root cast happens after rvTopic and before tvMoreTopic, so a root that is not a
      // LinearLayout throws ClassCastException at this point.
      LinearLayout topicLayout = (LinearLayout) rootView;

      id = R.id.tvMoreTopic;
      TextView tvMoreTopic = rootView.findViewById(id);
      if (tvMoreTopic == null) {
        break missingId;
      }

      return new LayoutSearchCombineTopicBinding((LinearLayout) rootView, divider, rvTopic,
          topicLayout, tvMoreTopic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
