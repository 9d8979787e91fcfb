/*
 * Binds the media_share_item layout: a LinearLayout root with a platform icon and a platform name.
 * Either inflate path ends in bind, which finds both children by id and fails with the resource
 * name of the first one missing.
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

import selnelio.medialib.R;

public final class MediaShareItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mediaIvPlatformIcon;

  @NonNull
  public final TextView mediaTvPlatformName;

  private MediaShareItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mediaIvPlatformIcon, @NonNull TextView mediaTvPlatformName) {
    this.rootView = rootView;
    this.mediaIvPlatformIcon = mediaIvPlatformIcon;
    this.mediaTvPlatformName = mediaTvPlatformName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is added to it below; otherwise
    // the parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.media_share_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaShareItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The icon is looked up before the name, and the first null leaves id at that view, so a
    // layout missing both reports media_iv_platform_icon.
    missingId: {
      id = R.id.media_iv_platform_icon;
      ImageView mediaIvPlatformIcon = rootView.findViewById(id);
      if (mediaIvPlatformIcon == null) {
        break missingId;
      }

      id = R.id.media_tv_platform_name;
      TextView mediaTvPlatformName = rootView.findViewById(id);
      if (mediaTvPlatformName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed to bind is not a LinearLayout.
      return new MediaShareItemBinding((LinearLayout) rootView, mediaIvPlatformIcon,
          mediaTvPlatformName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
