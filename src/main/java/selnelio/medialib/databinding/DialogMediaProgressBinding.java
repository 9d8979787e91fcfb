/*
 * Inflates dialog_media_progress and binds its ConstraintLayout root and five children to final
 * fields. Inflation and binding are split so that a tree inflated elsewhere can go straight to
 * bind. Both paths fail fast if any of the five ids is absent.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.progressive.progress.ProgressView;

import selnelio.medialib.R;

/**
 * Binding for R.layout.dialog_media_progress. It holds a ConstraintLayout root and five child
 * views, all resolved in bind and never null afterwards.
 */
public final class DialogMediaProgressBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so that getRoot hands callers that type without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flCenter;

  @NonNull
  public final ImageView mediaLoadingView;

  @NonNull
  public final TextView mediaMsgTxt;

  @NonNull
  public final ProgressView mediaProgressView;

  @NonNull
  public final TextView tvOperate;

  private DialogMediaProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flCenter, @NonNull ImageView mediaLoadingView,
      @NonNull TextView mediaMsgTxt, @NonNull ProgressView mediaProgressView,
      @NonNull TextView tvOperate) {
    this.rootView = rootView;
    this.flCenter = flCenter;
    this.mediaLoadingView = mediaLoadingView;
    this.mediaMsgTxt = mediaMsgTxt;
    this.mediaProgressView = mediaProgressView;
    this.tvOperate = tvOperate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMediaProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMediaProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's LayoutParams from the parent's
    // type while leaving the tree detached. Adding it afterward keeps root, not parent, as the
    // view given to bind.
    View root = inflater.inflate(R.layout.dialog_media_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMediaProgressBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fl_center;
      // The generic findViewById result is cast at this assignment, so a non-FrameLayout under
      // fl_center throws ClassCastException instead of taking the missing-view path.
      FrameLayout flCenter = rootView.findViewById(id);
      if (flCenter == null) {
        break missingId;
      }

      id = R.id.media_loading_view;
      ImageView mediaLoadingView = rootView.findViewById(id);
      if (mediaLoadingView == null) {
        break missingId;
      }

      id = R.id.media_msg_txt;
      TextView mediaMsgTxt = rootView.findViewById(id);
      if (mediaMsgTxt == null) {
        break missingId;
      }

      id = R.id.media_progress_view;
      ProgressView mediaProgressView = rootView.findViewById(id);
      if (mediaProgressView == null) {
        break missingId;
      }

      id = R.id.tvOperate;
      TextView tvOperate = rootView.findViewById(id);
      if (tvOperate == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded, so the constructor never gets a null child.
      return new DialogMediaProgressBinding((ConstraintLayout) rootView, flCenter, mediaLoadingView,
          mediaMsgTxt, mediaProgressView, tvOperate);
    }
    // id still holds the failed lookup; a tree without media_msg_txt stops after two successful
    // lookups and reports that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
