/*
 * Binds dialog_re_choose_music, whose root is a SuperLinearLayout holding three TextViews. Both
 * inflate forms reach bind, which either returns a binding with all fields set or throws naming
 * the first missing id.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperLinearLayout;

import selnelio.medialib.R;

/**
 * Binding for R.layout.dialog_re_choose_music. Its root is a SuperLinearLayout, and it holds three
 * TextViews that are never null once bind returns.
 */
public final class DialogReChooseMusicBinding implements ViewBinding {
  /**
   * getRoot returns this as SuperLinearLayout, so callers get that type without casting.
   */
  @NonNull
  private final SuperLinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDeleteMusic;

  @NonNull
  public final TextView tvReChooseMusic;

  private DialogReChooseMusicBinding(@NonNull SuperLinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvDeleteMusic,
      @NonNull TextView tvReChooseMusic) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDeleteMusic = tvDeleteMusic;
    this.tvReChooseMusic = tvReChooseMusic;
  }

  @Override
  @NonNull
  public SuperLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReChooseMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, and the inflater creates no LayoutParams for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReChooseMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_re_choose_music, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root as the view bind receives; parent must be non-null on
      // this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReChooseMusicBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tvCancel;
      // findViewById checks rootView itself before its children, and a match of another view class
      // throws ClassCastException at this assignment.
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDeleteMusic;
      TextView tvDeleteMusic = rootView.findViewById(id);
      if (tvDeleteMusic == null) {
        break missingId;
      }

      id = R.id.tvReChooseMusic;
      TextView tvReChooseMusic = rootView.findViewById(id);
      if (tvReChooseMusic == null) {
        break missingId;
      }

      // Reached only when all three TextViews were found; the root cast requires a
      // SuperLinearLayout.
      return new DialogReChooseMusicBinding((SuperLinearLayout) rootView, tvCancel, tvDeleteMusic,
          tvReChooseMusic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
