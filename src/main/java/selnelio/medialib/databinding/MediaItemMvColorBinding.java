/*
 * Holds typed references to the color item layout's SuperFrameLayout container and three
 * TextViews, under a ConstraintLayout root. The snake_case IDs such as media_tv_color_name map to
 * camelCase fields of the same words. inflate produces the tree and calls bind. bind returns a
 * binding only when all four children are found and otherwise throws with the first missing ID.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperFrameLayout;

import selnelio.medialib.R;

public final class MediaItemMvColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as SuperFrameLayout, so the view with media_sfl_color must be that class or a subclass,
   * or the lookup's cast fails.
   */
  @NonNull
  public final SuperFrameLayout mediaSflColor;

  @NonNull
  public final TextView mediaTvCheck;

  @NonNull
  public final TextView mediaTvChecked;

  @NonNull
  public final TextView mediaTvColorName;

  private MediaItemMvColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperFrameLayout mediaSflColor, @NonNull TextView mediaTvCheck,
      @NonNull TextView mediaTvChecked, @NonNull TextView mediaTvColorName) {
    this.rootView = rootView;
    this.mediaSflColor = mediaSflColor;
    this.mediaTvCheck = mediaTvCheck;
    this.mediaTvChecked = mediaTvChecked;
    this.mediaTvColorName = mediaTvColorName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemMvColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemMvColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for addView. Passing the parent while
    // inflating lets the root's layout attributes take effect.
    View root = inflater.inflate(R.layout.media_item_mv_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemMvColorBinding bind(@NonNull View rootView) {
    int id;
    // The order is media_sfl_color, media_tv_check, media_tv_checked, then media_tv_color_name.
    // With the first two present and media_tv_checked absent, the message names
    // ":id/media_tv_checked".
    missingId: {
      id = R.id.media_sfl_color;
      SuperFrameLayout mediaSflColor = rootView.findViewById(id);
      if (mediaSflColor == null) {
        break missingId;
      }

      id = R.id.media_tv_check;
      TextView mediaTvCheck = rootView.findViewById(id);
      if (mediaTvCheck == null) {
        break missingId;
      }

      id = R.id.media_tv_checked;
      TextView mediaTvChecked = rootView.findViewById(id);
      if (mediaTvChecked == null) {
        break missingId;
      }

      id = R.id.media_tv_color_name;
      TextView mediaTvColorName = rootView.findViewById(id);
      if (mediaTvColorName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException even when all four
      // children were found.
      return new MediaItemMvColorBinding((ConstraintLayout) rootView, mediaSflColor, mediaTvCheck,
          mediaTvChecked, mediaTvColorName);
    }
    // The ID is resolved to its "package:type/entry" name so the message identifies the view
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
