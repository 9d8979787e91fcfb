/*
 * Wraps an inflated layout whose root is a LinearLayout, and getRoot returns it. Both inflate
 * overloads load R.layout.layout_vip_attention and hand the result to bind. bind looks up no child
 * views, so the root is the only view this binding exposes.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

public final class LayoutVipAttentionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutVipAttentionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipAttentionBinding bind(@NonNull View rootView) {
    // Without this check a null would pass the cast and be stored, and getRoot would break its
    // @NonNull promise; here it fails at once with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutVipAttentionBinding((LinearLayout) rootView);
  }

  @NonNull
  public static LayoutVipAttentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVipAttentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, so parent only supplies layout
    // params. The view is added on the next lines, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_vip_attention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
