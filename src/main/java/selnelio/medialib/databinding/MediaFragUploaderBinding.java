/*
 * Holds typed references to seven views of the media_frag_uploader layout and to its
 * SuperFrameLayout root. inflate builds the tree and passes the root to bind, and bind checks each
 * required ID in a fixed order before constructing, so every public field is non-null once an
 * instance exists. Only the first missing ID is reported, through a NullPointerException that
 * carries its resource name.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperFrameLayout;

import selnelio.medialib.R;
import selnelio.medialib.media.widget.SquareProgressView;

public final class MediaFragUploaderBinding implements ViewBinding {
  @NonNull
  private final SuperFrameLayout rootView;

  @NonNull
  public final FrameLayout flMediaContainer;

  @NonNull
  public final LinearLayout llRootContainer;

  @NonNull
  public final Button mediaBtnCancel;

  @NonNull
  public final ImageView mediaIvCover;

  /**
   * Has the same SuperFrameLayout type as the root but is a separate view, found under
   * media_sfl_ad_container.
   */
  @NonNull
  public final SuperFrameLayout mediaSflAdContainer;

  @NonNull
  public final SquareProgressView mediaSpvUploadProgress;

  @NonNull
  public final TextView mediaTvState;

  /**
   * Private, so bind is the only path to an instance and every argument has passed its null check.
   */
  private MediaFragUploaderBinding(@NonNull SuperFrameLayout rootView,
      @NonNull FrameLayout flMediaContainer, @NonNull LinearLayout llRootContainer,
      @NonNull Button mediaBtnCancel, @NonNull ImageView mediaIvCover,
      @NonNull SuperFrameLayout mediaSflAdContainer,
      @NonNull SquareProgressView mediaSpvUploadProgress, @NonNull TextView mediaTvState) {
    this.rootView = rootView;
    this.flMediaContainer = flMediaContainer;
    this.llRootContainer = llRootContainer;
    this.mediaBtnCancel = mediaBtnCancel;
    this.mediaIvCover = mediaIvCover;
    this.mediaSflAdContainer = mediaSflAdContainer;
    this.mediaSpvUploadProgress = mediaSpvUploadProgress;
    this.mediaTvState = mediaTvState;
  }

  /**
   * Returns the root as SuperFrameLayout, the type bind cast it to.
   */
  @Override
  @NonNull
  public SuperFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragUploaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, or addView throws a NullPointerException.
   */
  @NonNull
  public static MediaFragUploaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so inflate returns the layout's own root; parent only supplies
    // layout parameters until addView below attaches the view.
    View root = inflater.inflate(R.layout.media_frag_uploader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a SuperFrameLayout, or the cast at the constructor call throws a
   * ClassCastException.
   */
  @NonNull
  public static MediaFragUploaderBinding bind(@NonNull View rootView) {
    int id;
    // Every null check breaks here, skipping the return and reaching the throw with id still
    // naming the view that was missing.
    missingId: {
      id = R.id.fl_media_container;
      FrameLayout flMediaContainer = rootView.findViewById(id);
      if (flMediaContainer == null) {
        break missingId;
      }

      id = R.id.ll_root_container;
      LinearLayout llRootContainer = rootView.findViewById(id);
      if (llRootContainer == null) {
        break missingId;
      }

      id = R.id.media_btn_cancel;
      Button mediaBtnCancel = rootView.findViewById(id);
      if (mediaBtnCancel == null) {
        break missingId;
      }

      id = R.id.media_iv_cover;
      ImageView mediaIvCover = rootView.findViewById(id);
      if (mediaIvCover == null) {
        break missingId;
      }

      id = R.id.media_sfl_ad_container;
      SuperFrameLayout mediaSflAdContainer = rootView.findViewById(id);
      if (mediaSflAdContainer == null) {
        break missingId;
      }

      id = R.id.media_spv_upload_progress;
      SquareProgressView mediaSpvUploadProgress = rootView.findViewById(id);
      if (mediaSpvUploadProgress == null) {
        break missingId;
      }

      id = R.id.media_tv_state;
      TextView mediaTvState = rootView.findViewById(id);
      if (mediaTvState == null) {
        break missingId;
      }

      return new MediaFragUploaderBinding((SuperFrameLayout) rootView, flMediaContainer,
          llRootContainer, mediaBtnCancel, mediaIvCover, mediaSflAdContainer, mediaSpvUploadProgress,
          mediaTvState);
    }
    // For example, if media_btn_cancel is absent, the two earlier lookups succeed, id is
    // R.id.media_btn_cancel at the break, and the message ends with
    // "<package>:id/media_btn_cancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
