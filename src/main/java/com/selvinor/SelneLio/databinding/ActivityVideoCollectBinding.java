/*
 * Binds the views of the activity_video_collect layout, whose root must be a ConstraintLayout.
 * inflate produces the root and hands it to bind, which resolves nine ids in order and throws
 * NullPointerException naming the first one absent. One of them, scrollable_head, is not kept as a
 * raw view. It is wrapped in a nested HeadVideoCollectionBinding, so the header's children are
 * reached through scrollableHead rather than through fields of this class.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.StateView;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.module.widget.refresh.DpDragScrollableLayout;
import com.selvinor.SelneLio.R;

public final class ActivityVideoCollectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMake;

  @NonNull
  public final DpDragScrollableLayout dragContainer;

  @NonNull
  public final StateView pageStateView;

  @NonNull
  public final RelativeLayout rlTitleBar;

  /**
   * Holds a nested binding instead of a View, built in bind from the view with the scrollable_head
   * id.
   */
  @NonNull
  public final HeadVideoCollectionBinding scrollableHead;

  @NonNull
  public final DpDragRefreshRecyclerView scrollablePager;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvShareFriend;

  @NonNull
  public final TextView tvTitle;

  private ActivityVideoCollectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnMake, @NonNull DpDragScrollableLayout dragContainer,
      @NonNull StateView pageStateView, @NonNull RelativeLayout rlTitleBar,
      @NonNull HeadVideoCollectionBinding scrollableHead,
      @NonNull DpDragRefreshRecyclerView scrollablePager, @NonNull TextView tvBack,
      @NonNull TextView tvShareFriend, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnMake = btnMake;
    this.dragContainer = dragContainer;
    this.pageStateView = pageStateView;
    this.rlTitleBar = rlTitleBar;
    this.scrollableHead = scrollableHead;
    this.scrollablePager = scrollablePager;
    this.tvBack = tvBack;
    this.tvShareFriend = tvShareFriend;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself; addView attaches it afterwards only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCollectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Each lookup sets id before searching, so a break carries the failing view's id to the
    // message below.
    missingId: {
      id = R.id.btnMake;
      ImageView btnMake = rootView.findViewById(id);
      if (btnMake == null) {
        break missingId;
      }

      id = R.id.dragContainer;
      DpDragScrollableLayout dragContainer = rootView.findViewById(id);
      if (dragContainer == null) {
        break missingId;
      }

      id = R.id.pageStateView;
      StateView pageStateView = rootView.findViewById(id);
      if (pageStateView == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      RelativeLayout rlTitleBar = rootView.findViewById(id);
      if (rlTitleBar == null) {
        break missingId;
      }

      // The resource id uses underscores (scrollable_head, scrollable_pager), while the fields use
      // camel case; the R names must match the layout's ids.
      id = R.id.scrollable_head;
      // Looked up as a plain View so that any view type with this id passes here. The checks of
      // HeadVideoCollectionBinding.bind then apply to its subtree.
      View scrollableHead = rootView.findViewById(id);
      if (scrollableHead == null) {
        break missingId;
      }
      // Nothing here catches an exception from this nested bind, so one would propagate out of
      // this method directly and skip the missingId path.
      HeadVideoCollectionBinding binding_scrollableHead = HeadVideoCollectionBinding.bind(scrollableHead);

      id = R.id.scrollable_pager;
      DpDragRefreshRecyclerView scrollablePager = rootView.findViewById(id);
      if (scrollablePager == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvShareFriend;
      TextView tvShareFriend = rootView.findViewById(id);
      if (tvShareFriend == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments are matched by position, and three of them are TextViews, so reordering them
      // would compile but mislabel the views. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ActivityVideoCollectBinding((ConstraintLayout) rootView, btnMake, dragContainer,
          pageStateView, rlTitleBar, binding_scrollableHead, scrollablePager, tvBack, tvShareFriend,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
