/*
 * Wraps the inflated list-item layout so callers reach its ivThumb, ivVip and progressView
 * children through typed final fields instead of repeated lookups. Either inflate builds the view
 * tree and hands the root to bind. bind resolves each child once and fails on the first one that
 * is missing. getRoot then returns that same root.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.progressive.progress.ProgressView;
import com.prilanor.android.view.core.container.SuperConstraintLayout;

import selnelio.medialib.R;

public final class MediaItemMaterialListBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ProgressView progressView;

  private MediaItemMaterialListBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull ImageView ivThumb, @NonNull ImageView ivVip, @NonNull ProgressView progressView) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.ivVip = ivVip;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemMaterialListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the inflater does not turn the root's own layout
    // attributes into layout params, so the caller must size the root when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemMaterialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is left to
    // addView below so bind sees the same root either way. A true attachToParent with a null
    // parent throws in addView.
    View root = inflater.inflate(R.layout.media_item_material_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemMaterialListBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the child being fetched, so a break reports the first
    // missing child. For example, with ivThumb found and ivVip absent, the message ends in
    // "<package>:id/ivVip".
    missingId: {
      id = R.id.ivThumb;
      ImageView ivThumb = rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      // The root itself must be a SuperConstraintLayout; any other root type fails this cast with
      // ClassCastException.
      return new MediaItemMaterialListBinding((SuperConstraintLayout) rootView, ivThumb, ivVip,
          progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
