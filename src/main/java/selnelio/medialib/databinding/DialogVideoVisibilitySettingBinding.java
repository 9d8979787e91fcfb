/*
 * Binds the dialog_video_visibility_setting layout. Its LinearLayout root holds eleven children:
 * four image views, two ConstraintLayout containers and five text views. inflate creates the tree
 * and passes the root to bind. bind resolves every child by id in field order and builds one
 * binding holding them. If any is absent, it throws with the resource name of the first id not
 * found. All fields are final and assigned once in the private constructor, so a binding never
 * changes which views it points to.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import selnelio.medialib.R;

public final class DialogVideoVisibilitySettingBinding implements ViewBinding {
  /**
   * Private and read through getRoot, which returns the LinearLayout type rather than a plain
   * View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPrivate;

  @NonNull
  public final ImageView ivPrivateChecked;

  @NonNull
  public final ImageView ivPublic;

  @NonNull
  public final ImageView ivPublicChecked;

  @NonNull
  public final ConstraintLayout layoutPrivate;

  @NonNull
  public final ConstraintLayout layoutPublic;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPrivateDesc;

  @NonNull
  public final TextView tvPrivateTitle;

  @NonNull
  public final TextView tvPublicDesc;

  @NonNull
  public final TextView tvPublicTitle;

  /**
   * Private, so a binding can only be built by bind after each of the eleven views has passed its
   * null check.
   */
  private DialogVideoVisibilitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPrivate, @NonNull ImageView ivPrivateChecked,
      @NonNull ImageView ivPublic, @NonNull ImageView ivPublicChecked,
      @NonNull ConstraintLayout layoutPrivate, @NonNull ConstraintLayout layoutPublic,
      @NonNull TextView tvCancel, @NonNull TextView tvPrivateDesc,
      @NonNull TextView tvPrivateTitle, @NonNull TextView tvPublicDesc,
      @NonNull TextView tvPublicTitle) {
    this.rootView = rootView;
    this.ivPrivate = ivPrivate;
    this.ivPrivateChecked = ivPrivateChecked;
    this.ivPublic = ivPublic;
    this.ivPublicChecked = ivPublicChecked;
    this.layoutPrivate = layoutPrivate;
    this.layoutPublic = layoutPublic;
    this.tvCancel = tvCancel;
    this.tvPrivateDesc = tvPrivateDesc;
    this.tvPrivateTitle = tvPrivateTitle;
    this.tvPublicDesc = tvPublicDesc;
    this.tvPublicTitle = tvPublicTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoVisibilitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and false, so the caller must attach getRoot() itself, for example
    // as a dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoVisibilitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false lets the parent provide layout params while returning
    // the root for bind.
    View root = inflater.inflate(R.layout.dialog_video_visibility_setting, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; with a null parent this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoVisibilitySettingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a failure can name the missing view.
    int id;
    // Each view is searched from rootView, and findViewById covers the whole subtree, so a text
    // view nested inside layoutPrivate or layoutPublic is still found here. For example, if only
    // ivPublicChecked is missing, the block exits after four lookups and id is
    // R.id.ivPublicChecked.
    missingId: {
      id = R.id.ivPrivate;
      ImageView ivPrivate = rootView.findViewById(id);
      if (ivPrivate == null) {
        break missingId;
      }

      id = R.id.ivPrivateChecked;
      ImageView ivPrivateChecked = rootView.findViewById(id);
      if (ivPrivateChecked == null) {
        break missingId;
      }

      id = R.id.ivPublic;
      ImageView ivPublic = rootView.findViewById(id);
      if (ivPublic == null) {
        break missingId;
      }

      id = R.id.ivPublicChecked;
      ImageView ivPublicChecked = rootView.findViewById(id);
      if (ivPublicChecked == null) {
        break missingId;
      }

      // Containers are looked up like any other view; their children are not resolved through
      // them.
      id = R.id.layoutPrivate;
      ConstraintLayout layoutPrivate = rootView.findViewById(id);
      if (layoutPrivate == null) {
        break missingId;
      }

      id = R.id.layoutPublic;
      ConstraintLayout layoutPublic = rootView.findViewById(id);
      if (layoutPublic == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvPrivateDesc;
      TextView tvPrivateDesc = rootView.findViewById(id);
      if (tvPrivateDesc == null) {
        break missingId;
      }

      id = R.id.tvPrivateTitle;
      TextView tvPrivateTitle = rootView.findViewById(id);
      if (tvPrivateTitle == null) {
        break missingId;
      }

      id = R.id.tvPublicDesc;
      TextView tvPublicDesc = rootView.findViewById(id);
      if (tvPublicDesc == null) {
        break missingId;
      }

      id = R.id.tvPublicTitle;
      TextView tvPublicTitle = rootView.findViewById(id);
      if (tvPublicTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogVideoVisibilitySettingBinding((LinearLayout) rootView, ivPrivate,
          ivPrivateChecked, ivPublic, ivPublicChecked, layoutPrivate, layoutPublic, tvCancel,
          tvPrivateDesc, tvPrivateTitle, tvPublicDesc, tvPublicTitle);
    }
    // Reached only by a break, so id is the lookup that returned null and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
