/*
 * Binds media_frag_matte_album, whose SuperRelativeLayout root holds a delete row, an included
 * title bar, a list, an ad container and a delete label. bind resolves these in declaration order.
 * For the title bar it finds the included root by id, hands it to MediaTitleBarBinding.bind and
 * stores the nested binding instead of the raw view. Construction happens only after all five
 * lookups succeed.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.prilanor.android.view.core.container.SuperRelativeLayout;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;

public final class MediaFragMatteAlbumBinding implements ViewBinding {
  @NonNull
  private final SuperRelativeLayout rootView;

  @NonNull
  public final LinearLayout llDelete;

  /**
   * Nested binding for the included title bar; its views are reached through this object rather
   * than through fields of this class.
   */
  @NonNull
  public final MediaTitleBarBinding mediaActionBar;

  @NonNull
  public final RecyclerViewWrapper mediaRvAlbumList;

  @NonNull
  public final SuperFrameLayout mediaSflAlbumAdContainer;

  @NonNull
  public final TextView mediaTvDelete;

  private MediaFragMatteAlbumBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull LinearLayout llDelete, @NonNull MediaTitleBarBinding mediaActionBar,
      @NonNull RecyclerViewWrapper mediaRvAlbumList,
      @NonNull SuperFrameLayout mediaSflAlbumAdContainer, @NonNull TextView mediaTvDelete) {
    this.rootView = rootView;
    this.llDelete = llDelete;
    this.mediaActionBar = mediaActionBar;
    this.mediaRvAlbumList = mediaRvAlbumList;
    this.mediaSflAlbumAdContainer = mediaSflAlbumAdContainer;
    this.mediaTvDelete = mediaTvDelete;
  }

  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragMatteAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragMatteAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here; addView does the attaching and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.media_frag_matte_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragMatteAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llDelete;
      LinearLayout llDelete = rootView.findViewById(id);
      if (llDelete == null) {
        break missingId;
      }

      // This layout's include is looked up by the snake_case id media_action_bar, unlike the
      // camelCase mediaActionBar id used by the Mv bindings.
      id = R.id.media_action_bar;
      View mediaActionBar = rootView.findViewById(id);
      if (mediaActionBar == null) {
        break missingId;
      }
      // Runs only after the null check above. Any exception thrown by the nested bind is not
      // caught here and propagates to the caller.
      MediaTitleBarBinding binding_mediaActionBar = MediaTitleBarBinding.bind(mediaActionBar);

      id = R.id.media_rv_album_list;
      RecyclerViewWrapper mediaRvAlbumList = rootView.findViewById(id);
      if (mediaRvAlbumList == null) {
        break missingId;
      }

      id = R.id.media_sfl_album_ad_container;
      SuperFrameLayout mediaSflAlbumAdContainer = rootView.findViewById(id);
      if (mediaSflAlbumAdContainer == null) {
        break missingId;
      }

      id = R.id.mediaTvDelete;
      TextView mediaTvDelete = rootView.findViewById(id);
      if (mediaTvDelete == null) {
        break missingId;
      }

      // The nested binding, not the raw include view, goes into the constructor. The root must be
      // a SuperRelativeLayout for the cast.
      return new MediaFragMatteAlbumBinding((SuperRelativeLayout) rootView, llDelete,
          binding_mediaActionBar, mediaRvAlbumList, mediaSflAlbumAdContainer, mediaTvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
