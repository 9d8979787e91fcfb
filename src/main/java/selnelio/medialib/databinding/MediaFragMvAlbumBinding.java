/*
 * Binds media_frag_mv_album into a holder with a nested title-bar binding, a list and an
 * empty-hint text view. Both inflate overloads lead into bind, which resolves the include first
 * and then the other two ids, throwing on the first one missing. Its lookup ids match
 * MediaFragMvAlbumAddBinding, so both layouts must define the same three ids.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperRelativeLayout;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;

public final class MediaFragMvAlbumBinding implements ViewBinding {
  @NonNull
  private final SuperRelativeLayout rootView;

  @NonNull
  public final MediaTitleBarBinding mediaActionBar;

  @NonNull
  public final RecyclerViewWrapper mediaRvAlbumList;

  @NonNull
  public final TextView mediaTvAlbumEmptyHint;

  private MediaFragMvAlbumBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull MediaTitleBarBinding mediaActionBar, @NonNull RecyclerViewWrapper mediaRvAlbumList,
      @NonNull TextView mediaTvAlbumEmptyHint) {
    this.rootView = rootView;
    this.mediaActionBar = mediaActionBar;
    this.mediaRvAlbumList = mediaRvAlbumList;
    this.mediaTvAlbumEmptyHint = mediaTvAlbumEmptyHint;
  }

  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragMvAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragMvAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds only the inflater's layout-param generation. Attaching is left to addView,
    // which dereferences parent.
    View root = inflater.inflate(R.layout.media_frag_mv_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragMvAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include's root is fetched as a plain View. Only after the null check is it passed to
      // MediaTitleBarBinding.bind.
      id = R.id.mediaActionBar;
      View mediaActionBar = rootView.findViewById(id);
      if (mediaActionBar == null) {
        break missingId;
      }
      MediaTitleBarBinding binding_mediaActionBar = MediaTitleBarBinding.bind(mediaActionBar);

      id = R.id.media_rv_album_list;
      RecyclerViewWrapper mediaRvAlbumList = rootView.findViewById(id);
      if (mediaRvAlbumList == null) {
        break missingId;
      }

      id = R.id.media_tv_album_empty_hint;
      TextView mediaTvAlbumEmptyHint = rootView.findViewById(id);
      if (mediaTvAlbumEmptyHint == null) {
        break missingId;
      }

      return new MediaFragMvAlbumBinding((SuperRelativeLayout) rootView, binding_mediaActionBar,
          mediaRvAlbumList, mediaTvAlbumEmptyHint);
    }
    // id still holds the first id that was not found, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
