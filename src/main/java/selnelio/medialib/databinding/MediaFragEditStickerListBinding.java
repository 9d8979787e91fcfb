/*
 * Binds media_frag_edit_sticker_list, whose LinearLayout root contains one required list view, and
 * exposes that list as a final field.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;

public final class MediaFragEditStickerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerViewWrapper rvSticker;

  private MediaFragEditStickerListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerViewWrapper rvSticker) {
    this.rootView = rootView;
    this.rvSticker = rvSticker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragEditStickerListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root from its layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragEditStickerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other overload, parent only supplies layout params here. Attaching is done by
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.media_frag_edit_sticker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragEditStickerListBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block only routes a null rvSticker to the shared throw
    // path.
    missingId: {
      id = R.id.rvSticker;
      RecyclerViewWrapper rvSticker = rootView.findViewById(id);
      if (rvSticker == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout, the type getRoot returns.
      return new MediaFragEditStickerListBinding((LinearLayout) rootView, rvSticker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
