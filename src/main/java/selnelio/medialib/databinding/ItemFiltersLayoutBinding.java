/*
 * Binds R.layout.item_filters_layout, whose single view is the root, so vFilter and rootView refer
 * to the same object. bind neither looks up ids nor casts, so it accepts any View.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

public final class ItemFiltersLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View vFilter;

  private ItemFiltersLayoutBinding(@NonNull View rootView, @NonNull View vFilter) {
    this.rootView = rootView;
    this.vFilter = vFilter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFiltersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with addView.
   */
  @NonNull
  public static ItemFiltersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filters_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFiltersLayoutBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView; apart from this check, bind cannot throw.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemFiltersLayoutBinding(rootView, rootView);
  }
}
