/*
 * Wraps the dialog_main_home_make layout, exposing its FrameLayout root and four text views as
 * final fields. Each inflate overload builds the tree and passes it to bind. bind resolves the
 * four IDs in order and only then calls the private constructor, so a returned binding never holds
 * a null view.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

public final class DialogMainHomeMakeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvEntryClip;

  @NonNull
  public final TextView tvEntryLiteVideo;

  @NonNull
  public final TextView tvEntryMv;

  @NonNull
  public final TextView tvEntryShoot;

  private DialogMainHomeMakeBinding(@NonNull FrameLayout rootView, @NonNull TextView tvEntryClip,
      @NonNull TextView tvEntryLiteVideo, @NonNull TextView tvEntryMv,
      @NonNull TextView tvEntryShoot) {
    this.rootView = rootView;
    this.tvEntryClip = tvEntryClip;
    this.tvEntryLiteVideo = tvEntryLiteVideo;
    this.tvEntryMv = tvEntryMv;
    this.tvEntryShoot = tvEntryShoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainHomeMakeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes produce no layout parameters, so the
    // caller that adds getRoot() to a container must provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainHomeMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the layout root; attachment is done separately below.
    View root = inflater.inflate(R.layout.dialog_main_home_make, parent, false);
    if (attachToParent) {
      // A non-null parent is needed whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainHomeMakeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_entry_clip;
      TextView tvEntryClip = rootView.findViewById(id);
      if (tvEntryClip == null) {
        break missingId;
      }

      id = R.id.tv_entry_lite_video;
      TextView tvEntryLiteVideo = rootView.findViewById(id);
      if (tvEntryLiteVideo == null) {
        break missingId;
      }

      id = R.id.tv_entry_mv;
      TextView tvEntryMv = rootView.findViewById(id);
      if (tvEntryMv == null) {
        break missingId;
      }

      id = R.id.tv_entry_shoot;
      TextView tvEntryShoot = rootView.findViewById(id);
      if (tvEntryShoot == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if bind is handed a tree with a different
      // root class.
      return new DialogMainHomeMakeBinding((FrameLayout) rootView, tvEntryClip, tvEntryLiteVideo,
          tvEntryMv, tvEntryShoot);
    }
    // id is the first of the four IDs that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
