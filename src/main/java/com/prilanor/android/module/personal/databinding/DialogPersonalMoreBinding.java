/*
 * Holds typed references to the six views inside the dialog_personal_more layout, whose root is a
 * LinearLayout. inflate builds the view tree and hands it to bind. bind looks each view up by ID
 * and either returns a fully populated binding or throws, and callers then read the public fields
 * directly. The binding keeps no state beyond these final references.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.personal.R;
import com.noober.background.view.BLTextView;

public final class DialogPersonalMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBlacklist;

  @NonNull
  public final LinearLayout llReport;

  @NonNull
  public final TextView tvBlacklist;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final BLTextView tvReport;

  @NonNull
  public final TextView tvShare;

  private DialogPersonalMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBlacklist, @NonNull LinearLayout llReport,
      @NonNull TextView tvBlacklist, @NonNull TextView tvCancel, @NonNull BLTextView tvReport,
      @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.llBlacklist = llBlacklist;
    this.llReport = llReport;
    this.tvBlacklist = tvBlacklist;
    this.tvCancel = tvCancel;
    this.tvReport = tvReport;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPersonalMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPersonalMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only decides the root's layout params here. Attaching happens in the
    // next step, and with attachToParent true a null parent would throw.
    View root = inflater.inflate(R.layout.dialog_personal_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPersonalMoreBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break out of this block therefore leaves
    // id naming the first view, in the order below, that findViewById could not find. For example,
    // if llReport is absent the lookups stop there and the message names llReport, even if
    // tvBlacklist is also missing.
    missingId: {
      id = R.id.llBlacklist;
      LinearLayout llBlacklist = (LinearLayout) rootView.findViewById(id);
      if (llBlacklist == null) {
        break missingId;
      }

      id = R.id.llReport;
      LinearLayout llReport = (LinearLayout) rootView.findViewById(id);
      if (llReport == null) {
        break missingId;
      }

      id = R.id.tvBlacklist;
      TextView tvBlacklist = (TextView) rootView.findViewById(id);
      if (tvBlacklist == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvReport;
      // The cast requires the view under R.id.tvReport to be a BLTextView, not just any TextView.
      // A plain TextView with this ID fails with ClassCastException.
      BLTextView tvReport = (BLTextView) rootView.findViewById(id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = (TextView) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      return new DialogPersonalMoreBinding((LinearLayout) rootView, llBlacklist, llReport,
          tvBlacklist, tvCancel, tvReport, tvShare);
    }
    // Turns the numeric ID into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
