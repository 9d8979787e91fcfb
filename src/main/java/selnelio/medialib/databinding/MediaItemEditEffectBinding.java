/*
 * Binds the media_item_edit_effect layout: inflate creates the tree, then bind finds five child
 * views by id, checking each for null in turn, and wraps them with the ConstraintLayout root. The
 * resulting fields are final, so a binding stays tied to the one tree it was built from.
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

public final class MediaItemEditEffectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressView downProgress;

  @NonNull
  public final ImageView ivEffect;

  @NonNull
  public final ImageView ivNotDown;

  @NonNull
  public final ImageView ivVipTag;

  @NonNull
  public final TextView tvName;

  private MediaItemEditEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressView downProgress, @NonNull ImageView ivEffect,
      @NonNull ImageView ivNotDown, @NonNull ImageView ivVipTag, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.downProgress = downProgress;
    this.ivEffect = ivEffect;
    this.ivNotDown = ivNotDown;
    this.ivVipTag = ivVipTag;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemEditEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemEditEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, while parent still supplies layout params;
    // the explicit addView below is the only place attaching happens.
    View root = inflater.inflate(R.layout.media_item_edit_effect, parent, false);
    if (attachToParent) {
      // Calling this with attachToParent true and a null parent fails on the addView call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemEditEffectBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.downProgress;
      ProgressView downProgress = rootView.findViewById(id);
      if (downProgress == null) {
        break missingId;
      }

      id = R.id.ivEffect;
      ImageView ivEffect = rootView.findViewById(id);
      if (ivEffect == null) {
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

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // All five views were found non-null by this point, which is what the @NonNull fields rely
      // on; the cast still requires the root to be a ConstraintLayout.
      return new MediaItemEditEffectBinding((ConstraintLayout) rootView, downProgress, ivEffect,
          ivNotDown, ivVipTag, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The name comes from whichever id was assigned last, e.g. R.id.ivNotDown when downProgress
    // and ivEffect exist but ivNotDown does not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
