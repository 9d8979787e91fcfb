/*
 * Binds the activity_preview_video layout, a ConstraintLayout holding an ExoPlayerView and a back
 * ImageView, to typed fields. inflate builds the view tree from the layout and hands it to bind.
 * bind finds each required child by id before it constructs the binding, so a returned instance
 * never holds a null child.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.player.ExoPlayerView;

import selnelio.medialib.R;

public final class ActivityPreviewVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExoPlayerView exoPlayer;

  @NonNull
  public final ImageView ivBack;

  private ActivityPreviewVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExoPlayerView exoPlayer, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.exoPlayer = exoPlayer;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preview_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewVideoBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last looked up, so leaving this block with break reports exactly the
    // first missing view. Lookups run in declaration order, exoPlayer before ivBack.
    missingId: {
      id = R.id.exoPlayer;
      ExoPlayerView exoPlayer = rootView.findViewById(id);
      if (exoPlayer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      return new ActivityPreviewVideoBinding((ConstraintLayout) rootView, exoPlayer, ivBack);
    }
    // Turns the numeric id into its resource name, such as package:id/ivBack, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
