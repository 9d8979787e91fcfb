/*
 * Wraps R.layout.layout_toast_publish_succeed and exposes only its FrameLayout root, because bind
 * looks up no child ids. inflate creates the tree and passes it to bind, which checks for null and
 * then casts.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

public final class LayoutToastPublishSucceedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutToastPublishSucceedBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastPublishSucceedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added by addView, so parent must be non-null.
   */
  @NonNull
  public static LayoutToastPublishSucceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_toast_publish_succeed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastPublishSucceedBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView; a root that is not a FrameLayout fails the
    // cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutToastPublishSucceedBinding((FrameLayout) rootView);
  }
}
