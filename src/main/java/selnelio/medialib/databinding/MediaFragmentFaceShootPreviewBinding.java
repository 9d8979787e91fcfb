/*
 * Turns the layout resource media_fragment_face_shoot_preview into a typed holder: inflate builds
 * the view tree and passes it to bind, which looks up three ImageView descendants by id and stores
 * them with the FrameLayout root. Callers can inflate a new tree or bind one that already exists,
 * and both paths end in bind, so the same checks apply to each. The object never changes after it
 * is built, and a missing child makes bind throw instead of returning a partly filled holder.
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

import selnelio.medialib.R;

public final class MediaFragmentFaceShootPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mediaFacePreviewBack;

  @NonNull
  public final ImageView mediaFacePreviewChoose;

  @NonNull
  public final ImageView mediaFacePreviewIvPic;

  /**
   * Only bind calls this, and only after all three lookups succeed, so every field is non-null
   * once the object exists.
   */
  private MediaFragmentFaceShootPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView mediaFacePreviewBack, @NonNull ImageView mediaFacePreviewChoose,
      @NonNull ImageView mediaFacePreviewIvPic) {
    this.rootView = rootView;
    this.mediaFacePreviewBack = mediaFacePreviewBack;
    this.mediaFacePreviewChoose = mediaFacePreviewChoose;
    this.mediaFacePreviewIvPic = mediaFacePreviewIvPic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragmentFaceShootPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragmentFaceShootPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while passing false lets it build the root's layout params
    // from that parent but keeps the root detached. The addView below attaches it only on request,
    // so attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.media_fragment_face_shoot_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragmentFaceShootPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.media_face_preview_back;
      ImageView mediaFacePreviewBack = rootView.findViewById(id);
      if (mediaFacePreviewBack == null) {
        break missingId;
      }

      id = R.id.media_face_preview_choose;
      ImageView mediaFacePreviewChoose = rootView.findViewById(id);
      if (mediaFacePreviewChoose == null) {
        break missingId;
      }

      id = R.id.media_face_preview_iv_pic;
      ImageView mediaFacePreviewIvPic = rootView.findViewById(id);
      if (mediaFacePreviewIvPic == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new MediaFragmentFaceShootPreviewBinding((FrameLayout) rootView, mediaFacePreviewBack,
          mediaFacePreviewChoose, mediaFacePreviewIvPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
