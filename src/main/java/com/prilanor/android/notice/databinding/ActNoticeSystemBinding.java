/*
 * Binds the act_notice_system layout, whose root must be a LinearLayout, to typed references for
 * its list wrapper and its title bar. inflate builds the view tree and passes it to bind, which
 * looks up each required child by ID and throws if one is absent, so a binding never holds a
 * missing view.
 */
package com.prilanor.android.notice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.widget.ActionTitleBar;
import com.prilanor.android.notice.R;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class ActNoticeSystemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerViewWrapper rvNotice;

  @NonNull
  public final ActionTitleBar titleBar;

  private ActNoticeSystemBinding(@NonNull LinearLayout rootView, @NonNull RecyclerViewWrapper rvNotice,
      @NonNull ActionTitleBar titleBar) {
    this.rootView = rootView;
    this.rvNotice = rvNotice;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActNoticeSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActNoticeSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. The view is added
    // below when asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.act_notice_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActNoticeSystemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before searching, so breaking out of the block leaves the ID of
    // the first missing view for the error message.
    missingId: {
      id = R.id.rvNotice;
      RecyclerViewWrapper rvNotice = rootView.findViewById(id);
      if (rvNotice == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the layout's root is not a LinearLayout.
      return new ActNoticeSystemBinding((LinearLayout) rootView, rvNotice, titleBar);
    }
    // getResourceName turns the numeric ID into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
