/*
 * Wraps the gold giving record item layout in a holder with its root ConstraintLayout and five
 * children. inflate builds R.layout.item_gold_giving_record, optionally attaches it, and delegates
 * to bind. bind looks up each child by ID in order and constructs the holder once all five are
 * found. Otherwise it throws NullPointerException naming the first absent ID.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

public final class ItemGoldGivingRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers get only View methods without a cast. The layout element
   * behind this ID may be any View subclass.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvNameGiving;

  @NonNull
  public final TextView tvPayMethodGiving;

  @NonNull
  public final TextView tvTimeGiving;

  @NonNull
  public final View vGuide;

  private ItemGoldGivingRecordBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull TextView tvNameGiving, @NonNull TextView tvPayMethodGiving,
      @NonNull TextView tvTimeGiving, @NonNull View vGuide) {
    this.rootView = rootView;
    this.line = line;
    this.tvNameGiving = tvNameGiving;
    this.tvPayMethodGiving = tvPayMethodGiving;
    this.tvTimeGiving = tvTimeGiving;
    this.vGuide = vGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoldGivingRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout parameters are not applied until a container
    // assigns new ones.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoldGivingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root correct LayoutParams. The
    // optional addView then attaches it at the end of the parent's children.
    View root = inflater.inflate(R.layout.item_gold_giving_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoldGivingRecordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // findViewById searches the root and its descendants. A child with a matching ID anywhere in
    // the tree satisfies the lookup, not just direct children.
    missingId: {
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_name_giving;
      TextView tvNameGiving = rootView.findViewById(id);
      if (tvNameGiving == null) {
        break missingId;
      }

      id = R.id.tv_pay_method_giving;
      TextView tvPayMethodGiving = rootView.findViewById(id);
      if (tvPayMethodGiving == null) {
        break missingId;
      }

      id = R.id.tv_time_giving;
      TextView tvTimeGiving = rootView.findViewById(id);
      if (tvTimeGiving == null) {
        break missingId;
      }

      id = R.id.v_guide;
      View vGuide = rootView.findViewById(id);
      if (vGuide == null) {
        break missingId;
      }

      return new ItemGoldGivingRecordBinding((ConstraintLayout) rootView, line, tvNameGiving,
          tvPayMethodGiving, tvTimeGiving, vGuide);
    }
    // Reached only through a break, so id is always the failed lookup's ID, and getResourceName
    // resolves it to its entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
