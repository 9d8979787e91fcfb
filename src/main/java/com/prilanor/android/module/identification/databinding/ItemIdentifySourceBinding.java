/*
 * Binds item_identify_source, whose root is the project's SuperFrameLayout, to three child views:
 * avatar, mask and tag. inflate builds the tree and passes its root to bind. bind looks up each
 * child by ID in that order, throws on the first one that is missing, and otherwise returns an
 * instance whose final fields hold the found views.
 */
package com.prilanor.android.module.identification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.identification.R;
import com.prilanor.android.view.core.container.SuperFrameLayout;

public final class ItemIdentifySourceBinding implements ViewBinding {
  @NonNull
  private final SuperFrameLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * Declared as a plain View, so any view type under the mask ID satisfies the lookup.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final ImageView tag;

  private ItemIdentifySourceBinding(@NonNull SuperFrameLayout rootView, @NonNull ImageView avatar,
      @NonNull View mask, @NonNull ImageView tag) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.mask = mask;
    this.tag = tag;
  }

  @Override
  @NonNull
  public SuperFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdentifySourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdentifySourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout's root rather than the parent; attaching, if
    // requested, happens afterwards through addView.
    View root = inflater.inflate(R.layout.item_identify_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdentifySourceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the latest lookup, so a null result breaks out with the ID of the
    // missing view still in id.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.tag;
      ImageView tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      // The cast requires the root to be a SuperFrameLayout or a subclass; otherwise bind throws
      // ClassCastException.
      return new ItemIdentifySourceBinding((SuperFrameLayout) rootView, avatar, mask, tag);
    }
    // The numeric ID becomes its resource name so the thrown message states which view the tree
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
