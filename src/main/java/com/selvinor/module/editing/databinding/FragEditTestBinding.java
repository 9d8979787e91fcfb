/*
 * Binds the frag_edit_test layout, a ConstraintLayout root holding a draft list and a text view,
 * to typed fields. inflate builds the tree and forwards its root to bind. bind casts the root and
 * looks up the two children by id, throwing with the missing view's resource name if either is
 * absent.
 */
package com.selvinor.module.editing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.editing.R;

public final class FragEditTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final RecyclerViewWrapper rvDraft;

  @NonNull
  public final TextView tvEnterEdit;

  private FragEditTestBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot,
      @NonNull RecyclerViewWrapper rvDraft, @NonNull TextView tvEnterEdit) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.rvDraft = rvDraft;
    this.tvEnterEdit = tvEnterEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragEditTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragEditTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, while parent still supplies
    // layout params. The explicit addView below needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.frag_edit_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragEditTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when both children exist.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // rvDraft is checked before tvEnterEdit, so if both are absent the message names rvDraft.
      id = R.id.rvDraft;
      RecyclerViewWrapper rvDraft = rootView.findViewById(id);
      if (rvDraft == null) {
        break missingId;
      }

      id = R.id.tvEnterEdit;
      TextView tvEnterEdit = rootView.findViewById(id);
      if (tvEnterEdit == null) {
        break missingId;
      }

      return new FragEditTestBinding((ConstraintLayout) rootView, clRoot, rvDraft, tvEnterEdit);
    }
    // Only a break reaches this point, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
