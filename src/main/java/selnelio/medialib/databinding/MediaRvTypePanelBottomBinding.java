/*
 * Wraps the root of the media_rv_type_panel_bottom layout, which has no child ids to look up, so
 * the binding carries only that root; both inflate methods pass straight into bind.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

public final class MediaRvTypePanelBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private MediaRvTypePanelBottomBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaRvTypePanelBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaRvTypePanelBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent; here the parent only supplies layout params,
    // and attaching happens separately.
    View root = inflater.inflate(R.layout.media_rv_type_panel_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaRvTypePanelBottomBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is where a null root is reported; the cast below
    // throws ClassCastException if the root is not a RelativeLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MediaRvTypePanelBottomBinding((RelativeLayout) rootView);
  }
}
