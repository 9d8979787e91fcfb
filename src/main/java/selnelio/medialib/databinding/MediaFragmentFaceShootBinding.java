/*
 * Holds typed references to four views of the media_fragment_face_shoot layout and to its
 * RelativeLayout root. inflate builds the tree and passes its root to bind, which constructs the
 * object only after finding all four IDs, so every field is non-null once an instance exists; the
 * first missing ID aborts with a NullPointerException that names it.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SurfaceContainer;

import selnelio.medialib.R;

public final class MediaFragmentFaceShootBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout mediaFlShoot;

  @NonNull
  public final ImageView mediaIvBack;

  @NonNull
  public final ImageView mediaIvSwitchCamera;

  @NonNull
  public final SurfaceContainer mediaSurface;

  /**
   * Private, so instances come only from bind, after all four lookups have passed.
   */
  private MediaFragmentFaceShootBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout mediaFlShoot, @NonNull ImageView mediaIvBack,
      @NonNull ImageView mediaIvSwitchCamera, @NonNull SurfaceContainer mediaSurface) {
    this.rootView = rootView;
    this.mediaFlShoot = mediaFlShoot;
    this.mediaIvBack = mediaIvBack;
    this.mediaIvSwitchCamera = mediaIvSwitchCamera;
    this.mediaSurface = mediaSurface;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragmentFaceShootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static MediaFragmentFaceShootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so bind receives this layout's root and not the parent;
    // attaching is done separately by addView.
    View root = inflater.inflate(R.layout.media_fragment_face_shoot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, or the cast at the constructor call throws a
   * ClassCastException.
   */
  @NonNull
  public static MediaFragmentFaceShootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.media_fl_shoot;
      FrameLayout mediaFlShoot = rootView.findViewById(id);
      if (mediaFlShoot == null) {
        break missingId;
      }

      id = R.id.media_iv_back;
      ImageView mediaIvBack = rootView.findViewById(id);
      if (mediaIvBack == null) {
        break missingId;
      }

      id = R.id.media_iv_switch_camera;
      ImageView mediaIvSwitchCamera = rootView.findViewById(id);
      if (mediaIvSwitchCamera == null) {
        break missingId;
      }

      id = R.id.media_surface;
      SurfaceContainer mediaSurface = rootView.findViewById(id);
      if (mediaSurface == null) {
        break missingId;
      }

      return new MediaFragmentFaceShootBinding((RelativeLayout) rootView, mediaFlShoot, mediaIvBack,
          mediaIvSwitchCamera, mediaSurface);
    }
    // For example, a tree without media_surface passes the first three lookups, keeps id as
    // R.id.media_surface, and throws a message ending in "<package>:id/media_surface".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
