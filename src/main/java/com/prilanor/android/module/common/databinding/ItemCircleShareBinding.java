/*
 * Binds the item_circle_share layout, a LinearLayout holding an ImageView and a TextView. inflate
 * builds the tree, and bind looks up the two children by id. The root itself is passed as both the
 * root view and llLayout. The holder is returned only if both lookups succeed.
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
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.common.R;

public final class ItemCircleShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSharePic;

  /**
   * The same object as the root view, so changes made through llLayout also apply to the root that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final TextView tvShareTitle;

  private ItemCircleShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSharePic,
      @NonNull LinearLayout llLayout, @NonNull TextView tvShareTitle) {
    this.rootView = rootView;
    this.ivSharePic = ivSharePic;
    this.llLayout = llLayout;
    this.tvShareTitle = tvShareTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCircleShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCircleShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root instead of the parent; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_circle_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCircleShareBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id and report it below.
    int id;
    // findViewById also checks the view it is called on, but llLayout needs no lookup, so only
    // ivSharePic and tvShareTitle can be reported missing.
    missingId: {
      id = R.id.ivSharePic;
      ImageView ivSharePic = rootView.findViewById(id);
      if (ivSharePic == null) {
        break missingId;
      }

      // The root layout itself is the llLayout view.
      LinearLayout llLayout = (LinearLayout) rootView;

      // The root cast above runs before this lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when tvShareTitle is also missing.
      id = R.id.tvShareTitle;
      TextView tvShareTitle = rootView.findViewById(id);
      if (tvShareTitle == null) {
        break missingId;
      }

      // rootView and llLayout are passed as the same object.
      return new ItemCircleShareBinding((LinearLayout) rootView, ivSharePic, llLayout,
          tvShareTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
