/*
 * Binds the item_dev_ab_test layout, a ConstraintLayout root holding a Switch and a TextView, to
 * typed fields. inflate creates the root and passes it to bind. bind finds both children by id and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.prilanor.android.module.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.setting.R;

public final class ItemDevAbTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Switch switchVersion;

  @NonNull
  public final TextView tvCode;

  private ItemDevAbTestBinding(@NonNull ConstraintLayout rootView, @NonNull Switch switchVersion,
      @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.switchVersion = switchVersion;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevAbTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevAbTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards only when asked, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_dev_ab_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevAbTestBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // switch_version is looked up before tv_code, so when both are absent the error names
    // switch_version.
    missingId: {
      id = R.id.switch_version;
      Switch switchVersion = rootView.findViewById(id);
      if (switchVersion == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = rootView.findViewById(id);
      if (tvCode == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ItemDevAbTestBinding((ConstraintLayout) rootView, switchVersion, tvCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
