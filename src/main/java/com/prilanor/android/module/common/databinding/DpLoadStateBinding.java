/*
 * Binds the dp_load_state layout to the same six child ids and the same ConstraintLayout root as
 * the empty-view binding. inflate builds the tree from dp_load_state, and bind checks each id in
 * turn. bind then either returns an instance with every field set or throws on the first id it
 * cannot find. Each call creates a new, independent holder.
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

public final class DpLoadStateBinding implements ViewBinding {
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

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private DpLoadStateBinding(@NonNull ConstraintLayout rootView, @NonNull BLTextView btnAction,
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
  public static DpLoadStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpLoadStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is required here: with true, inflate would return parent, and bind would then try to
    // treat the parent as this layout's root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dp_load_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpLoadStateBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id and report it below.
    int id;
    // The id variable always names the view being looked up. For example, if tv_desc is absent,
    // the break leaves id equal to R.id.tv_desc, and the message reports that id instead of a
    // later one.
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

      // The root is cast last, so a missing child is reported before a wrong root type would be.
      return new DpLoadStateBinding((ConstraintLayout) rootView, btnAction, guideline, ivEmotion,
          llContent, tvDesc, tvPrompt);
    }
    // Resolves the numeric id to a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
