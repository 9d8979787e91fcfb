/*
 * Binds the media_item_effect layout to eight typed child views plus its ConstraintLayout root.
 * Both inflate overloads create the tree and pass it to bind. bind resolves the ids one after
 * another and builds the binding only if all of them are found. The layout ids use snake_case, and
 * each maps to a camelCase field: iv_icon becomes ivIcon, progress_down becomes progressDown.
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

import selnelio.medialib.R;

public final class MediaItemEffectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLockTag;

  @NonNull
  public final ImageView ivNotDown;

  @NonNull
  public final ImageView ivPriceVipTag;

  @NonNull
  public final ProgressView progressDown;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vBorder;

  @NonNull
  public final View vShade;

  private MediaItemEffectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivLockTag, @NonNull ImageView ivNotDown,
      @NonNull ImageView ivPriceVipTag, @NonNull ProgressView progressDown,
      @NonNull TextView tvName, @NonNull View vBorder, @NonNull View vShade) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivLockTag = ivLockTag;
    this.ivNotDown = ivNotDown;
    this.ivPriceVipTag = ivPriceVipTag;
    this.progressDown = progressDown;
    this.tvName = tvName;
    this.vBorder = vBorder;
    this.vShade = vShade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller is left to place the returned root in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with false lets the inflater derive layout params from parent without
    // attaching the view.
    View root = inflater.inflate(R.layout.media_item_effect, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemEffectBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups use the snake_case resource ids, so renaming an id in the layout means updating
      // both the id here and the matching field.
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_lock_tag;
      ImageView ivLockTag = rootView.findViewById(id);
      if (ivLockTag == null) {
        break missingId;
      }

      id = R.id.iv_not_down;
      ImageView ivNotDown = rootView.findViewById(id);
      if (ivNotDown == null) {
        break missingId;
      }

      id = R.id.iv_price_vip_tag;
      ImageView ivPriceVipTag = rootView.findViewById(id);
      if (ivPriceVipTag == null) {
        break missingId;
      }

      id = R.id.progress_down;
      // This ProgressView is stored as progressDown, but an error message would name it by its
      // resource id, progress_down.
      ProgressView progressDown = rootView.findViewById(id);
      if (progressDown == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_border;
      View vBorder = rootView.findViewById(id);
      if (vBorder == null) {
        break missingId;
      }

      id = R.id.v_shade;
      View vShade = rootView.findViewById(id);
      if (vShade == null) {
        break missingId;
      }

      // Reached only when all eight lookups return non-null; the cast requires the root to be a
      // ConstraintLayout.
      return new MediaItemEffectBinding((ConstraintLayout) rootView, ivIcon, ivLockTag, ivNotDown,
          ivPriceVipTag, progressDown, tvName, vBorder, vShade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message shows the layout's snake_case name, not the field name. For example, if v_border
    // is the first absent id, the message ends with id/v_border, and v_shade is not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
