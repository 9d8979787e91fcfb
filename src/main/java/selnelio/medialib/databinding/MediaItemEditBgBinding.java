/*
 * Binds the media_item_edit_bg layout to typed fields. Both inflate variants build the view tree
 * and pass it to bind. bind looks up six child views by id in a fixed order and keeps them,
 * together with the ConstraintLayout root, in final fields. bind also works on a tree inflated
 * elsewhere, as long as its root is a ConstraintLayout and every id is present.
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

public final class MediaItemEditBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressView downProgress;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivNotDown;

  @NonNull
  public final ImageView ivVipTag;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final View vChecked;

  private MediaItemEditBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressView downProgress, @NonNull ImageView ivIcon, @NonNull ImageView ivNotDown,
      @NonNull ImageView ivVipTag, @NonNull TextView tvDesc, @NonNull View vChecked) {
    this.rootView = rootView;
    this.downProgress = downProgress;
    this.ivIcon = ivIcon;
    this.ivNotDown = ivNotDown;
    this.ivVipTag = ivVipTag;
    this.tvDesc = tvDesc;
    this.vChecked = vChecked;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemEditBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemEditBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view; attaching is left to the next step.
    View root = inflater.inflate(R.layout.media_item_edit_bg, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemEditBgBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.downProgress;
      ProgressView downProgress = rootView.findViewById(id);
      if (downProgress == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivNotDown;
      ImageView ivNotDown = rootView.findViewById(id);
      if (ivNotDown == null) {
        break missingId;
      }

      id = R.id.ivVipTag;
      ImageView ivVipTag = rootView.findViewById(id);
      if (ivVipTag == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.vChecked;
      View vChecked = rootView.findViewById(id);
      if (vChecked == null) {
        break missingId;
      }

      // The root passed in must itself be a ConstraintLayout; any other root type throws
      // ClassCastException here, even after all six lookups succeed.
      return new MediaItemEditBgBinding((ConstraintLayout) rootView, downProgress, ivIcon,
          ivNotDown, ivVipTag, tvDesc, vChecked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported. For example, if tvDesc and vChecked
    // are both absent, id still holds R.id.tvDesc at the break, so the message ends with that
    // resource's name in package:id/tvDesc form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
