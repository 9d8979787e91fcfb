/*
 * Binds the media_item_effect_list layout, whose root is a LinearLayout rather than a
 * ConstraintLayout. inflate creates the tree and passes it to bind. bind looks up five children by
 * id in a fixed order, and getRoot returns the LinearLayout type. Each field keeps pointing at the
 * view found during bind.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.progressive.progress.ProgressView;

import selnelio.medialib.R;

public final class MediaItemEffectListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewSelectBg;

  private MediaItemEffectListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivThumb,
      @NonNull ImageView ivVip, @NonNull ProgressView progressView, @NonNull TextView tvName,
      @NonNull View viewSelectBg) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.ivVip = ivVip;
    this.progressView = progressView;
    this.tvName = tvName;
    this.viewSelectBg = viewSelectBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemEffectListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemEffectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives layout params matched to parent but leaves adding the view
    // to the explicit step below.
    View root = inflater.inflate(R.layout.media_item_effect_list, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemEffectListBinding bind(@NonNull View rootView) {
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

      id = R.id.progressView;
      // This lookup returns whatever view has this id, cast to ProgressView; a view of another
      // class under this id throws ClassCastException.
      ProgressView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.viewSelectBg;
      View viewSelectBg = rootView.findViewById(id);
      if (viewSelectBg == null) {
        break missingId;
      }

      // bind accepts any View, but only a LinearLayout root passes this cast; a tree whose root is
      // another layout type throws even if all five children exist.
      return new MediaItemEffectListBinding((LinearLayout) rootView, ivThumb, ivVip, progressView,
          tvName, viewSelectBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id is reported. For example, if ivVip is missing, the message names
    // ivVip and progressView, tvName and viewSelectBg are not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
