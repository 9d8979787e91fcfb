/*
 * Binds the media_item_video_lib layout, whose root is a SuperConstraintLayout, to typed fields
 * for its download, picture, preview and VIP images, a progress view, two text views and a mask
 * view. inflate delegates to bind. bind casts the root once for clLayout, then checks seven
 * children by ID in a fixed order. It throws naming the first missing child, so a returned binding
 * has every field set.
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

public final class MediaItemVideoLibBinding implements ViewBinding {
  /**
   * Refers to the same object as clLayout, so getRoot() and clLayout can be used interchangeably.
   */
  @NonNull
  private final SuperConstraintLayout rootView;

  /**
   * Not found by ID; bind assigns it directly from the root view.
   */
  @NonNull
  public final SuperConstraintLayout clLayout;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final TextView tvBg;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewMask;

  private MediaItemVideoLibBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull SuperConstraintLayout clLayout, @NonNull ImageView ivDownload,
      @NonNull ImageView ivPic, @NonNull ImageView ivPreview, @NonNull ImageView ivVip,
      @NonNull ProgressView progressView, @NonNull TextView tvBg, @NonNull TextView tvTime,
      @NonNull View viewMask) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.ivDownload = ivDownload;
    this.ivPic = ivPic;
    this.ivPreview = ivPreview;
    this.ivVip = ivVip;
    this.progressView = progressView;
    this.tvBg = tvBg;
    this.tvTime = tvTime;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemVideoLibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemVideoLibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The return value is the inflated root, not the parent, because attachToRoot is false. When
    // attachToParent is true a non-null parent is required for addView.
    View root = inflater.inflate(R.layout.media_item_video_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemVideoLibBinding bind(@NonNull View rootView) {
    // No lookup sets id before the clLayout cast. A root that is not a SuperConstraintLayout
    // therefore throws ClassCastException at once, before any ID is checked.
    int id;
    missingId: {
      // The root view itself is the clLayout container
      SuperConstraintLayout clLayout = (SuperConstraintLayout) rootView;

      id = R.id.ivDownload;
      ImageView ivDownload = rootView.findViewById(id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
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

      id = R.id.tvBg;
      TextView tvBg = rootView.findViewById(id);
      if (tvBg == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // viewMask is typed as plain View, so a child of any view class with this ID satisfies the
      // lookup.
      id = R.id.viewMask;
      View viewMask = rootView.findViewById(id);
      if (viewMask == null) {
        break missingId;
      }

      // rootView is cast again here, which always matches the earlier cast because both use the
      // same object.
      return new MediaItemVideoLibBinding((SuperConstraintLayout) rootView, clLayout, ivDownload,
          ivPic, ivPreview, ivVip, progressView, tvBg, tvTime, viewMask);
    }
    // id still holds the last ID tried, so with ivPic absent but ivDownload present, the message
    // names ivPic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
