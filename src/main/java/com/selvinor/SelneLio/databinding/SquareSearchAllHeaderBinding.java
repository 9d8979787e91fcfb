/*
 * Wraps the views of the square_search_all_header layout so callers reach them through final
 * fields instead of repeated lookups. Both inflate overloads build the tree and hand its root to
 * bind. bind finds five views by id in a fixed order and builds the instance through the private
 * constructor. No field is ever reassigned, so a binding stays tied to the one view tree it was
 * bound to.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;

public final class SquareSearchAllHeaderBinding implements ViewBinding {
  /**
   * The root view itself: bind casts it to LinearLayout, and getRoot hands it out.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMoreUser;

  @NonNull
  public final LinearLayout llMoreVideo;

  @NonNull
  public final RelativeLayout rlUserHeader;

  @NonNull
  public final RelativeLayout rlVideoHeader;

  @NonNull
  public final RecyclerViewWrapper rvUser;

  /**
   * Private, so the only instances are the ones bind creates after every view has been found.
   */
  private SquareSearchAllHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMoreUser, @NonNull LinearLayout llMoreVideo,
      @NonNull RelativeLayout rlUserHeader, @NonNull RelativeLayout rlVideoHeader,
      @NonNull RecyclerViewWrapper rvUser) {
    this.rootView = rootView;
    this.llMoreUser = llMoreUser;
    this.llMoreVideo = llMoreVideo;
    this.rlUserHeader = rlUserHeader;
    this.rlVideoHeader = rlVideoHeader;
    this.rvUser = rvUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareSearchAllHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SquareSearchAllHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so parent still supplies layout params. Because
    // the root is attached by hand below, parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.square_search_all_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SquareSearchAllHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.ll_more_user;
      LinearLayout llMoreUser = rootView.findViewById(id);
      if (llMoreUser == null) {
        break missingId;
      }

      id = R.id.ll_more_video;
      LinearLayout llMoreVideo = rootView.findViewById(id);
      if (llMoreVideo == null) {
        break missingId;
      }

      id = R.id.rl_user_header;
      RelativeLayout rlUserHeader = rootView.findViewById(id);
      if (rlUserHeader == null) {
        break missingId;
      }

      id = R.id.rl_video_header;
      RelativeLayout rlVideoHeader = rootView.findViewById(id);
      if (rlVideoHeader == null) {
        break missingId;
      }

      id = R.id.rv_user;
      RecyclerViewWrapper rvUser = rootView.findViewById(id);
      if (rvUser == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, and it is reached
      // only after all five lookups succeed.
      return new SquareSearchAllHeaderBinding((LinearLayout) rootView, llMoreUser, llMoreVideo,
          rlUserHeader, rlVideoHeader, rvUser);
    }
    // Turns the numeric id of the first missing view into its full resource name for the message.
    // For example, if only the user list is absent, the message ends with id/rv_user.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
