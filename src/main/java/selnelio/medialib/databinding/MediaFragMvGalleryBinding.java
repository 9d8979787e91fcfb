/*
 * Binds the media_frag_mv_gallery layout, a ConstraintLayout root holding a title bar and a
 * ViewPager, to typed fields. Both inflate methods end in bind, which looks up each required child
 * by id and only then builds the instance, so a returned binding never has a null field.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import selnelio.medialib.R;

public final class MediaFragMvGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediaTitleBarTransparentBinding mediaActionBar;

  @NonNull
  public final ViewPager vpGallery;

  private MediaFragMvGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaTitleBarTransparentBinding mediaActionBar, @NonNull ViewPager vpGallery) {
    this.rootView = rootView;
    this.mediaActionBar = mediaActionBar;
    this.vpGallery = vpGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragMvGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragMvGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so the root still takes its layout params from parent
    // without being added to it; adding is done by hand below, and passing true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.media_frag_mv_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragMvGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.media_action_bar;
      View mediaActionBar = rootView.findViewById(id);
      if (mediaActionBar == null) {
        break missingId;
      }
      // The found view becomes the root of the title bar's own binding, which resolves the
      // children of that included layout.
      MediaTitleBarTransparentBinding binding__mediaActionBar = MediaTitleBarTransparentBinding.bind(mediaActionBar);

      id = R.id.vp_gallery;
      ViewPager vpGallery = rootView.findViewById(id);
      if (vpGallery == null) {
        break missingId;
      }

      return new MediaFragMvGalleryBinding((ConstraintLayout) rootView, binding__mediaActionBar,
          vpGallery);
    }
    // id still holds the last id tried, so the message names the first view missing in lookup
    // order, e.g. media_action_bar when both views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
