/*
 * Binds the pager_camera_wrapper layout, whose root is a FrameLayout, to a ViewBinding. inflate
 * builds the view and passes it to bind, which casts the root and exposes it both through
 * getRoot() and as rootContainer.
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

import java.util.Objects;

public final class PagerCameraWrapperBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootContainer;


  private PagerCameraWrapperBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;

    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerCameraWrapperBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // The root itself is the container, so both fields point to one view; a root that is not a
    // FrameLayout throws ClassCastException here.
    FrameLayout rootContainer = (FrameLayout) rootView;

    return new PagerCameraWrapperBinding((FrameLayout) rootView, rootContainer);
  }

  @NonNull
  public static PagerCameraWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerCameraWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view; adding is then done by hand, so parent must be non-null whenever attachToParent is
    // true.
    View view = inflater.inflate(R.layout.pager_camera_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
