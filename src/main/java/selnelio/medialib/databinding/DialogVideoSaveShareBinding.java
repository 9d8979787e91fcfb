/*
 * Binds the dialog_video_save_share layout, whose ConstraintLayout root holds a Group, two
 * RecyclerViewWrapper lists, two text views and two plain views. inflate builds the tree and
 * passes the root to bind. bind resolves all seven children in the same order as the fields.
 * Either every one is found and wrapped in one binding, or an exception names the first id that
 * was not found.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;

public final class DialogVideoSaveShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group; setting its visibility applies to the views it references in the
   * layout, not to a single child.
   */
  @NonNull
  public final Group groupShare;

  @NonNull
  public final RecyclerViewWrapper rvSharePlatform;

  @NonNull
  public final RecyclerViewWrapper rvTools;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLineCenter;

  private DialogVideoSaveShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupShare, @NonNull RecyclerViewWrapper rvSharePlatform,
      @NonNull RecyclerViewWrapper rvTools, @NonNull TextView tvCancel, @NonNull TextView tvTitle,
      @NonNull View viewLine, @NonNull View viewLineCenter) {
    this.rootView = rootView;
    this.groupShare = groupShare;
    this.rvSharePlatform = rvSharePlatform;
    this.rvTools = rvTools;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
    this.viewLineCenter = viewLineCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoSaveShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attachment, so the returned root is detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoSaveShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root, which bind then casts and wraps.
    View root = inflater.inflate(R.layout.dialog_video_save_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoSaveShareBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a failure can name the missing view.
    int id;
    // Seven lookups in a row; the first null ends the block with id still set to that view's id.
    // If groupShare and rvSharePlatform are found but rvTools is not, the message names rvTools
    // and the four later ids are skipped.
    missingId: {
      id = R.id.groupShare;
      Group groupShare = rootView.findViewById(id);
      if (groupShare == null) {
        break missingId;
      }

      id = R.id.rvSharePlatform;
      RecyclerViewWrapper rvSharePlatform = rootView.findViewById(id);
      if (rvSharePlatform == null) {
        break missingId;
      }

      id = R.id.rvTools;
      RecyclerViewWrapper rvTools = rootView.findViewById(id);
      if (rvTools == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewLineCenter;
      View viewLineCenter = rootView.findViewById(id);
      if (viewLineCenter == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout root is another type.
      return new DialogVideoSaveShareBinding((ConstraintLayout) rootView, groupShare, rvSharePlatform,
          rvTools, tvCancel, tvTitle, viewLine, viewLineCenter);
    }
    // Converts the numeric id to its resource name for the message; an id with no name makes this
    // call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
