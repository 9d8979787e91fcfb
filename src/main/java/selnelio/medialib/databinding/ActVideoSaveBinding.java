/*
 * Wraps the act_video_save layout in a ViewBinding whose root is a SuperFrameLayout. Both inflate
 * overloads end in bind, which looks up no children.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperFrameLayout;

import selnelio.medialib.R;

public final class ActVideoSaveBinding implements ViewBinding {
  @NonNull
  private final SuperFrameLayout rootView;

  @NonNull
  public final SuperFrameLayout contentLayout;

  private ActVideoSaveBinding(@NonNull SuperFrameLayout rootView,
      @NonNull SuperFrameLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public SuperFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActVideoSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVideoSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the addView below, so it happens at most once.
    View root = inflater.inflate(R.layout.act_video_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActVideoSaveBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself doubles as contentLayout, so both fields hold the same view. A root of any
    // other type fails this cast with a ClassCastException.
    SuperFrameLayout contentLayout = (SuperFrameLayout) rootView;

    return new ActVideoSaveBinding((SuperFrameLayout) rootView, contentLayout);
  }
}
