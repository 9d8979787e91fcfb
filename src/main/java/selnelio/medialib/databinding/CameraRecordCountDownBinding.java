/*
 * Binds camera_record_count_down, a SuperConstraintLayout root that must contain a
 * LocalLottieAnimationView with id lavCountdown. inflate inflates the layout and optionally
 * attaches it. bind then finds the single child and wraps both views.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.glide.lottie.LocalLottieAnimationView;
import com.prilanor.android.view.core.container.SuperConstraintLayout;

import selnelio.medialib.R;

public final class CameraRecordCountDownBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final LocalLottieAnimationView lavCountdown;

  private CameraRecordCountDownBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull LocalLottieAnimationView lavCountdown) {
    this.rootView = rootView;
    this.lavCountdown = lavCountdown;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraRecordCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraRecordCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent, but the inflater never attaches it itself. The view
    // is therefore added to parent at most once, by addView below.
    View root = inflater.inflate(R.layout.camera_record_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraRecordCountDownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lavCountdown;
      LocalLottieAnimationView lavCountdown = rootView.findViewById(id);
      if (lavCountdown == null) {
        break missingId;
      }

      return new CameraRecordCountDownBinding((SuperConstraintLayout) rootView, lavCountdown);
    }
    // Reached only when lavCountdown is absent from the tree, since that is the sole lookup. The
    // exception names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
