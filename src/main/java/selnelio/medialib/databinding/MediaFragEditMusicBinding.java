/*
 * Holds the views of media_frag_edit_music: an icon, a volume container and a list, each looked up
 * once from the inflated root. The inflate overloads create the tree and pass it to bind, so every
 * path to an instance goes through the same id checks.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;

public final class MediaFragEditMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llVolume;

  @NonNull
  public final RecyclerViewWrapper rvMusic;

  private MediaFragEditMusicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llVolume, @NonNull RecyclerViewWrapper rvMusic) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llVolume = llVolume;
    this.rvMusic = rvMusic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragEditMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, which leaves the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragEditMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params. Attaching happens through addView,
    // so attachToParent true with a null parent fails at that call.
    View root = inflater.inflate(R.layout.media_frag_edit_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragEditMusicBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivIcon, llVolume, rvMusic. If two are missing, only the first of
    // them in that order appears in the exception.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llVolume;
      LinearLayout llVolume = rootView.findViewById(id);
      if (llVolume == null) {
        break missingId;
      }

      id = R.id.rvMusic;
      RecyclerViewWrapper rvMusic = rootView.findViewById(id);
      if (rvMusic == null) {
        break missingId;
      }

      return new MediaFragEditMusicBinding((ConstraintLayout) rootView, ivIcon, llVolume, rvMusic);
    }
    // Reached only through a break, so id here is the id whose findViewById returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
