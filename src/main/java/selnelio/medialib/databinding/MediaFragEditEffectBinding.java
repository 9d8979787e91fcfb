/*
 * Gives the media_frag_edit_effect layout a typed holder whose final fields point at four child
 * views found in the inflated tree. Both inflate overloads end in bind. bind builds the holder
 * only after every required lookup succeeds, and throws otherwise.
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

import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;

public final class MediaFragEditEffectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckImageView ivEffect;

  @NonNull
  public final RecyclerViewWrapper rvEffect;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTips;

  private MediaFragEditEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckImageView ivEffect, @NonNull RecyclerViewWrapper rvEffect,
      @NonNull TextView tvName, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivEffect = ivEffect;
    this.rvEffect = rvEffect;
    this.tvName = tvName;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragEditEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragEditEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater uses parent only to build layout params. The
    // explicit addView below does the attaching, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.media_frag_edit_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragEditEffectBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below. id still holds the
    // last id tried, so the message names the first missing view.
    missingId: {
      id = R.id.ivEffect;
      CheckImageView ivEffect = rootView.findViewById(id);
      if (ivEffect == null) {
        break missingId;
      }

      id = R.id.rvEffect;
      RecyclerViewWrapper rvEffect = rootView.findViewById(id);
      if (rvEffect == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new MediaFragEditEffectBinding((ConstraintLayout) rootView, ivEffect, rvEffect, tvName,
          tvTips);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
