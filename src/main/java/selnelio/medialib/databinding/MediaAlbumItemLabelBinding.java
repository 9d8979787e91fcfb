/*
 * Binds a RelativeLayout-rooted label layout holding a CheckTextView and a TextView into two final
 * fields. inflate loads R.layout.media_album_item_label and passes the root to bind. bind checks
 * both ids in order and throws on the first one missing before casting the root.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.checked.CheckTextView;

import selnelio.medialib.R;

public final class MediaAlbumItemLabelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup assigns into CheckTextView, so the view under media_ctv_album_select must be that
   * class or a subclass, or binding throws ClassCastException.
   */
  @NonNull
  public final CheckTextView mediaCtvAlbumSelect;

  @NonNull
  public final TextView mediaTvAlbumDate;

  /**
   * Private; reached only from bind once both views are found.
   */
  private MediaAlbumItemLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckTextView mediaCtvAlbumSelect, @NonNull TextView mediaTvAlbumDate) {
    this.rootView = rootView;
    this.mediaCtvAlbumSelect = mediaCtvAlbumSelect;
    this.mediaTvAlbumDate = mediaTvAlbumDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaAlbumItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the caller is responsible for attaching the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaAlbumItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching below needs it non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.media_album_item_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaAlbumItemLabelBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.media_ctv_album_select;
      CheckTextView mediaCtvAlbumSelect = rootView.findViewById(id);
      if (mediaCtvAlbumSelect == null) {
        break missingId;
      }

      // Checked second, so this id is reported only when media_ctv_album_select was found.
      id = R.id.media_tv_album_date;
      TextView mediaTvAlbumDate = rootView.findViewById(id);
      if (mediaTvAlbumDate == null) {
        break missingId;
      }

      return new MediaAlbumItemLabelBinding((RelativeLayout) rootView, mediaCtvAlbumSelect,
          mediaTvAlbumDate);
    }
    // Converts the int id to its package:type/entry name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
