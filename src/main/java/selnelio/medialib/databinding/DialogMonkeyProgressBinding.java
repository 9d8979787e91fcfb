/*
 * Maps the dialog_monkey_progress layout onto a binding with a RelativeLayout root and eight typed
 * children, several of them custom view classes from outside the platform. inflate builds the tree
 * and delegates to bind. bind resolves each child by id, stops at the first gap with an exception
 * naming that id, and otherwise passes every reference to the private constructor. Instances hold
 * no other state.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.progressive.progress.ProgressView;
import com.prilanor.android.view.common.RotateImageView;
import com.prilanor.android.view.core.checked.CheckImageView;

import selnelio.medialib.R;

/**
 * Binding for R.layout.dialog_monkey_progress. It holds a RelativeLayout root and eight child
 * views of mixed types, including CheckImageView, ProgressView and RotateImageView. All eight are
 * found in bind and are never null afterwards.
 */
public final class DialogMonkeyProgressBinding implements ViewBinding {
  /**
   * Private, with getRoot as its only accessor; the RelativeLayout type is fixed by the cast in
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckImageView mediaCivState;

  @NonNull
  public final FrameLayout mediaFlProgressContainer;

  @NonNull
  public final ImageView mediaIvMonkey;

  @NonNull
  public final LinearLayout mediaProgressContainer;

  /**
   * Found by media_progress_view, the same id name DialogMediaProgressBinding uses; each binding
   * searches only its own tree, so the shared name causes no clash.
   */
  @NonNull
  public final ProgressView mediaProgressView;

  @NonNull
  public final RotateImageView mediaRivLoading;

  @NonNull
  public final TextView mediaTvProgressHint;

  @NonNull
  public final TextView mediaTvProgressPop;

  private DialogMonkeyProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckImageView mediaCivState, @NonNull FrameLayout mediaFlProgressContainer,
      @NonNull ImageView mediaIvMonkey, @NonNull LinearLayout mediaProgressContainer,
      @NonNull ProgressView mediaProgressView, @NonNull RotateImageView mediaRivLoading,
      @NonNull TextView mediaTvProgressHint, @NonNull TextView mediaTvProgressPop) {
    this.rootView = rootView;
    this.mediaCivState = mediaCivState;
    this.mediaFlProgressContainer = mediaFlProgressContainer;
    this.mediaIvMonkey = mediaIvMonkey;
    this.mediaProgressContainer = mediaProgressContainer;
    this.mediaProgressView = mediaProgressView;
    this.mediaRivLoading = mediaRivLoading;
    this.mediaTvProgressHint = mediaTvProgressHint;
    this.mediaTvProgressPop = mediaTvProgressPop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMonkeyProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container: the root is inflated without a parent, so it is neither
    // attached nor given LayoutParams by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMonkeyProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because true would make the inflater return parent and
    // bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.dialog_monkey_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMonkeyProgressBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // Lookups follow field order, and a break leaves id at the failed one, so with media_iv_monkey
    // and media_tv_progress_pop both missing, only media_iv_monkey is named.
    missingId: {
      id = R.id.media_civ_state;
      CheckImageView mediaCivState = rootView.findViewById(id);
      if (mediaCivState == null) {
        break missingId;
      }

      id = R.id.media_fl_progress_container;
      FrameLayout mediaFlProgressContainer = rootView.findViewById(id);
      if (mediaFlProgressContainer == null) {
        break missingId;
      }

      id = R.id.media_iv_monkey;
      ImageView mediaIvMonkey = rootView.findViewById(id);
      if (mediaIvMonkey == null) {
        break missingId;
      }

      id = R.id.media_progress_container;
      LinearLayout mediaProgressContainer = rootView.findViewById(id);
      if (mediaProgressContainer == null) {
        break missingId;
      }

      id = R.id.media_progress_view;
      ProgressView mediaProgressView = rootView.findViewById(id);
      if (mediaProgressView == null) {
        break missingId;
      }

      id = R.id.media_riv_loading;
      RotateImageView mediaRivLoading = rootView.findViewById(id);
      if (mediaRivLoading == null) {
        break missingId;
      }

      id = R.id.media_tv_progress_hint;
      TextView mediaTvProgressHint = rootView.findViewById(id);
      if (mediaTvProgressHint == null) {
        break missingId;
      }

      id = R.id.media_tv_progress_pop;
      TextView mediaTvProgressPop = rootView.findViewById(id);
      if (mediaTvProgressPop == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree's root is not a RelativeLayout, even though every
      // child lookup passed.
      return new DialogMonkeyProgressBinding((RelativeLayout) rootView, mediaCivState,
          mediaFlProgressContainer, mediaIvMonkey, mediaProgressContainer, mediaProgressView,
          mediaRivLoading, mediaTvProgressHint, mediaTvProgressPop);
    }
    // The message uses the resource name rather than the raw int, so the failing id is readable in
    // the stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
