/*
 * Binds the dp_empty_view layout to typed fields: inflate builds the view tree from the layout
 * resource, then bind finds each required child by id and passes the views to the private
 * constructor. Because bind either builds a complete instance or throws, every public field is
 * non-null once an instance exists. The root must be a ConstraintLayout. Callers can inflate a new
 * tree or bind one that is already inflated, and instances share no state.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;
import com.noober.background.view.BLTextView;

public final class DpEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLTextView btnAction;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivEmotion;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPrompt;

  private DpEmptyViewBinding(@NonNull ConstraintLayout rootView, @NonNull BLTextView btnAction,
      @NonNull Guideline guideline, @NonNull ImageView ivEmotion,
      @NonNull LinearLayout llContent, @NonNull TextView tvDesc, @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.guideline = guideline;
    this.ivEmotion = ivEmotion;
    this.llContent = llContent;
    this.tvDesc = tvDesc;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, while a
    // non-null parent still supplies matching layout parameters; attaching is done by hand below.
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dp_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpEmptyViewBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id and report it below.
    int id;
    // Looks up six views in a fixed order. For example, if btn_action and guideline are found but
    // iv_emotion is absent, id still holds R.id.iv_emotion at the break, so the error names
    // iv_emotion and the later ids are never checked.
    missingId: {
      id = R.id.btn_action;
      BLTextView btnAction = rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_emotion;
      ImageView ivEmotion = rootView.findViewById(id);
      if (ivEmotion == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = rootView.findViewById(id);
      if (tvPrompt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout, even when
      // all six children were found.
      return new DpEmptyViewBinding((ConstraintLayout) rootView, btnAction, guideline, ivEmotion,
          llContent, tvDesc, tvPrompt);
    }
    // getResourceName returns the full name in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
