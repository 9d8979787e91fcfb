/*
 * Binds R.layout.item_publish_share, a LinearLayout root with one image view, ivPlatform. The
 * inflate overloads build the tree and pass it to bind. bind finds ivPlatform, throws an error
 * naming that id if it is absent, and casts the root to LinearLayout.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

public final class ItemPublishShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null in every instance, because bind constructs only after the lookup returns a view.
   */
  @NonNull
  public final ImageView ivPlatform;

  private ItemPublishShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPlatform) {
    this.rootView = rootView;
    this.ivPlatform = ivPlatform;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPublishShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params. The root is attached by addView when attachToParent is
   * true, which needs a non-null parent.
   */
  @NonNull
  public static ItemPublishShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_publish_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublishShareBinding bind(@NonNull View rootView) {
    // Looks up the required view; if missing, breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.ivPlatform;
      ImageView ivPlatform = rootView.findViewById(id);
      if (ivPlatform == null) {
        break missingId;
      }

      return new ItemPublishShareBinding((LinearLayout) rootView, ivPlatform);
    }
    // R.id.ivPlatform is the only id tried, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
