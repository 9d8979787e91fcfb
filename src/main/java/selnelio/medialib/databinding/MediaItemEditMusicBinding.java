/*
 * Binds the media_item_edit_music layout, whose five children include a CheckTextView and a
 * ProgressView. inflate produces the tree and hands it to bind. bind resolves each id in turn,
 * starting with ctvMusicName, and stops at the first one that cannot be found. The binding object
 * holds final references to the ConstraintLayout root and the found views.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.progressive.progress.ProgressView;
import com.prilanor.android.view.core.checked.CheckTextView;

import selnelio.medialib.R;

public final class MediaItemEditMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckTextView ctvMusicName;

  @NonNull
  public final ProgressView downProgress;

  @NonNull
  public final ImageView ivDownTag;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final View vChecked;

  private MediaItemEditMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckTextView ctvMusicName, @NonNull ProgressView downProgress,
      @NonNull ImageView ivDownTag, @NonNull ImageView ivIcon, @NonNull View vChecked) {
    this.rootView = rootView;
    this.ctvMusicName = ctvMusicName;
    this.downProgress = downProgress;
    this.ivDownTag = ivDownTag;
    this.ivIcon = ivIcon;
    this.vChecked = vChecked;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemEditMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemEditMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root layout params that fit parent, without
    // adding it yet.
    View root = inflater.inflate(R.layout.media_item_edit_music, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent ends in an exception here, since parent is
      // dereferenced without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemEditMusicBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ctvMusicName;
      // findViewById searches the root and its descendants; its result is cast to the declared
      // type, so a view with this id but another class throws ClassCastException on assignment.
      CheckTextView ctvMusicName = rootView.findViewById(id);
      if (ctvMusicName == null) {
        break missingId;
      }

      id = R.id.downProgress;
      ProgressView downProgress = rootView.findViewById(id);
      if (downProgress == null) {
        break missingId;
      }

      id = R.id.ivDownTag;
      ImageView ivDownTag = rootView.findViewById(id);
      if (ivDownTag == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.vChecked;
      View vChecked = rootView.findViewById(id);
      if (vChecked == null) {
        break missingId;
      }

      // Constructing the binding only after every lookup has passed keeps the @NonNull fields from
      // ever holding null.
      return new MediaItemEditMusicBinding((ConstraintLayout) rootView, ctvMusicName, downProgress,
          ivDownTag, ivIcon, vChecked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If ctvMusicName is absent, no other id is tried and the message names ctvMusicName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
