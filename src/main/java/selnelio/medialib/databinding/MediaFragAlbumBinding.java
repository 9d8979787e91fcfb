/*
 * Binds the album screen layout, rooted in a SuperRelativeLayout, to its title bar, pick bar,
 * three RecyclerViewWrapper lists, ad container and three text views. The title bar is an included
 * layout, so bind wraps it in its own MediaTitleBarBinding rather than exposing the raw view. bind
 * checks nine ids in sequence and builds the binding only when all are found. Callers reach it
 * either through inflate, which creates the layout, or directly with an existing root.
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

import com.prilanor.android.view.core.container.SuperFrameLayout;
import com.prilanor.android.view.core.container.SuperRelativeLayout;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;

public final class MediaFragAlbumBinding implements ViewBinding {
  @NonNull
  private final SuperRelativeLayout rootView;

  /**
   * Nested binding for the included title bar; its child views are reached through this object,
   * not through fields on this class.
   */
  @NonNull
  public final MediaTitleBarBinding mediaActionBar;

  @NonNull
  public final RelativeLayout mediaRlPickBar;

  /**
   * The three lists share one type and are told apart only by their ids in bind. Swapping ids in
   * the layout would silently swap which list each field refers to.
   */
  @NonNull
  public final RecyclerViewWrapper mediaRvAlbumBucketList;

  @NonNull
  public final RecyclerViewWrapper mediaRvAlbumList;

  @NonNull
  public final RecyclerViewWrapper mediaRvAlbumPickList;

  @NonNull
  public final SuperFrameLayout mediaSflAlbumAdContainer;

  @NonNull
  public final TextView mediaTvAlbumEmptyHint;

  @NonNull
  public final TextView mediaTvAlbumPickInfo;

  @NonNull
  public final TextView mediaTvAlbumPickOk;

  private MediaFragAlbumBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull MediaTitleBarBinding mediaActionBar, @NonNull RelativeLayout mediaRlPickBar,
      @NonNull RecyclerViewWrapper mediaRvAlbumBucketList,
      @NonNull RecyclerViewWrapper mediaRvAlbumList,
      @NonNull RecyclerViewWrapper mediaRvAlbumPickList,
      @NonNull SuperFrameLayout mediaSflAlbumAdContainer, @NonNull TextView mediaTvAlbumEmptyHint,
      @NonNull TextView mediaTvAlbumPickInfo, @NonNull TextView mediaTvAlbumPickOk) {
    this.rootView = rootView;
    this.mediaActionBar = mediaActionBar;
    this.mediaRlPickBar = mediaRlPickBar;
    this.mediaRvAlbumBucketList = mediaRvAlbumBucketList;
    this.mediaRvAlbumList = mediaRvAlbumList;
    this.mediaRvAlbumPickList = mediaRvAlbumPickList;
    this.mediaSflAlbumAdContainer = mediaSflAlbumAdContainer;
    this.mediaTvAlbumEmptyHint = mediaTvAlbumEmptyHint;
    this.mediaTvAlbumPickInfo = mediaTvAlbumPickInfo;
    this.mediaTvAlbumPickOk = mediaTvAlbumPickOk;
  }

  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since the addView below dereferences
    // it.
    View root = inflater.inflate(R.layout.media_frag_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mediaActionBar;
      // Fetched as a plain View because its type comes from the included layout; only after the
      // null check is it handed to the nested bind.
      View mediaActionBar = rootView.findViewById(id);
      if (mediaActionBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it raises stops this method
      // before the pick bar is checked.
      MediaTitleBarBinding binding_mediaActionBar = MediaTitleBarBinding.bind(mediaActionBar);

      id = R.id.media_rl_pick_bar;
      RelativeLayout mediaRlPickBar = rootView.findViewById(id);
      if (mediaRlPickBar == null) {
        break missingId;
      }

      id = R.id.media_rv_album_bucket_list;
      RecyclerViewWrapper mediaRvAlbumBucketList = rootView.findViewById(id);
      if (mediaRvAlbumBucketList == null) {
        break missingId;
      }

      id = R.id.media_rv_album_list;
      RecyclerViewWrapper mediaRvAlbumList = rootView.findViewById(id);
      if (mediaRvAlbumList == null) {
        break missingId;
      }

      id = R.id.media_rv_album_pick_list;
      RecyclerViewWrapper mediaRvAlbumPickList = rootView.findViewById(id);
      if (mediaRvAlbumPickList == null) {
        break missingId;
      }

      id = R.id.media_sfl_album_ad_container;
      SuperFrameLayout mediaSflAlbumAdContainer = rootView.findViewById(id);
      if (mediaSflAlbumAdContainer == null) {
        break missingId;
      }

      id = R.id.media_tv_album_empty_hint;
      TextView mediaTvAlbumEmptyHint = rootView.findViewById(id);
      if (mediaTvAlbumEmptyHint == null) {
        break missingId;
      }

      id = R.id.media_tv_album_pick_info;
      TextView mediaTvAlbumPickInfo = rootView.findViewById(id);
      if (mediaTvAlbumPickInfo == null) {
        break missingId;
      }

      id = R.id.media_tv_album_pick_ok;
      TextView mediaTvAlbumPickOk = rootView.findViewById(id);
      if (mediaTvAlbumPickOk == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Several arguments share a type, so
      // a swap would still compile and bind the wrong view.
      return new MediaFragAlbumBinding((SuperRelativeLayout) rootView, binding_mediaActionBar,
          mediaRlPickBar, mediaRvAlbumBucketList, mediaRvAlbumList, mediaRvAlbumPickList,
          mediaSflAlbumAdContainer, mediaTvAlbumEmptyHint, mediaTvAlbumPickInfo, mediaTvAlbumPickOk);
    }
    // id holds the value set just before the failing lookup. For example, a missing
    // media_tv_album_pick_ok reaches this line only after the eight earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
