/*
 * Binds header_main_notice, rooted at a LinearLayout, to typed fields for a permission container,
 * a shadow container around the open action, three text views and a divider. bind resolves six IDs
 * in declaration order and builds the binding only after all of them are found. The first missing
 * ID aborts with a NullPointerException that names it. Both inflate overloads go through bind, so
 * the same checks apply whichever entry point is used.
 */
package com.prilanor.android.notice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.notice.R;
import com.prilanor.android.view.core.container.SimpleShadow;

public final class HeaderMainNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clNoticePermission;

  @NonNull
  public final SimpleShadow layoutNoticeOpen;

  @NonNull
  public final TextView tvCloseHint1;

  @NonNull
  public final TextView tvCloseHint2;

  @NonNull
  public final TextView tvNoticeOpen;

  @NonNull
  public final View viewDivider;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null.
   */
  private HeaderMainNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clNoticePermission, @NonNull SimpleShadow layoutNoticeOpen,
      @NonNull TextView tvCloseHint1, @NonNull TextView tvCloseHint2,
      @NonNull TextView tvNoticeOpen, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.clNoticePermission = clNoticePermission;
    this.layoutNoticeOpen = layoutNoticeOpen;
    this.tvCloseHint1 = tvCloseHint1;
    this.tvCloseHint2 = tvCloseHint2;
    this.tvNoticeOpen = tvNoticeOpen;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderMainNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false, so the result is detached and gets
    // default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderMainNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_main_notice, parent, false);
    // A null parent with attachToParent set to true fails here at addView, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderMainNoticeBinding bind(@NonNull View rootView) {
    int id;
    // id follows the current lookup. For example, if tvCloseHint2 is absent, id holds
    // R.id.tvCloseHint2 and the lookups for tvNoticeOpen and viewDivider never run.
    missingId: {
      id = R.id.clNoticePermission;
      ConstraintLayout clNoticePermission = rootView.findViewById(id);
      if (clNoticePermission == null) {
        break missingId;
      }

      id = R.id.layoutNoticeOpen;
      SimpleShadow layoutNoticeOpen = rootView.findViewById(id);
      if (layoutNoticeOpen == null) {
        break missingId;
      }

      id = R.id.tvCloseHint1;
      TextView tvCloseHint1 = rootView.findViewById(id);
      if (tvCloseHint1 == null) {
        break missingId;
      }

      id = R.id.tvCloseHint2;
      TextView tvCloseHint2 = rootView.findViewById(id);
      if (tvCloseHint2 == null) {
        break missingId;
      }

      id = R.id.tvNoticeOpen;
      TextView tvNoticeOpen = rootView.findViewById(id);
      if (tvNoticeOpen == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout. Otherwise a
      // ClassCastException is thrown instead of the missing-view error.
      return new HeaderMainNoticeBinding((LinearLayout) rootView, clNoticePermission,
          layoutNoticeOpen, tvCloseHint1, tvCloseHint2, tvNoticeOpen, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
