/*
 * Binds the media_title_bar layout, exposing its RelativeLayout root and six CheckTextView
 * children as final fields. Inflation goes through inflate, then bind. bind checks the children in
 * a fixed order and calls the private constructor only once all six are found, so a caller either
 * gets a complete binding or an exception.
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

public final class MediaTitleBarBinding implements ViewBinding {
  /**
   * bind casts the given view to RelativeLayout, so this binding requires the layout root to be
   * one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the media_action_bar_btn_1 lookup; the other view fields likewise come from the ID
   * matching their name.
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
   * Private, so instances come only from bind after all lookups succeed.
   */
  private MediaTitleBarBinding(@NonNull RelativeLayout rootView,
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
  public static MediaTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, and because no parent is given it has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false lets the root get layout params for that parent without
    // being added; addView below attaches it and fails if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.media_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaTitleBarBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A null lookup result breaks here, jumping past the return to the throw, with id holding the
    // ID that failed.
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

      // Reached only when all six lookups have found their views.
      return new MediaTitleBarBinding((RelativeLayout) rootView, mediaActionBarBtn1,
          mediaActionBarBtn2, mediaActionBarBtn3, mediaActionBarNext, mediaActionBarTitle,
          mediaActionBarUp);
    }
    // The resource name is in package:type/entry form, giving a readable message in place of the
    // raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
