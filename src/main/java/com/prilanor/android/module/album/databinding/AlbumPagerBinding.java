/*
 * Binds the album_pager layout, whose SuperRelativeLayout root holds the views behind sixteen
 * public fields, into typed final fields. The actionBar entry is not a plain view: bind finds its
 * container and passes it to AlbumTitleBarBinding.bind, so that nested binding is built first and
 * kept as a field. inflate creates the tree and defers to bind, which checks each ID in order and
 * throws for the first one missing.
 */
package com.prilanor.android.module.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.album.R;
import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.prilanor.android.view.core.container.SuperRelativeLayout;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class AlbumPagerBinding implements ViewBinding {
  @NonNull
  private final SuperRelativeLayout rootView;

  /**
   * Holds a nested binding rather than a view. Its own root and its three CheckTextView children
   * come from the actionBar container, reached through actionBar.getRoot().
   */
  @NonNull
  public final AlbumTitleBarBinding actionBar;

  @NonNull
  public final SuperFrameLayout albumAdContainer;

  @NonNull
  public final ImageView albumCamera;

  @NonNull
  public final RelativeLayout albumRlPickbar;

  @NonNull
  public final RecyclerViewWrapper albumRvBucket;

  @NonNull
  public final RecyclerViewWrapper albumRvItems;

  @NonNull
  public final RecyclerViewWrapper albumRvPickbar;

  @NonNull
  public final TextView albumTvEmptyHint;

  @NonNull
  public final TextView albumTvPickCounter;

  @NonNull
  public final TextView albumTvPickOk;

  @NonNull
  public final ConstraintLayout clPickBar;

  @NonNull
  public final FrameLayout flMenu;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final RecyclerViewWrapper rvVideos;

  @NonNull
  public final TextView tvCountDesc;

  @NonNull
  public final TextView tvOk;

  /**
   * Private, so every instance comes from bind with every looked-up view already checked non-null.
   */
  private AlbumPagerBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull AlbumTitleBarBinding actionBar, @NonNull SuperFrameLayout albumAdContainer,
      @NonNull ImageView albumCamera, @NonNull RelativeLayout albumRlPickbar,
      @NonNull RecyclerViewWrapper albumRvBucket, @NonNull RecyclerViewWrapper albumRvItems,
      @NonNull RecyclerViewWrapper albumRvPickbar, @NonNull TextView albumTvEmptyHint,
      @NonNull TextView albumTvPickCounter, @NonNull TextView albumTvPickOk,
      @NonNull ConstraintLayout clPickBar, @NonNull FrameLayout flMenu,
      @NonNull LinearLayout llMenu, @NonNull RecyclerViewWrapper rvVideos,
      @NonNull TextView tvCountDesc, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.albumAdContainer = albumAdContainer;
    this.albumCamera = albumCamera;
    this.albumRlPickbar = albumRlPickbar;
    this.albumRvBucket = albumRvBucket;
    this.albumRvItems = albumRvItems;
    this.albumRvPickbar = albumRvPickbar;
    this.albumTvEmptyHint = albumTvEmptyHint;
    this.albumTvPickCounter = albumTvPickCounter;
    this.albumTvPickOk = albumTvPickOk;
    this.clPickBar = clPickBar;
    this.flMenu = flMenu;
    this.llMenu = llMenu;
    this.rvVideos = rvVideos;
    this.tvCountDesc = tvCountDesc;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent. It still returns the inflated root, which is the view bind must search from.
    View root = inflater.inflate(R.layout.album_pager, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumPagerBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the failing resource. This
    // skips the constructor call and every later lookup, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.actionBar;
      // Looked up as a plain View because only its children matter here. Its type is checked when
      // AlbumTitleBarBinding.bind casts it to RelativeLayout.
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs the nested bind before the remaining lookups. A missing title bar child therefore
      // throws from inside it with that child's ID, even if views later in this method are also
      // missing. A container that is not a RelativeLayout throws ClassCastException here.
      AlbumTitleBarBinding binding_actionBar = AlbumTitleBarBinding.bind(actionBar);

      id = R.id.albumAdContainer;
      SuperFrameLayout albumAdContainer = rootView.findViewById(id);
      if (albumAdContainer == null) {
        break missingId;
      }

      id = R.id.albumCamera;
      ImageView albumCamera = rootView.findViewById(id);
      if (albumCamera == null) {
        break missingId;
      }

      id = R.id.albumRlPickbar;
      RelativeLayout albumRlPickbar = rootView.findViewById(id);
      if (albumRlPickbar == null) {
        break missingId;
      }

      id = R.id.albumRvBucket;
      RecyclerViewWrapper albumRvBucket = rootView.findViewById(id);
      if (albumRvBucket == null) {
        break missingId;
      }

      id = R.id.albumRvItems;
      RecyclerViewWrapper albumRvItems = rootView.findViewById(id);
      if (albumRvItems == null) {
        break missingId;
      }

      id = R.id.albumRvPickbar;
      RecyclerViewWrapper albumRvPickbar = rootView.findViewById(id);
      if (albumRvPickbar == null) {
        break missingId;
      }

      id = R.id.albumTvEmptyHint;
      TextView albumTvEmptyHint = rootView.findViewById(id);
      if (albumTvEmptyHint == null) {
        break missingId;
      }

      id = R.id.albumTvPickCounter;
      TextView albumTvPickCounter = rootView.findViewById(id);
      if (albumTvPickCounter == null) {
        break missingId;
      }

      id = R.id.albumTvPickOk;
      TextView albumTvPickOk = rootView.findViewById(id);
      if (albumTvPickOk == null) {
        break missingId;
      }

      id = R.id.clPickBar;
      ConstraintLayout clPickBar = rootView.findViewById(id);
      if (clPickBar == null) {
        break missingId;
      }

      id = R.id.flMenu;
      FrameLayout flMenu = rootView.findViewById(id);
      if (flMenu == null) {
        break missingId;
      }

      id = R.id.llMenu;
      LinearLayout llMenu = rootView.findViewById(id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.rvVideos;
      RecyclerViewWrapper rvVideos = rootView.findViewById(id);
      if (rvVideos == null) {
        break missingId;
      }

      id = R.id.tvCountDesc;
      TextView tvCountDesc = rootView.findViewById(id);
      if (tvCountDesc == null) {
        break missingId;
      }

      id = R.id.tvOk;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups and the nested bind succeed. The cast requires the
      // layout root to be a SuperRelativeLayout.
      return new AlbumPagerBinding((SuperRelativeLayout) rootView, binding_actionBar,
          albumAdContainer, albumCamera, albumRlPickbar, albumRvBucket, albumRvItems,
          albumRvPickbar, albumTvEmptyHint, albumTvPickCounter, albumTvPickOk, clPickBar, flMenu,
          llMenu, rvVideos, tvCountDesc, tvOk);
    }
    // For example, if only flMenu is missing, every lookup through clPickBar succeeds, id ends as
    // R.id.flMenu, and the message names it in the form package:id/flMenu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
