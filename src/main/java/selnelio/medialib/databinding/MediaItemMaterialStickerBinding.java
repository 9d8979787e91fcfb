/*
 * Gives typed access to the seven children of the sticker material item layout and to its
 * SuperConstraintLayout root. An instance comes from either inflate, which builds the tree and
 * delegates to bind, or from bind called on a tree the caller already holds. bind looks up the
 * children in a fixed order and never builds a partial binding. Every field is final and is set
 * only in the private constructor, so one instance reflects one view tree.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.progressive.progress.ProgressView;
import com.prilanor.android.view.core.container.SuperConstraintLayout;

import selnelio.medialib.R;

public final class MediaItemMaterialStickerBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View cantSelect;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTime;

  private MediaItemMaterialStickerBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull View cantSelect, @NonNull ImageView ivDownload, @NonNull ImageView ivThumb,
      @NonNull ImageView ivVip, @NonNull ProgressView progressView, @NonNull TextView tvSelect,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cantSelect = cantSelect;
    this.ivDownload = ivDownload;
    this.ivThumb = ivThumb;
    this.ivVip = ivVip;
    this.progressView = progressView;
    this.tvSelect = tvSelect;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemMaterialStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not turned into layout params; callers
    // adding the root later supply their own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemMaterialStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root params that suit that parent,
    // while the attach step stays explicit. A true flag with a null parent throws in addView.
    View root = inflater.inflate(R.layout.media_item_material_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemMaterialStickerBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in this order, and each break leaves id at the child that failed. If only
    // tvSelect and tvTime are absent, tvSelect is checked first, so the message names
    // ":id/tvSelect".
    missingId: {
      id = R.id.cantSelect;
      View cantSelect = rootView.findViewById(id);
      if (cantSelect == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      // findViewById's generic return is cast on assignment, so a child with this ID that is not
      // an ImageView throws ClassCastException here rather than returning null.
      ImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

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

      id = R.id.tvSelect;
      TextView tvSelect = rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      return new MediaItemMaterialStickerBinding((SuperConstraintLayout) rootView, cantSelect,
          ivDownload, ivThumb, ivVip, progressView, tvSelect, tvTime);
    }
    // getResourceName throws Resources.NotFoundException for an ID it cannot resolve, which would
    // surface instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
