/*
 * Binds the dp_error_state layout, whose root is a LinearLayout. inflate builds the tree, and bind
 * finds four children by id and passes them to the private constructor. The result is a fully
 * populated, immutable holder, or an exception that names the first missing id.
 */
package com.prilanor.android.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;
import com.noober.background.view.BLTextView;

public final class DpErrorStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BLTextView btnAction;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvPrompt;

  /**
   * Kept as a plain View, so only base View methods apply to it without a cast.
   */
  @NonNull
  public final View viewTop;

  private DpErrorStateBinding(@NonNull LinearLayout rootView, @NonNull BLTextView btnAction,
      @NonNull LinearLayout llContent, @NonNull TextView tvPrompt, @NonNull View viewTop) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.llContent = llContent;
    this.tvPrompt = tvPrompt;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DpErrorStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DpErrorStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the inflated root as the return value instead of the parent; a non-null parent only
    // shapes its layout parameters. attachToParent with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.dp_error_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DpErrorStateBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id and report it below.
    int id;
    // The lookups run btn_action, ll_content, tv_prompt, view_top. If only view_top is missing,
    // the first three succeed, id ends as R.id.view_top, and the message names it.
    missingId: {
      id = R.id.btn_action;
      BLTextView btnAction = rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = rootView.findViewById(id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a LinearLayout.
      return new DpErrorStateBinding((LinearLayout) rootView, btnAction, llContent, tvPrompt,
          viewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
