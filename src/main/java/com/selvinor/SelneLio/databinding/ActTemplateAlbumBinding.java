/*
 * Holds typed references to the template album layout's root ConstraintLayout and six required
 * children. These are a drag-scrollable container, a header image, a ConstraintLayout head, a
 * drag-refresh recycler view, a plain View and an ActionTitleBar. Both inflate overloads end in
 * bind, which finds all six children in a fixed order before the private constructor runs. A
 * missing child therefore stops construction with an exception instead of leaving a null field.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.ActionTitleBar;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.module.widget.refresh.DpDragScrollableLayout;
import com.selvinor.SelneLio.R;

/**
 * A view binding implementation for the {@code act_template_album.xml} layout
 * resource file.
 */
public final class ActTemplateAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DpDragScrollableLayout dragContainer;

  @NonNull
  public final ImageView ivAlbumHeader;

  /**
   * A second ConstraintLayout, distinct from the root field, found under the scrollable_head ID.
   */
  @NonNull
  public final ConstraintLayout scrollableHead;

  @NonNull
  public final DpDragRefreshRecyclerView scrollablePager;

  /**
   * Held as a plain View, so only its presence under the stateBarView ID is checked.
   */
  @NonNull
  public final View stateBarView;

  @NonNull
  public final ActionTitleBar titleBar;

  private ActTemplateAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull DpDragScrollableLayout dragContainer, @NonNull ImageView ivAlbumHeader,
      @NonNull ConstraintLayout scrollableHead, @NonNull DpDragRefreshRecyclerView scrollablePager,
      @NonNull View stateBarView, @NonNull ActionTitleBar titleBar) {
    this.rootView = rootView;
    this.dragContainer = dragContainer;
    this.ivAlbumHeader = ivAlbumHeader;
    this.scrollableHead = scrollableHead;
    this.scrollablePager = scrollablePager;
    this.stateBarView = stateBarView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActTemplateAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTemplateAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the flag below rather than the inflater. A true flag needs a non-null
    // parent because addView is called on it.
    View root = inflater.inflate(R.layout.act_template_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTemplateAlbumBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its ID.
    int id;
    // Any null lookup breaks out of this block with id still holding the searched ID. The order is
    // dragContainer, ivAlbumHeader, scrollable_head, scrollable_pager, stateBarView, titleBar, so
    // only the first absent view is reported.
    missingId: {
      id = R.id.dragContainer;
      DpDragScrollableLayout dragContainer = rootView.findViewById(id);
      if (dragContainer == null) {
        break missingId;
      }

      id = R.id.ivAlbumHeader;
      ImageView ivAlbumHeader = rootView.findViewById(id);
      if (ivAlbumHeader == null) {
        break missingId;
      }

      // The ID is snake_case while the field is camelCase; the same holds for scrollable_pager and
      // scrollablePager below.
      id = R.id.scrollable_head;
      ConstraintLayout scrollableHead = rootView.findViewById(id);
      if (scrollableHead == null) {
        break missingId;
      }

      id = R.id.scrollable_pager;
      DpDragRefreshRecyclerView scrollablePager = rootView.findViewById(id);
      if (scrollablePager == null) {
        break missingId;
      }

      id = R.id.stateBarView;
      View stateBarView = rootView.findViewById(id);
      if (stateBarView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the view passed to bind is a ConstraintLayout.
      return new ActTemplateAlbumBinding((ConstraintLayout) rootView, dragContainer, ivAlbumHeader,
          scrollableHead, scrollablePager, stateBarView, titleBar);
    }
    // For example, if the first four views are found but stateBarView is not, id equals
    // R.id.stateBarView and the message names it in the form package:id/stateBarView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
