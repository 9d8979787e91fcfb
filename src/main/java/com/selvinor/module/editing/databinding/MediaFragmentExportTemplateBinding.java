/*
 * Gives typed access to the media_fragment_export_template layout: a Space, two
 * RecyclerViewWrapper lists and two titles under a ConstraintLayout root. The inflate overloads
 * end in bind, which resolves each child by ID and throws at the first one missing. A returned
 * instance therefore never has a null field.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.R;

public final class MediaFragmentExportTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Space head;

  @NonNull
  public final RecyclerViewWrapper list1;

  @NonNull
  public final RecyclerViewWrapper list2;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  private MediaFragmentExportTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space head, @NonNull RecyclerViewWrapper list1,
      @NonNull RecyclerViewWrapper list2, @NonNull TextView title1, @NonNull TextView title2) {
    this.rootView = rootView;
    this.head = head;
    this.list1 = list1;
    this.list2 = list2;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaFragmentExportTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaFragmentExportTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive the root's layout params, with attachToRoot false; addView
    // does the attaching and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.media_fragment_export_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaFragmentExportTemplateBinding bind(@NonNull View rootView) {
    // Looks up each required child view; leaves the block with the ID of the first one missing.
    int id;
    missingId: {
      id = R.id.head;
      Space head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      // list1 and list2 have the same type and differ only by ID, so the ID alone decides which
      // list ends up in which field.
      id = R.id.list1;
      RecyclerViewWrapper list1 = rootView.findViewById(id);
      if (list1 == null) {
        break missingId;
      }

      id = R.id.list2;
      RecyclerViewWrapper list2 = rootView.findViewById(id);
      if (list2 == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      // The arguments are positional pairs of the same types, so swapping list1 with list2, or
      // title1 with title2, would still compile but would wire the wrong views; the cast also
      // requires a ConstraintLayout root.
      return new MediaFragmentExportTemplateBinding((ConstraintLayout) rootView, head, list1, list2,
          title1, title2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
