/*
 * Gives typed access to the single text view in the item_personal_works_execption layout. The
 * one-argument inflate passes no parent and no attach, the three-argument one inflates against the
 * parent without attaching and adds the root itself only when asked, and both end in bind, which
 * throws with the resource name when tvException is absent.
 */
package com.prilanor.android.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.personal.R;

public final class ItemPersonalWorksExecptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvException;

  private ItemPersonalWorksExecptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvException) {
    this.rootView = rootView;
    this.tvException = tvException;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalWorksExecptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalWorksExecptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_personal_works_execption, parent, false);
    // With attachToParent true the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalWorksExecptionBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the exception can name the missing one.
    int id;
    // With one lookup the labelled block still gives the same failure path as the larger bindings:
    // the break goes straight to the throw.
    missingId: {
      id = R.id.tvException;
      TextView tvException = rootView.findViewById(id);
      if (tvException == null) {
        break missingId;
      }

      return new ItemPersonalWorksExecptionBinding((ConstraintLayout) rootView, tvException);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
