/*
 * Collects the five views of the item_personal_works_normal layout into public fields for a works
 * list item. inflate creates the root without letting the inflater attach it, optionally adds it
 * to the parent, then calls bind. bind checks the children one at a time in field order and throws
 * at the first absent id, naming it; only when all five are found does it cast the root and build
 * the binding.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.personal.R;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class ItemPersonalWorksNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPrivate;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final BLTextView tvTemplateLabel;

  @NonNull
  public final BLView viewBottomMask;

  /**
   * Private constructor: bind is the single entry point, so each field is known non-null before it
   * is stored.
   */
  private ItemPersonalWorksNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull ImageView ivPrivate, @NonNull TextView tvCount,
      @NonNull BLTextView tvTemplateLabel, @NonNull BLView viewBottomMask) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivPrivate = ivPrivate;
    this.tvCount = tvCount;
    this.tvTemplateLabel = tvTemplateLabel;
    this.viewBottomMask = viewBottomMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalWorksNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout attributes get no params from a container type; the
    // three-argument form gives them one when the target container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalWorksNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_personal_works_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalWorksNormalBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the exception can name the missing one.
    int id;
    // id is reassigned before each lookup, so after a break it names exactly the missing view,
    // e.g. ivPrivate when the cover was found but the private icon was not.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivPrivate;
      ImageView ivPrivate = rootView.findViewById(id);
      if (ivPrivate == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvTemplateLabel;
      BLTextView tvTemplateLabel = rootView.findViewById(id);
      if (tvTemplateLabel == null) {
        break missingId;
      }

      id = R.id.viewBottomMask;
      BLView viewBottomMask = rootView.findViewById(id);
      if (viewBottomMask == null) {
        break missingId;
      }

      return new ItemPersonalWorksNormalBinding((ConstraintLayout) rootView, ivCover, ivPrivate,
          tvCount, tvTemplateLabel, viewBottomMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
