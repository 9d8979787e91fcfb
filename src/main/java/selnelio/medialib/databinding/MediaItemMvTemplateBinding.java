/*
 * Binds the template item layout under a RelativeLayout root, exposing its cover image, download
 * ProgressBar, SuperFrameLayout container, three TextViews and a nested RelativeLayout. inflate
 * builds the tree and forwards the root to bind. bind locates all seven children in a fixed
 * sequence. A binding exists only when every child was found with a compatible type, so its fields
 * can be used without null checks.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperFrameLayout;

import selnelio.medialib.R;

public final class MediaItemMvTemplateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mediaIvMvTplCover;

  /**
   * A standard ProgressBar, unlike the ProgressView type used by the material item bindings.
   */
  @NonNull
  public final ProgressBar mediaPbDownload;

  @NonNull
  public final SuperFrameLayout mediaSfl;

  @NonNull
  public final TextView mediaTvCheck;

  @NonNull
  public final TextView mediaTvChecked;

  @NonNull
  public final TextView mediaTvTplName;

  /**
   * rlBt is itself a RelativeLayout, so the view with rl_bt must be one, or the lookup's cast
   * throws.
   */
  @NonNull
  public final RelativeLayout rlBt;

  private MediaItemMvTemplateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mediaIvMvTplCover, @NonNull ProgressBar mediaPbDownload,
      @NonNull SuperFrameLayout mediaSfl, @NonNull TextView mediaTvCheck,
      @NonNull TextView mediaTvChecked, @NonNull TextView mediaTvTplName,
      @NonNull RelativeLayout rlBt) {
    this.rootView = rootView;
    this.mediaIvMvTplCover = mediaIvMvTplCover;
    this.mediaPbDownload = mediaPbDownload;
    this.mediaSfl = mediaSfl;
    this.mediaTvCheck = mediaTvCheck;
    this.mediaTvChecked = mediaTvChecked;
    this.mediaTvTplName = mediaTvTplName;
    this.rlBt = rlBt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemMvTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root whose layout attributes are not yet converted into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemMvTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate the root's layout params. Attaching happens in addView
    // below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.media_item_mv_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemMvTemplateBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in this order. If the cover, progress bar and media_sfl are found but
    // media_tv_check is missing, id holds R.id.media_tv_check when the block ends. The later
    // lookups are skipped, and the message names ":id/media_tv_check".
    missingId: {
      id = R.id.media_iv_mv_tpl_cover;
      ImageView mediaIvMvTplCover = rootView.findViewById(id);
      if (mediaIvMvTplCover == null) {
        break missingId;
      }

      id = R.id.media_pb_download;
      ProgressBar mediaPbDownload = rootView.findViewById(id);
      if (mediaPbDownload == null) {
        break missingId;
      }

      id = R.id.media_sfl;
      SuperFrameLayout mediaSfl = rootView.findViewById(id);
      if (mediaSfl == null) {
        break missingId;
      }

      id = R.id.media_tv_check;
      TextView mediaTvCheck = rootView.findViewById(id);
      if (mediaTvCheck == null) {
        break missingId;
      }

      id = R.id.media_tv_checked;
      TextView mediaTvChecked = rootView.findViewById(id);
      if (mediaTvChecked == null) {
        break missingId;
      }

      id = R.id.media_tv_tpl_name;
      TextView mediaTvTplName = rootView.findViewById(id);
      if (mediaTvTplName == null) {
        break missingId;
      }

      id = R.id.rl_bt;
      // findViewById also matches the root itself. The root is a RelativeLayout too, so it would
      // satisfy this lookup if it carried the rl_bt ID.
      RelativeLayout rlBt = rootView.findViewById(id);
      if (rlBt == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after every child
      // lookup has already succeeded.
      return new MediaItemMvTemplateBinding((RelativeLayout) rootView, mediaIvMvTplCover,
          mediaPbDownload, mediaSfl, mediaTvCheck, mediaTvChecked, mediaTvTplName, rlBt);
    }
    // Reached only by a break, with id holding the first child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
