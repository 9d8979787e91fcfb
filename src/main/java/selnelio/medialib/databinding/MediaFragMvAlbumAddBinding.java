/*
 * Binds media_frag_mv_album_add, a SuperRelativeLayout root with an included title bar, a list and
 * an empty-hint text view. bind wraps the include in a MediaTitleBarBinding, then checks the other
 * two ids, and builds the holder only when every lookup succeeds. Its fields and lookup steps
 * match MediaFragMvAlbumBinding; only the inflated layout differs.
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

public final class MediaFragMvAlbumAddBinding implements ViewBinding {
  @NonNull
  private final SuperRelativeLayout rootView;

  /**
   * Nested binding for the included title bar rather than the bare view.
   */
  @NonNull
  public final MediaTitleBarBinding mediaActionBar;

  @NonNull
  public final RecyclerViewWrapper mediaRvAlbumList;

  @NonNull
  public final TextView mediaTvAlbumEmptyHint;

  private MediaFragMvAlbumAddBinding(@NonNull SuperRelativeLayout rootView,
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
  public static MediaFragMvAlbumAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragMvAlbumAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent supplies layout params and addView does the attaching, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.media_frag_mv_album_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragMvAlbumAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mediaActionBar;
      View mediaActionBar = rootView.findViewById(id);
      if (mediaActionBar == null) {
        break missingId;
      }
      // The nested bind is reached only with a non-null view. If it throws, the exception leaves
      // this bind unchanged.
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

      // The cast requires a SuperRelativeLayout root, which matches getRoot's return type.
      return new MediaFragMvAlbumAddBinding((SuperRelativeLayout) rootView, binding_mediaActionBar,
          mediaRvAlbumList, mediaTvAlbumEmptyHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
