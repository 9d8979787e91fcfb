/*
 * Binds the dialog_identify layout. inflate builds the view tree and hands its root to bind, which
 * looks up the seven child views by ID and throws at the first one that is absent. When all are
 * found, bind stores them in final fields. The root is a LinearLayout that getRoot returns
 * unchanged.
 */
package com.prilanor.android.module.identification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.identification.R;

public final class DialogIdentifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView negativeBtn;

  @NonNull
  public final TextView positiveBtn;

  /**
   * Bound like the other views even though a Space draws nothing, so bind also fails if the layout
   * drops this ID.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  private DialogIdentifyBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView desc, @NonNull TextView negativeBtn, @NonNull TextView positiveBtn,
      @NonNull Space space, @NonNull TextView tag, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.desc = desc;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.space = space;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout's own root, not the parent, and can be
    // cast in bind. The parent, if any, only shapes the root's layout params before the optional
    // addView.
    View root = inflater.inflate(R.layout.dialog_identify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIdentifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A view absent from the tree makes findViewById return null, which breaks out with id holding
    // that view's ID. If avatar and title are both missing, the error names avatar, since it is
    // checked first.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.negativeBtn;
      TextView negativeBtn = rootView.findViewById(id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.positiveBtn;
      TextView positiveBtn = rootView.findViewById(id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast to LinearLayout makes bind throw ClassCastException when it is given a root of
      // another type.
      return new DialogIdentifyBinding((LinearLayout) rootView, avatar, desc, negativeBtn,
          positiveBtn, space, tag, title);
    }
    // The failing ID is converted to its full resource name so the NullPointerException message
    // names the view, for example one ending in id/space.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
