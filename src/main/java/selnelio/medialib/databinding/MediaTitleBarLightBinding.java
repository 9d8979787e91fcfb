/*
 * Binds the media_title_bar_light layout: its RelativeLayout root plus six CheckTextView children
 * kept in final fields. The inflate methods build the view tree and pass it to bind. bind looks up
 * each child by ID within that tree and builds the binding only when every lookup succeeds.
 * Callers can also call bind directly on a tree they inflated themselves, with the same checks.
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

public final class MediaTitleBarLightBinding implements ViewBinding {
  /**
   * The root the binding was made from; bind casts it to RelativeLayout, so a root of another type
   * throws ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set once by the constructor from bind's lookup of the ID with the same name, as are the other
   * five view fields.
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
   * Private: bind is the only caller, and it passes only non-null views.
   */
  private MediaTitleBarLightBinding(@NonNull RelativeLayout rootView,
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
  public static MediaTitleBarLightBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root, with no parent available for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaTitleBarLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent with false yields layout params suited to it without adding the view;
    // attachToParent true makes the addView call below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.media_title_bar_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaTitleBarLightBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this block, skipping the return, with id set to the ID that
    // was not found.
    missingId: {
      id = R.id.media_action_bar_btn_1;
      // findViewById searches the root and its descendants, returning null if no view has this ID.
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

      return new MediaTitleBarLightBinding((RelativeLayout) rootView, mediaActionBarBtn1,
          mediaActionBarBtn2, mediaActionBarBtn3, mediaActionBarNext, mediaActionBarTitle,
          mediaActionBarUp);
    }
    // Builds the message from the ID's package:type/entry name; for example, a missing title view
    // yields one ending in media_action_bar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
