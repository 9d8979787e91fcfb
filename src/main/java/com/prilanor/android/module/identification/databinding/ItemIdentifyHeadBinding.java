/*
 * Wraps the item_identify_head layout, whose root is a FrameLayout, in an object with one final
 * field per child it looks up. inflate creates the tree and forwards its root to bind. bind
 * resolves albumBtn, cameraBtn, editBtn, editIcon and titleTxt in that order and constructs the
 * binding only after all five are found, so a returned instance holds no null view.
 */
package com.prilanor.android.module.identification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.identification.R;

public final class ItemIdentifyHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout albumBtn;

  @NonNull
  public final FrameLayout cameraBtn;

  @NonNull
  public final TextView editBtn;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final TextView titleTxt;

  private ItemIdentifyHeadBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout albumBtn,
      @NonNull FrameLayout cameraBtn, @NonNull TextView editBtn, @NonNull ImageView editIcon,
      @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.albumBtn = albumBtn;
    this.cameraBtn = cameraBtn;
    this.editBtn = editBtn;
    this.editIcon = editIcon;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdentifyHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is created without container layout params and
    // left for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdentifyHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives matching layout params; attaching happens
    // separately so that bind always gets the layout's own FrameLayout root.
    View root = inflater.inflate(R.layout.item_identify_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdentifyHeadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so on a break it names the first view, in field order,
    // that findViewById could not find.
    missingId: {
      id = R.id.albumBtn;
      FrameLayout albumBtn = rootView.findViewById(id);
      if (albumBtn == null) {
        break missingId;
      }

      id = R.id.cameraBtn;
      FrameLayout cameraBtn = rootView.findViewById(id);
      if (cameraBtn == null) {
        break missingId;
      }

      id = R.id.editBtn;
      TextView editBtn = rootView.findViewById(id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.editIcon;
      ImageView editIcon = rootView.findViewById(id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.titleTxt;
      TextView titleTxt = rootView.findViewById(id);
      if (titleTxt == null) {
        break missingId;
      }

      // Cast to FrameLayout; bind throws ClassCastException if given a root of another type.
      return new ItemIdentifyHeadBinding((FrameLayout) rootView, albumBtn, cameraBtn, editBtn,
          editIcon, titleTxt);
    }
    // Turns the missing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
