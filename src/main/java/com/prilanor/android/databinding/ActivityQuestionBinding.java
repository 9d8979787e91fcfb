/*
 * Holds typed references to the views of the activity_question layout. inflate builds the layout
 * and passes the root to bind. bind looks up each required child by id and either constructs the
 * binding or throws, naming the first id not found. Callers then reach the views through the
 * public fields and the root through getRoot.
 */
package com.prilanor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.R;
import com.prilanor.android.module.widget.StateView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.noober.background.view.BLView;

public final class ActivityQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLView bgBox;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmotion;

  @NonNull
  public final ImageView ivExtension;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivVoiceSwitch;

  @NonNull
  public final RecyclerViewWrapper rv;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TextView title;

  private ActivityQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull BLView bgBox,
      @NonNull View bottomLine, @NonNull ImageView ivBack, @NonNull ImageView ivEmotion,
      @NonNull ImageView ivExtension, @NonNull ImageView ivMenu, @NonNull ImageView ivVoiceSwitch,
      @NonNull RecyclerViewWrapper rv, @NonNull StateView stateView, @NonNull TextView title) {
    this.rootView = rootView;
    this.bgBox = bgBox;
    this.bottomLine = bottomLine;
    this.ivBack = ivBack;
    this.ivEmotion = ivEmotion;
    this.ivExtension = ivExtension;
    this.ivMenu = ivMenu;
    this.ivVoiceSwitch = ivVoiceSwitch;
    this.rv = rv;
    this.stateView = stateView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent still supplies layout params, and
    // attachment happens only through the addView below.
    View root = inflater.inflate(R.layout.activity_question, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so breaking out leaves id on the view that was
    // not found. For example, with ivMenu absent the first five lookups succeed and id holds
    // R.id.ivMenu.
    missingId: {
      id = R.id.bgBox;
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth.
      BLView bgBox = rootView.findViewById(id);
      if (bgBox == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEmotion;
      ImageView ivEmotion = rootView.findViewById(id);
      if (ivEmotion == null) {
        break missingId;
      }

      id = R.id.ivExtension;
      ImageView ivExtension = rootView.findViewById(id);
      if (ivExtension == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = rootView.findViewById(id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivVoiceSwitch;
      ImageView ivVoiceSwitch = rootView.findViewById(id);
      if (ivVoiceSwitch == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerViewWrapper rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.stateView;
      StateView stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivityQuestionBinding((ConstraintLayout) rootView, bgBox, bottomLine, ivBack,
          ivEmotion, ivExtension, ivMenu, ivVoiceSwitch, rv, stateView, title);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
