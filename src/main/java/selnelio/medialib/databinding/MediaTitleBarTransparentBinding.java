/*
 * Binds the media_title_bar_transparent layout, holding its RelativeLayout root and six
 * CheckTextView children. Inflating through either inflate method ends in bind. bind resolves the
 * children one by one and constructs the binding only after all six are found. Any missing child
 * stops binding with a NullPointerException that names that child's ID.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.checked.CheckTextView;

import selnelio.medialib.R;

public final class MediaTitleBarTransparentBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so the layout root must be a RelativeLayout or binding fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public, final and non-null: bind passes the view found under the ID with the matching name,
   * and the other view fields work the same way.
   */
  @NonNull
  public final CheckTextView mediaActionBarBtn1;

  @NonNull
  public final CheckTextView mediaActionBarBtn2;

  @NonNull
  public final CheckTextView mediaActionBarBtn3;

  @NonNull
  public final CheckTextView mediaActionBarNext;

  @NonNull
  public final CheckTextView mediaActionBarTitle;

  @NonNull
  public final CheckTextView mediaActionBarUp;

  /**
   * Only reachable from bind, after every child has been found.
   */
  private MediaTitleBarTransparentBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckTextView mediaActionBarBtn1, @NonNull CheckTextView mediaActionBarBtn2,
      @NonNull CheckTextView mediaActionBarBtn3, @NonNull CheckTextView mediaActionBarNext,
      @NonNull CheckTextView mediaActionBarTitle, @NonNull CheckTextView mediaActionBarUp) {
    this.rootView = rootView;
    this.mediaActionBarBtn1 = mediaActionBarBtn1;
    this.mediaActionBarBtn2 = mediaActionBarBtn2;
    this.mediaActionBarBtn3 = mediaActionBarBtn3;
    this.mediaActionBarNext = mediaActionBarNext;
    this.mediaActionBarTitle = mediaActionBarTitle;
    this.mediaActionBarUp = mediaActionBarUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaTitleBarTransparentBinding inflate(@NonNull LayoutInflater inflater) {
    // Keeps the new root detached, and since no parent is passed it gets no parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaTitleBarTransparentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; adding happens in addView below, so
    // passing attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.media_title_bar_transparent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaTitleBarTransparentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A null lookup breaks out past the return, leaving id as the first ID that was not found.
    missingId: {
      id = R.id.media_action_bar_btn_1;
      CheckTextView mediaActionBarBtn1 = rootView.findViewById(id);
      if (mediaActionBarBtn1 == null) {
        break missingId;
      }

      id = R.id.media_action_bar_btn_2;
      CheckTextView mediaActionBarBtn2 = rootView.findViewById(id);
      if (mediaActionBarBtn2 == null) {
        break missingId;
      }

      id = R.id.media_action_bar_btn_3;
      CheckTextView mediaActionBarBtn3 = rootView.findViewById(id);
      if (mediaActionBarBtn3 == null) {
        break missingId;
      }

      id = R.id.media_action_bar_next;
      CheckTextView mediaActionBarNext = rootView.findViewById(id);
      if (mediaActionBarNext == null) {
        break missingId;
      }

      id = R.id.media_action_bar_title;
      CheckTextView mediaActionBarTitle = rootView.findViewById(id);
      if (mediaActionBarTitle == null) {
        break missingId;
      }

      id = R.id.media_action_bar_up;
      CheckTextView mediaActionBarUp = rootView.findViewById(id);
      if (mediaActionBarUp == null) {
        break missingId;
      }

      // Reached only after all six views were found.
      return new MediaTitleBarTransparentBinding((RelativeLayout) rootView, mediaActionBarBtn1,
          mediaActionBarBtn2, mediaActionBarBtn3, mediaActionBarNext, mediaActionBarTitle,
          mediaActionBarUp);
    }
    // Resolves the ID to its package:type/entry name, making the message name the missing view,
    // for example media_action_bar_up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
