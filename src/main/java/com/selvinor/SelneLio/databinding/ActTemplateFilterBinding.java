/*
 * Holds typed references to the template filter layout, whose root is a DrawerLayout, and to six
 * required children plus the root exposed a second time. The children are a close image, two text
 * buttons, a ConstraintLayout, a LinearLayout and a RecyclerViewWrapper. Both inflate overloads
 * end in bind, which resolves each child by ID before constructing, so no public field is null on
 * a returned instance. The public drawerLayout field is the root itself, not a separately found
 * child.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;

/**
 * A view binding implementation for the {@code act_template_filter.xml} layout
 * resource file.
 */
public final class ActTemplateFilterBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnFinish;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final ConstraintLayout clFilter;

  /**
   * Refers to the same object as rootView; it is taken by casting the root in bind, not by an ID
   * lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final RecyclerViewWrapper rvFilter;

  private ActTemplateFilterBinding(@NonNull DrawerLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnFinish, @NonNull TextView btnReset, @NonNull ConstraintLayout clFilter,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout linearLayout2,
      @NonNull RecyclerViewWrapper rvFilter) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFinish = btnFinish;
    this.btnReset = btnReset;
    this.clFilter = clFilter;
    this.drawerLayout = drawerLayout;
    this.linearLayout2 = linearLayout2;
    this.rvFilter = rvFilter;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActTemplateFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTemplateFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and only addView below does. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.act_template_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTemplateFilterBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its ID.
    int id;
    // A null lookup breaks out with id set to the ID just searched, and that ID is named in the
    // error after the block.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnFinish;
      TextView btnFinish = rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btnReset;
      TextView btnReset = rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.clFilter;
      ConstraintLayout clFilter = rootView.findViewById(id);
      if (clFilter == null) {
        break missingId;
      }

      // No lookup is needed here, so this step cannot break out of the block. id stays at
      // R.id.clFilter until the next lookup, and the cast throws ClassCastException if the root is
      // not a DrawerLayout, before linearLayout2 is searched.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.rvFilter;
      RecyclerViewWrapper rvFilter = rootView.findViewById(id);
      if (rvFilter == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as drawerLayout, so both fields hold the same
      // object.
      return new ActTemplateFilterBinding((DrawerLayout) rootView, btnClose, btnFinish, btnReset,
          clFilter, drawerLayout, linearLayout2, rvFilter);
    }
    // For example, if btnReset is absent, id holds R.id.btnReset and the message names it in the
    // form package:id/btnReset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
