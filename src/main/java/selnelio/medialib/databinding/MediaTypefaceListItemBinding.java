/*
 * Wraps the media_typeface_list_item resource, whose root must be a SuperRelativeLayout, in a
 * holder for that root and four child views. inflate inflates without attaching, optionally adds
 * the root to the parent and then calls bind. bind looks up each child by id in order, stops at
 * the first missing one and throws a NullPointerException naming it, so a returned instance has
 * all fields set.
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
import com.prilanor.android.view.core.container.SuperRelativeLayout;

import selnelio.medialib.R;

public final class MediaTypefaceListItemBinding implements ViewBinding {
  @NonNull
  private final SuperRelativeLayout rootView;

  @NonNull
  public final ImageView mediaBtnDownloadAction;

  @NonNull
  public final ImageView mediaIvFontPreview;

  @NonNull
  public final ProgressView mediaProgressFontDownload;

  @NonNull
  public final TextView mediaTvTypefaceThumb;

  private MediaTypefaceListItemBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull ImageView mediaBtnDownloadAction, @NonNull ImageView mediaIvFontPreview,
      @NonNull ProgressView mediaProgressFontDownload, @NonNull TextView mediaTvTypefaceThumb) {
    this.rootView = rootView;
    this.mediaBtnDownloadAction = mediaBtnDownloadAction;
    this.mediaIvFontPreview = mediaIvFontPreview;
    this.mediaProgressFontDownload = mediaProgressFontDownload;
    this.mediaTvTypefaceThumb = mediaTvTypefaceThumb;
  }

  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaTypefaceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation. Attaching is done by addView, which
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static MediaTypefaceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_typeface_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is updated before each lookup so the error path knows which one failed. Example: if only
   * media_progress_font_download is missing, both ImageViews are found, then id becomes that
   * resource's id and the block breaks. media_tv_typeface_thumb is never looked up.
   */
  @NonNull
  public static MediaTypefaceListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.media_btn_download_action;
      ImageView mediaBtnDownloadAction = rootView.findViewById(id);
      if (mediaBtnDownloadAction == null) {
        break missingId;
      }

      id = R.id.media_iv_font_preview;
      ImageView mediaIvFontPreview = rootView.findViewById(id);
      if (mediaIvFontPreview == null) {
        break missingId;
      }

      id = R.id.media_progress_font_download;
      // ProgressView is a library type. A view with this id but another class makes the assignment
      // throw ClassCastException instead of reaching the null check.
      ProgressView mediaProgressFontDownload = rootView.findViewById(id);
      if (mediaProgressFontDownload == null) {
        break missingId;
      }

      id = R.id.media_tv_typeface_thumb;
      TextView mediaTvTypefaceThumb = rootView.findViewById(id);
      if (mediaTvTypefaceThumb == null) {
        break missingId;
      }

      // The root is cast to SuperRelativeLayout only after all four children are found, so a wrong
      // root class is reported last.
      return new MediaTypefaceListItemBinding((SuperRelativeLayout) rootView,
          mediaBtnDownloadAction, mediaIvFontPreview, mediaProgressFontDownload,
          mediaTvTypefaceThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
