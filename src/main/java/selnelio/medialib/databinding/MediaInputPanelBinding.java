/*
 * Turns the layout resource media_input_panel into a typed holder with a ConstraintLayout root and
 * fifteen descendants, among them an EnterEditText, a RadioGroup with three RadioButtons, two
 * RecyclerViewWrappers, a RotateImageView and a CheckImageView. inflate creates the tree and
 * always passes it to bind; code that already has the tree calls bind directly. bind looks each
 * view up by id in declaration order and builds the object only when all fifteen are found. The
 * fields are final, so a view replaced in the tree later is not reflected here.
 */
package selnelio.medialib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.common.RotateImageView;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;
import selnelio.medialib.media.widget.EnterEditText;

public final class MediaInputPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckImageView civClear;

  @NonNull
  public final EnterEditText etInput;

  @NonNull
  public final FrameLayout flMenu;

  @NonNull
  public final ImageView ivKeyboard;

  @NonNull
  public final LinearLayout llLoadTypefaceFail;

  @NonNull
  public final RadioButton rbColor;

  @NonNull
  public final RadioButton rbText;

  @NonNull
  public final RadioButton rbTypeface;

  @NonNull
  public final RadioGroup rgMenu;

  @NonNull
  public final RotateImageView rivLoadingTypeface;

  @NonNull
  public final RecyclerViewWrapper rvColor;

  @NonNull
  public final RecyclerViewWrapper rvTypeface;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvWordCount;

  @NonNull
  public final View vLine;

  /**
   * Private and reached only from bind, whose checks guarantee that each argument is non-null.
   */
  private MediaInputPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckImageView civClear, @NonNull EnterEditText etInput,
      @NonNull FrameLayout flMenu, @NonNull ImageView ivKeyboard,
      @NonNull LinearLayout llLoadTypefaceFail, @NonNull RadioButton rbColor,
      @NonNull RadioButton rbText, @NonNull RadioButton rbTypeface, @NonNull RadioGroup rgMenu,
      @NonNull RotateImageView rivLoadingTypeface, @NonNull RecyclerViewWrapper rvColor,
      @NonNull RecyclerViewWrapper rvTypeface, @NonNull TextView tvDone,
      @NonNull TextView tvWordCount, @NonNull View vLine) {
    this.rootView = rootView;
    this.civClear = civClear;
    this.etInput = etInput;
    this.flMenu = flMenu;
    this.ivKeyboard = ivKeyboard;
    this.llLoadTypefaceFail = llLoadTypefaceFail;
    this.rbColor = rbColor;
    this.rbText = rbText;
    this.rbTypeface = rbTypeface;
    this.rgMenu = rgMenu;
    this.rivLoadingTypeface = rivLoadingTypeface;
    this.rvColor = rvColor;
    this.rvTypeface = rvTypeface;
    this.tvDone = tvDone;
    this.tvWordCount = tvWordCount;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaInputPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaInputPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only to build layout params; attaching happens in the next
    // step, and that step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.media_input_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaInputPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Fifteen lookups run in field order. The first null leaves the block, so only one missing id
    // is reported even if several are absent.
    missingId: {
      id = R.id.civClear;
      CheckImageView civClear = rootView.findViewById(id);
      if (civClear == null) {
        break missingId;
      }

      id = R.id.etInput;
      // findViewById returns the view cast to EnterEditText. A view with this id but a different
      // class throws ClassCastException here, not the missing-view message.
      EnterEditText etInput = rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.flMenu;
      FrameLayout flMenu = rootView.findViewById(id);
      if (flMenu == null) {
        break missingId;
      }

      id = R.id.ivKeyboard;
      ImageView ivKeyboard = rootView.findViewById(id);
      if (ivKeyboard == null) {
        break missingId;
      }

      id = R.id.llLoadTypefaceFail;
      LinearLayout llLoadTypefaceFail = rootView.findViewById(id);
      if (llLoadTypefaceFail == null) {
        break missingId;
      }

      // The three RadioButtons are found by their own ids, and nothing checks that they sit inside
      // rgMenu.
      id = R.id.rbColor;
      RadioButton rbColor = rootView.findViewById(id);
      if (rbColor == null) {
        break missingId;
      }

      id = R.id.rbText;
      RadioButton rbText = rootView.findViewById(id);
      if (rbText == null) {
        break missingId;
      }

      id = R.id.rbTypeface;
      RadioButton rbTypeface = rootView.findViewById(id);
      if (rbTypeface == null) {
        break missingId;
      }

      id = R.id.rgMenu;
      RadioGroup rgMenu = rootView.findViewById(id);
      if (rgMenu == null) {
        break missingId;
      }

      id = R.id.rivLoadingTypeface;
      RotateImageView rivLoadingTypeface = rootView.findViewById(id);
      if (rivLoadingTypeface == null) {
        break missingId;
      }

      id = R.id.rvColor;
      RecyclerViewWrapper rvColor = rootView.findViewById(id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.rvTypeface;
      RecyclerViewWrapper rvTypeface = rootView.findViewById(id);
      if (rvTypeface == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TextView tvDone = rootView.findViewById(id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvWordCount;
      TextView tvWordCount = rootView.findViewById(id);
      if (tvWordCount == null) {
        break missingId;
      }

      // Typed as plain View, so a view of any class with id vLine satisfies the check.
      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // Arguments are positional. rbColor, rbText and rbTypeface share a type, as do rvColor and
      // rvTypeface, so swapping two of them compiles but binds the wrong view. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new MediaInputPanelBinding((ConstraintLayout) rootView, civClear, etInput, flMenu,
          ivKeyboard, llLoadTypefaceFail, rbColor, rbText, rbTypeface, rgMenu, rivLoadingTypeface,
          rvColor, rvTypeface, tvDone, tvWordCount, vLine);
    }
    // id still holds the failing view's id, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
