/*
 * Binds the item_questionaire layout, whose six required children include a Layer helper and two
 * spinner widgets. inflate produces the view tree and delegates to bind. bind resolves each child
 * by id in a fixed order, then builds the binding around the root or throws with the resource name
 * of the first missing id.
 */
package com.prilanor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.R;
import com.prilanor.android.module.questionnaire.weight.spinner.ImageSpinner;
import com.prilanor.android.module.questionnaire.weight.spinner.TextSpinner;
import com.prilanor.android.view.core.container.SuperConstraintLayout;
import com.noober.background.view.BLTextView;

public final class ItemQuestionaireBinding implements ViewBinding {
  @NonNull
  private final SuperConstraintLayout rootView;

  @NonNull
  public final Layer bgContent;

  @NonNull
  public final ImageSpinner imageSp;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextSpinner textSp;

  @NonNull
  public final BLTextView tvContent;

  @NonNull
  public final TextView tvNickName;

  private ItemQuestionaireBinding(@NonNull SuperConstraintLayout rootView,
      @NonNull Layer bgContent, @NonNull ImageSpinner imageSp, @NonNull ImageView ivAvatar,
      @NonNull TextSpinner textSp, @NonNull BLTextView tvContent, @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.bgContent = bgContent;
    this.imageSp = imageSp;
    this.ivAvatar = ivAvatar;
    this.textSp = textSp;
    this.tvContent = tvContent;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public SuperConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionaireBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params without
    // adding it. The addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.item_questionaire, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionaireBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missed lookup breaks out with id still set to that view. For example, if textSp is absent,
    // bgContent, imageSp and ivAvatar are found first and the message names textSp.
    missingId: {
      id = R.id.bgContent;
      // Layer is a ConstraintLayout helper, yet it is found by findViewById like any other child
      // view.
      Layer bgContent = rootView.findViewById(id);
      if (bgContent == null) {
        break missingId;
      }

      id = R.id.imageSp;
      ImageSpinner imageSp = rootView.findViewById(id);
      if (imageSp == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.textSp;
      TextSpinner textSp = rootView.findViewById(id);
      if (textSp == null) {
        break missingId;
      }

      id = R.id.tvContent;
      BLTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      return new ItemQuestionaireBinding((SuperConstraintLayout) rootView, bgContent, imageSp,
          ivAvatar, textSp, tvContent, tvNickName);
    }
    // Builds the exception text from the resource name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
