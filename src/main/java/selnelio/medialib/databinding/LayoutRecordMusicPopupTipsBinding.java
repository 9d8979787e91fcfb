/*
 * Binds R.layout.layout_record_music_popup_tips, a FrameLayout root holding the container
 * llContent and the text view tvMusicPopupTips. inflate builds the tree and passes it to bind.
 * bind looks up both ids in order and creates an instance only when both exist; otherwise it
 * throws with the resource name of the first missing id.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

public final class LayoutRecordMusicPopupTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvMusicPopupTips;

  private LayoutRecordMusicPopupTipsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llContent, @NonNull TextView tvMusicPopupTips) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvMusicPopupTips = tvMusicPopupTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecordMusicPopupTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only gives the inflater layout params. The root is attached by addView when
   * attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static LayoutRecordMusicPopupTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_record_music_popup_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecordMusicPopupTipsBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one breaks out with its id for the error.
    int id;
    // llContent is checked first, so if both views are absent the message names llContent.
    missingId: {
      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvMusicPopupTips;
      TextView tvMusicPopupTips = rootView.findViewById(id);
      if (tvMusicPopupTips == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new LayoutRecordMusicPopupTipsBinding((FrameLayout) rootView, llContent,
          tvMusicPopupTips);
    }
    // getResourceName gives the full name of the id that was being looked up when the block was
    // left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
