/*
 * Binds the video-library material item layout, exposing nine typed children and the
 * SuperConstraintLayout root. inflate creates the tree, attaching it to the parent only when
 * asked, and then defers to bind. bind resolves the children in declaration order, stops at the
 * first absent one, and reports it by resource name. The same bind can wrap a tree that was
 * inflated elsewhere, provided the root type and all nine IDs match.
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

public final class MediaItemMaterialVideoLibBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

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

  /**
   * selectedMask and selectorView are held as plain Views; only View methods apply to them without
   * a cast.
   */
  @NonNull
  public final View selectedMask;

  @NonNull
  public final View selectorView;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvTime;

  private MediaItemMaterialVideoLibBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull View cantSelect, @NonNull ImageView ivDownload, @NonNull ImageView ivThumb,
      @NonNull ImageView ivVip, @NonNull ProgressView progressView, @NonNull View selectedMask,
      @NonNull View selectorView, @NonNull TextView tvSelect, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cantSelect = cantSelect;
    this.ivDownload = ivDownload;
    this.ivThumb = ivThumb;
    this.ivVip = ivVip;
    this.progressView = progressView;
    this.selectedMask = selectedMask;
    this.selectorView = selectorView;
    this.tvSelect = tvSelect;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemMaterialVideoLibBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root whose XML layout attributes are not converted into params, because
    // there is no parent to build them for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemMaterialVideoLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to generate the root's layout params. The separate addView step
    // means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.media_item_material_video_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemMaterialVideoLibBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in a fixed order, and id tracks the current one. If the first eight succeed
    // and tvTime is missing, id equals R.id.tvTime when control leaves the block, and the message
    // becomes "Missing required view with ID: <package>:id/tvTime".
    missingId: {
      id = R.id.cantSelect;
      View cantSelect = rootView.findViewById(id);
      if (cantSelect == null) {
        break missingId;
      }

      id = R.id.ivDownload;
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
      // A child with this ID whose class is not ProgressView fails the implicit cast with
      // ClassCastException, not with the missing-view exception.
      ProgressView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.selectedMask;
      View selectedMask = rootView.findViewById(id);
      if (selectedMask == null) {
        break missingId;
      }

      id = R.id.selectorView;
      View selectorView = rootView.findViewById(id);
      if (selectorView == null) {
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

      // The cast requires the passed root itself to be a SuperConstraintLayout, not just to
      // contain one.
      return new MediaItemMaterialVideoLibBinding((SuperConstraintLayout) rootView, cantSelect,
          ivDownload, ivThumb, ivVip, progressView, selectedMask, selectorView, tvSelect, tvTime);
    }
    // This is reached only by a break, and id then holds the ID that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
