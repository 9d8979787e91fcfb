/*
 * Wraps the activity_video_play layout, whose FrameLayout root must contain one VideoPlayerView.
 * The inflate overloads create the views and pass the root to bind. bind returns the wrapper, or
 * throws a NullPointerException naming the player's id when the player is missing.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;
import com.prilanor.android.module.widget.videoview.VideoPlayerView;

public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoPlayerView videoPlayer;

  private ActivityVideoPlayBinding(@NonNull FrameLayout rootView,
      @NonNull VideoPlayerView videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. The root is attached by hand below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // id keeps the view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.videoPlayer;
      VideoPlayerView videoPlayer = (VideoPlayerView) rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new ActivityVideoPlayBinding((FrameLayout) rootView, videoPlayer);
    }
    // Reached only through the break above, with id still set to R.id.videoPlayer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
