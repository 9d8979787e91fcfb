/*
 * Wraps the dialog_teenagers layout, whose root is a FrameLayout, and gives typed access to its
 * two TextViews. inflate builds the tree and passes the root to bind, which requires both children
 * and throws naming the first one it cannot find.
 */
package com.prilanor.android.module.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.setting.R;

public final class DialogTeenagersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnEnsure;

  @NonNull
  public final TextView tvTeenagerTipDialogText;

  private DialogTeenagersBinding(@NonNull FrameLayout rootView, @NonNull TextView btnEnsure,
      @NonNull TextView tvTeenagerTipDialogText) {
    this.rootView = rootView;
    this.btnEnsure = btnEnsure;
    this.tvTeenagerTipDialogText = tvTeenagerTipDialogText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTeenagersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTeenagersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the FrameLayout root, not the parent, reaches bind. Attaching
    // is done afterward when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_teenagers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeenagersBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // If btn_ensure is missing, id still holds R.id.btn_ensure and the second lookup never runs;
    // otherwise id moves to the text view's id before that check.
    missingId: {
      id = R.id.btn_ensure;
      TextView btnEnsure = rootView.findViewById(id);
      if (btnEnsure == null) {
        break missingId;
      }

      id = R.id.tv_teenager_tip_dialog_text;
      TextView tvTeenagerTipDialogText = rootView.findViewById(id);
      if (tvTeenagerTipDialogText == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the inflated root has another type.
      return new DialogTeenagersBinding((FrameLayout) rootView, btnEnsure, tvTeenagerTipDialogText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
