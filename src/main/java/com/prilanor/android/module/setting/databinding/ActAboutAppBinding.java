/*
 * Holds direct references to the views of the act_about_app layout, so an about screen can use its
 * logo, footer, title bar and five text views without repeated lookups. Either inflate overload
 * builds the layout and passes its root to bind, and bind can also wrap a root inflated elsewhere.
 * bind looks up each required id in turn, casts the root to RelativeLayout and fills the private
 * constructor. A missing view ends the lookup with a NullPointerException naming that id, so a
 * binding never exists with an absent view.
 */
package com.prilanor.android.module.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.widget.ActionTitleBar;
import com.prilanor.android.view.common.RoundCornerImageView;

public final class ActAboutAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundCornerImageView ivLogo;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final ActionTitleBar titleBar;

  @NonNull
  public final TextView tvCheckUpgrade;

  @NonNull
  public final TextView tvCommentApp;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvShareFriend;

  @NonNull
  public final TextView tvVersionName;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance.
   */
  private ActAboutAppBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundCornerImageView ivLogo, @NonNull LinearLayout llFooter,
      @NonNull ActionTitleBar titleBar, @NonNull TextView tvCheckUpgrade,
      @NonNull TextView tvCommentApp, @NonNull TextView tvEmail, @NonNull TextView tvShareFriend,
      @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.llFooter = llFooter;
    this.titleBar = titleBar;
    this.tvCheckUpgrade = tvCheckUpgrade;
    this.tvCommentApp = tvCommentApp;
    this.tvEmail = tvEmail;
    this.tvShareFriend = tvShareFriend;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to build the root's layout parameters from,
    // so they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always left to the code below, because inflating with attach set would return
    // the parent rather than the layout root that bind expects.
    View root = inflater.inflate(R.layout.act_about_app, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAboutAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before its lookup, so after a break, id names the first absent view
    // in this order, and later ones are not checked.
    missingId: {
      id = R.id.ivLogo;
      RoundCornerImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.llFooter;
      LinearLayout llFooter = rootView.findViewById(id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ActionTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCheckUpgrade;
      TextView tvCheckUpgrade = rootView.findViewById(id);
      if (tvCheckUpgrade == null) {
        break missingId;
      }

      id = R.id.tvCommentApp;
      TextView tvCommentApp = rootView.findViewById(id);
      if (tvCommentApp == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvShareFriend;
      TextView tvShareFriend = rootView.findViewById(id);
      if (tvShareFriend == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = rootView.findViewById(id);
      if (tvVersionName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActAboutAppBinding((RelativeLayout) rootView, ivLogo, llFooter, titleBar,
          tvCheckUpgrade, tvCommentApp, tvEmail, tvShareFriend, tvVersionName);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
