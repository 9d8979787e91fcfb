/*
 * Binds the media_item_material_design layout, whose root is a SuperConstraintLayout. One of its
 * six children, layoutThumb, is itself a container of type SuperFrameLayout. inflate creates the
 * tree and passes it to bind. bind finds each child by id in turn, throwing on the first missing
 * one, and builds the binding only when all six are present. getRoot returns the
 * SuperConstraintLayout type.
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
import com.prilanor.android.view.core.container.SuperFrameLayout;

import selnelio.medialib.R;

public final class MediaItemMaterialDesignBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final SuperFrameLayout layoutThumb;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSelect;

  private MediaItemMaterialDesignBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull ImageView ivThumb, @NonNull ImageView ivVip, @NonNull SuperFrameLayout layoutThumb,
      @NonNull ProgressView progressView, @NonNull TextView tvName, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.ivVip = ivVip;
    this.layoutThumb = layoutThumb;
    this.progressView = progressView;
    this.tvName = tvName;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemMaterialDesignBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without container layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemMaterialDesignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the inflater build layout params that suit parent, while the
    // view is added only on the next step.
    View root = inflater.inflate(R.layout.media_item_material_design, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes this call throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemMaterialDesignBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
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

      id = R.id.layoutThumb;
      // findViewById searches the whole tree under the root, so views nested inside layoutThumb
      // can be found by their ids just as direct children are.
      SuperFrameLayout layoutThumb = rootView.findViewById(id);
      if (layoutThumb == null) {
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

      id = R.id.tvSelect;
      TextView tvSelect = rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      // The root must be a SuperConstraintLayout; passing a tree with a plain ConstraintLayout
      // root fails this cast.
      return new MediaItemMaterialDesignBinding((SuperConstraintLayout) rootView, ivThumb, ivVip,
          layoutThumb, progressView, tvName, tvSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if tvName and tvSelect are both missing, only tvName appears in the message,
    // because the break happens at its lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
