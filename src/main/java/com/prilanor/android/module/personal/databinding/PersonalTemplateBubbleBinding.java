/*
 * Wraps the personal_template_bubble layout and exposes the BubbleLayout inside it, with the
 * FrameLayout root returned by getRoot. Creation runs inflate, an optional manual attach, then
 * bind, which resolves the child by ID.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.personal.R;
import com.prilanor.android.module.widget.bubble.BubbleLayout;

public final class PersonalTemplateBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BubbleLayout bubbleLayout;

  private PersonalTemplateBubbleBinding(@NonNull FrameLayout rootView,
      @NonNull BubbleLayout bubbleLayout) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalTemplateBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached and the caller must
    // add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalTemplateBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.personal_template_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalTemplateBubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bubbleLayout;
      BubbleLayout bubbleLayout = rootView.findViewById(id);
      if (bubbleLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view whose root is another type throws
      // ClassCastException.
      return new PersonalTemplateBubbleBinding((FrameLayout) rootView, bubbleLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the thrown message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
