/*
 * Binds the media_item_subtitle_anim layout, a ConstraintLayout holding a border view, two images,
 * a progress view and a name label, to typed fields. inflate creates the layout and hands its root
 * to bind. bind checks the five children in a fixed order and stops at the first one missing,
 * reporting it by resource name. A binding is built only after all five lookups succeed.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.progressive.progress.ProgressView;
import com.prilanor.android.view.common.CustomBorderView;

import selnelio.medialib.R;

public final class MediaItemSubtitleAnimBinding implements ViewBinding {
  /**
   * Returned by getRoot and typed as ConstraintLayout, because bind casts the root view to that
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomBorderView borderView;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final TextView tvName;

  private MediaItemSubtitleAnimBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomBorderView borderView, @NonNull ImageView ivPic, @NonNull ImageView ivVip,
      @NonNull ProgressView progressView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.borderView = borderView;
    this.ivPic = ivPic;
    this.ivVip = ivVip;
    this.progressView = progressView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemSubtitleAnimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemSubtitleAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added by hand, so the returned view is the layout
    // root and never the parent. A null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.media_item_subtitle_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemSubtitleAnimBinding bind(@NonNull View rootView) {
    // The labeled block acts as a single exit for any failed lookup. Whichever ID was assigned
    // last before the break is the one reported.
    int id;
    missingId: {
      id = R.id.borderView;
      CustomBorderView borderView = rootView.findViewById(id);
      if (borderView == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = rootView.findViewById(id);
      if (ivPic == null) {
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

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast runs only after every child is found. A root of another class still throws
      // ClassCastException here, not the missing-view error.
      return new MediaItemSubtitleAnimBinding((ConstraintLayout) rootView, borderView, ivPic, ivVip,
          progressView, tvName);
    }
    // This point is reached only through a break, since a successful lookup path returns inside
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
