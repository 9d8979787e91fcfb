/*
 * Binds media_frag_mv, a SuperRelativeLayout root with a content FrameLayout and an included title
 * bar wrapped in its own binding. bind looks up fl_content before the include and creates the
 * holder only when both are present.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperRelativeLayout;

import selnelio.medialib.R;

public final class MediaFragMvBinding implements ViewBinding {
  @NonNull
  private final SuperRelativeLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final MediaTitleBarBinding mediaActionBar;

  private MediaFragMvBinding(@NonNull SuperRelativeLayout rootView,
      @NonNull FrameLayout flContent, @NonNull MediaTitleBarBinding mediaActionBar) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.mediaActionBar = mediaActionBar;
  }

  @Override
  @NonNull
  public SuperRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragMvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params only. addView attaches afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.media_frag_mv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragMvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both views are absent the exception names fl_content.
      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.mediaActionBar;
      View mediaActionBar = rootView.findViewById(id);
      if (mediaActionBar == null) {
        break missingId;
      }
      // The nested binding is built from the include's root. An exception inside it propagates
      // without reaching the throw below.
      MediaTitleBarBinding binding_mediaActionBar = MediaTitleBarBinding.bind(mediaActionBar);

      // The cast expects the root element to be a SuperRelativeLayout.
      return new MediaFragMvBinding((SuperRelativeLayout) rootView, flContent,
          binding_mediaActionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
