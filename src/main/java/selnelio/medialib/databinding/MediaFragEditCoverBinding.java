/*
 * Gives typed access to the media_frag_edit_cover layout: a ConstraintLayout root and four
 * required children. Both inflate overloads end in bind, which checks each child by id in a fixed
 * order. bind then builds an instance only if all four are found, and otherwise throws naming the
 * first missing one.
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

import com.prilanor.android.view.core.container.SuperFrameLayout;

import selnelio.medialib.R;
import selnelio.medialib.module.thumb.ThumbSeekBar;

public final class MediaFragEditCoverBinding implements ViewBinding {
  /**
   * Returned by getRoot; comes from casting the view passed to bind, so a non-ConstraintLayout
   * root throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SuperFrameLayout flLocal;

  @NonNull
  public final ImageView ivLocal;

  @NonNull
  public final ThumbSeekBar thumbSeekBar;

  @NonNull
  public final TextView tvTips;

  private MediaFragEditCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperFrameLayout flLocal, @NonNull ImageView ivLocal,
      @NonNull ThumbSeekBar thumbSeekBar, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.flLocal = flLocal;
    this.ivLocal = ivLocal;
    this.thumbSeekBar = thumbSeekBar;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragEditCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragEditCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching follows separately so bind receives the
    // root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.media_frag_edit_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragEditCoverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // id is set before each lookup so a break leaves the first missing id in it; with ivLocal and
    // tvTips both absent, only ivLocal is reported.
    missingId: {
      id = R.id.flLocal;
      SuperFrameLayout flLocal = rootView.findViewById(id);
      if (flLocal == null) {
        break missingId;
      }

      id = R.id.ivLocal;
      ImageView ivLocal = rootView.findViewById(id);
      if (ivLocal == null) {
        break missingId;
      }

      id = R.id.thumbSeekBar;
      ThumbSeekBar thumbSeekBar = rootView.findViewById(id);
      if (thumbSeekBar == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null views.
      return new MediaFragEditCoverBinding((ConstraintLayout) rootView, flLocal, ivLocal,
          thumbSeekBar, tvTips);
    }
    // The id left by the break is turned into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
