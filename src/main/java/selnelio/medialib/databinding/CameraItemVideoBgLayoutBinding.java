/*
 * Binds camera_item_video_bg_layout, a LinearLayout root holding a preview image, a check image, a
 * RelativeLayout container and a duration TextView. inflate creates the view tree and passes it to
 * bind. bind finds the four children by id in turn and builds the binding only after all are
 * found, throwing otherwise.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

public final class CameraItemVideoBgLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvDuration;

  private CameraItemVideoBgLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivPreview, @NonNull RelativeLayout rlContainer,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivPreview = ivPreview;
    this.rlContainer = rlContainer;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraItemVideoBgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraItemVideoBgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_item_video_bg_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraItemVideoBgLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for failures. Each null lookup breaks out with id
    // still set to the id just tried, and the code after the block turns it into the error
    // message.
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      RelativeLayout rlContainer = rootView.findViewById(id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout, and getRoot exposes it with that
      // type.
      return new CameraItemVideoBgLayoutBinding((LinearLayout) rootView, ivCheck, ivPreview,
          rlContainer, tvDuration);
    }
    // getResourceName gives the readable name of the missing id, so the message points at the
    // entry in the layout rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
