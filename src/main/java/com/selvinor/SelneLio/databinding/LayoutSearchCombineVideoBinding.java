/*
 * Binds the layout_search_combine_video layout to typed fields: a divider, a RecyclerViewWrapper
 * list, a TextView and the root LinearLayout. The inflate overloads produce the view tree and pass
 * its root to bind. bind resolves the three children in a fixed order and throws as soon as one is
 * absent, so a returned instance always holds non-null views. The same root object is stored
 * twice, as rootView and as videoLayout.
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

public final class LayoutSearchCombineVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerViewWrapper rvVideo;

  @NonNull
  public final TextView tvMoreVideo;

  @NonNull
  public final LinearLayout videoLayout;

  private LayoutSearchCombineVideoBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull RecyclerViewWrapper rvVideo, @NonNull TextView tvMoreVideo,
      @NonNull LinearLayout videoLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.rvVideo = rvVideo;
    this.tvMoreVideo = tvMoreVideo;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchCombineVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so the parent is used only for layout params; addView then
   * attaches the root when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static LayoutSearchCombineVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_combine_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchCombineVideoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run divider, rvVideo, tvMoreVideo; id is set before each one, so after a break it
    // holds the ID of the first view that came back null.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.rvVideo;
      RecyclerViewWrapper rvVideo = (RecyclerViewWrapper) rootView.findViewById(id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.tvMoreVideo;
      TextView tvMoreVideo = (TextView) rootView.findViewById(id);
      if (tvMoreVideo == null) {
        break missingId;
      }

      // The cast comes after all lookups succeed, so a missing child is reported before a root of
      // the wrong type would fail with ClassCastException.
      LinearLayout videoLayout = (LinearLayout) rootView;

      return new LayoutSearchCombineVideoBinding((LinearLayout) rootView, divider, rvVideo,
          tvMoreVideo, videoLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message reads
    // as a resource name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
