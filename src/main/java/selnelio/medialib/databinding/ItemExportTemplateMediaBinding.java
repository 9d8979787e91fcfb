/*
 * Binds R.layout.item_export_template_media to an image view and a view named selector, under a
 * SuperFrameLayout root. The inflate overloads create the tree and pass it to bind. bind looks up
 * img and then selector, and throws an error naming the first id it cannot find.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperFrameLayout;

import selnelio.medialib.R;

public final class ItemExportTemplateMediaBinding implements ViewBinding {
  @NonNull
  private final SuperFrameLayout rootView;

  @NonNull
  public final ImageView img;

  /**
   * Typed as a plain View, so bind accepts a view of any class that carries this id.
   */
  @NonNull
  public final View selector;

  private ItemExportTemplateMediaBinding(@NonNull SuperFrameLayout rootView, @NonNull ImageView img,
      @NonNull View selector) {
    this.rootView = rootView;
    this.img = img;
    this.selector = selector;
  }

  @Override
  @NonNull
  public SuperFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExportTemplateMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater. When attachToParent is true the root is
   * added by hand, which needs a non-null parent.
   */
  @NonNull
  public static ItemExportTemplateMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_export_template_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExportTemplateMediaBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.selector;
      View selector = rootView.findViewById(id);
      if (selector == null) {
        break missingId;
      }

      // Both lookups succeeded, but the root must still be a SuperFrameLayout for this cast to
      // pass.
      return new ItemExportTemplateMediaBinding((SuperFrameLayout) rootView, img, selector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
