/*
 * Binds the color grid item layout to its root SuperRelativeLayout and its single ColorView child;
 * inflate funnels into bind, which throws when the child is missing.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperRelativeLayout;

import selnelio.medialib.R;
import selnelio.medialib.media.widget.ColorView;

public final class MediaColorGridItemBinding implements ViewBinding {
  @NonNull
  private final SuperRelativeLayout rootView;

  @NonNull
  public final ColorView colorview;

  private MediaColorGridItemBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull ColorView colorview) {
    this.rootView = rootView;
    this.colorview = colorview;
  }

  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaColorGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaColorGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from parent
    // while the explicit addView keeps attaching under the caller's control. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.media_color_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaColorGridItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.colorview;
      ColorView colorview = rootView.findViewById(id);
      if (colorview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a SuperRelativeLayout; any other root type fails
      // here with a ClassCastException.
      return new MediaColorGridItemBinding((SuperRelativeLayout) rootView, colorview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
