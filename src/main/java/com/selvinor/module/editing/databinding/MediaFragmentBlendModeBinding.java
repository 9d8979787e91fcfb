/*
 * Gives typed access to the views of the media_fragment_blend_mode layout. Both inflate overloads
 * funnel into bind, which finds the six required children by ID and throws on the first one it
 * cannot find. Because of that check, every field of a returned instance is non-null and fixed for
 * its lifetime.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.module.editing.R;

public final class MediaFragmentBlendModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final LinearLayout btnMode1;

  @NonNull
  public final LinearLayout btnMode2;

  @NonNull
  public final LinearLayout btnMode3;

  @NonNull
  public final LinearLayout btnMode4;

  @NonNull
  public final Space header;

  /**
   * The constructor is private, so bind is the only way to build an instance, and it calls the
   * constructor only after every lookup has succeeded.
   */
  private MediaFragmentBlendModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnConfirm, @NonNull LinearLayout btnMode1, @NonNull LinearLayout btnMode2,
      @NonNull LinearLayout btnMode3, @NonNull LinearLayout btnMode4, @NonNull Space header) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnMode1 = btnMode1;
    this.btnMode2 = btnMode2;
    this.btnMode3 = btnMode3;
    this.btnMode4 = btnMode4;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragmentBlendModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to supply layout params for the root, and
    // nothing is attached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragmentBlendModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_fragment_blend_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragmentBlendModeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the ID of the first one missing.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      TextView btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnMode1;
      LinearLayout btnMode1 = rootView.findViewById(id);
      if (btnMode1 == null) {
        break missingId;
      }

      id = R.id.btnMode2;
      LinearLayout btnMode2 = rootView.findViewById(id);
      if (btnMode2 == null) {
        break missingId;
      }

      id = R.id.btnMode3;
      LinearLayout btnMode3 = rootView.findViewById(id);
      if (btnMode3 == null) {
        break missingId;
      }

      id = R.id.btnMode4;
      LinearLayout btnMode4 = rootView.findViewById(id);
      if (btnMode4 == null) {
        break missingId;
      }

      id = R.id.header;
      Space header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; binding any other
      // root type fails here with ClassCastException, even though all six lookups have already
      // succeeded.
      return new MediaFragmentBlendModeBinding((ConstraintLayout) rootView, btnConfirm, btnMode1,
          btnMode2, btnMode3, btnMode4, header);
    }
    // getResourceName returns the full package:id/entry form, so a missing header produces a
    // message that ends in id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
