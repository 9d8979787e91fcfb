/*
 * Binds media_frag_flip_album, a RelativeLayout root holding a list and a text view, both
 * required. The inflate overloads produce the tree and pass it to bind. bind checks each id in
 * turn and builds the holder only when all are present.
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

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;

public final class MediaFragFlipAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerViewWrapper mediaRvFlip;

  @NonNull
  public final TextView mediaTvFlipNativeEmpty;

  private MediaFragFlipAlbumBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerViewWrapper mediaRvFlip, @NonNull TextView mediaTvFlipNativeEmpty) {
    this.rootView = rootView;
    this.mediaRvFlip = mediaRvFlip;
    this.mediaTvFlipNativeEmpty = mediaTvFlipNativeEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragFlipAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragFlipAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching goes through addView below rather than through the inflater, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.media_frag_flip_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragFlipAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout ids are snake_case while the fields are camelCase. Renaming an id in the layout
      // changes the R.id constant used here.
      id = R.id.media_rv_flip;
      RecyclerViewWrapper mediaRvFlip = rootView.findViewById(id);
      if (mediaRvFlip == null) {
        break missingId;
      }

      // Reached only after media_rv_flip was found. id is overwritten, so a failure here reports
      // this id instead.
      id = R.id.media_tv_flip_native_empty;
      TextView mediaTvFlipNativeEmpty = rootView.findViewById(id);
      if (mediaTvFlipNativeEmpty == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. getRoot then returns that same object typed as
      // RelativeLayout.
      return new MediaFragFlipAlbumBinding((RelativeLayout) rootView, mediaRvFlip,
          mediaTvFlipNativeEmpty);
    }
    // getResourceName gives the full resource name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
