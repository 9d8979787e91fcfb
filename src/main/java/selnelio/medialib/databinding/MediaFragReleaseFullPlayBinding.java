/*
 * Binds the media_frag_release_full_play layout, a FrameLayout root with a close ImageView and a
 * player view, to typed fields. The inflate overloads inflate detached and hand the root to bind,
 * which finds the close button first and the player second and throws if either is absent.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.player.ExoPlayerView;

import selnelio.medialib.R;

public final class MediaFragReleaseFullPlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mediaReleaseFullClose;

  @NonNull
  public final ExoPlayerView mediaReleasePlayer;

  private MediaFragReleaseFullPlayBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView mediaReleaseFullClose, @NonNull ExoPlayerView mediaReleasePlayer) {
    this.rootView = rootView;
    this.mediaReleaseFullClose = mediaReleaseFullClose;
    this.mediaReleasePlayer = mediaReleasePlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragReleaseFullPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragReleaseFullPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from parent without being
    // attached; attachment follows only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.media_frag_release_full_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragReleaseFullPlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.media_release_full_close;
      ImageView mediaReleaseFullClose = rootView.findViewById(id);
      if (mediaReleaseFullClose == null) {
        break missingId;
      }

      id = R.id.media_release_player;
      // A view under this id that is not an ExoPlayerView throws ClassCastException at this
      // assignment rather than taking the missing-id path.
      ExoPlayerView mediaReleasePlayer = rootView.findViewById(id);
      if (mediaReleasePlayer == null) {
        break missingId;
      }

      return new MediaFragReleaseFullPlayBinding((FrameLayout) rootView, mediaReleaseFullClose,
          mediaReleasePlayer);
    }
    // Reports the first missing id in lookup order, so if both views are missing the close
    // button's id is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
