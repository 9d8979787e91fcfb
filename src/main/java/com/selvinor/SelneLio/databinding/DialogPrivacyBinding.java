/*
 * Binds the children of the dialog_privacy layout to typed, final fields. A caller either calls
 * inflate, which builds the layout and passes its root to bind, or calls bind on a root it already
 * holds. bind looks up each required child by ID in a fixed order, then either stores all of them
 * or throws, naming the first one it could not find.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.selvinor.SelneLio.R;

public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final ScrollView svLayout;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvBrief;

  @NonNull
  public final TextView tvNoAgree;

  @NonNull
  public final TextView tvTitle;

  private DialogPrivacyBinding(@NonNull SuperConstraintLayout rootView, @NonNull ScrollView svLayout,
      @NonNull TextView tvAgree, @NonNull TextView tvBrief, @NonNull TextView tvNoAgree,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.svLayout = svLayout;
    this.tvAgree = tvAgree;
    this.tvBrief = tvBrief;
    this.tvNoAgree = tvNoAgree;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout parameters from it.
    // Attaching is left to the addView below, so both inflate overloads end in the same bind call.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw below, and id still holds the ID just
    // tried. For example, if tv_brief is missing, sv_layout and tv_agree resolve, id stays
    // R.id.tv_brief, and the message ends in that ID's resource name.
    missingId: {
      id = R.id.sv_layout;
      ScrollView svLayout = (ScrollView) rootView.findViewById(id);
      if (svLayout == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = (TextView) rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_brief;
      TextView tvBrief = (TextView) rootView.findViewById(id);
      if (tvBrief == null) {
        break missingId;
      }

      id = R.id.tv_no_agree;
      TextView tvNoAgree = (TextView) rootView.findViewById(id);
      if (tvNoAgree == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The root is cast to
      // SuperConstraintLayout, so a root of another class fails here with ClassCastException.
      return new DialogPrivacyBinding((SuperConstraintLayout) rootView, svLayout, tvAgree, tvBrief,
          tvNoAgree, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
