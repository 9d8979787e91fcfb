/*
 * Holds references to the views of layout_full_screen_vip_card, whose root is a SimpleShadow
 * containing three image views, a nested SimpleShadow and six text views. The inflate overloads
 * inflate the layout detached, optionally add it to a parent, and pass the root to bind. bind
 * searches for ten children by id and builds the instance. The vipCard field is not searched for:
 * it is the root itself, so vipCard and getRoot return the same object.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prilanor.android.view.core.container.SimpleShadow;
import com.selvinor.SelneLio.R;

public final class LayoutFullScreenVipCardBinding implements ViewBinding {
  @NonNull
  private final SimpleShadow rootView;

  @NonNull
  public final ImageView ivCardTitle;

  @NonNull
  public final ImageView ivGroup;

  @NonNull
  public final ImageView ivTemplate;

  /**
   * A SimpleShadow found among the children by R.id.layoutBuy, distinct from the root.
   */
  @NonNull
  public final SimpleShadow layoutBuy;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvGroupSubTitle;

  @NonNull
  public final TextView tvGroupTitle;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvTemplateSubTitle;

  @NonNull
  public final TextView tvTemplateTitle;

  /**
   * Same object as rootView; changes made through either affect the one root view.
   */
  @NonNull
  public final SimpleShadow vipCard;

  private LayoutFullScreenVipCardBinding(@NonNull SimpleShadow rootView,
      @NonNull ImageView ivCardTitle, @NonNull ImageView ivGroup, @NonNull ImageView ivTemplate,
      @NonNull SimpleShadow layoutBuy, @NonNull TextView tvBuy, @NonNull TextView tvGroupSubTitle,
      @NonNull TextView tvGroupTitle, @NonNull TextView tvLabel,
      @NonNull TextView tvTemplateSubTitle, @NonNull TextView tvTemplateTitle,
      @NonNull SimpleShadow vipCard) {
    this.rootView = rootView;
    this.ivCardTitle = ivCardTitle;
    this.ivGroup = ivGroup;
    this.ivTemplate = ivTemplate;
    this.layoutBuy = layoutBuy;
    this.tvBuy = tvBuy;
    this.tvGroupSubTitle = tvGroupSubTitle;
    this.tvGroupTitle = tvGroupTitle;
    this.tvLabel = tvLabel;
    this.tvTemplateSubTitle = tvTemplateSubTitle;
    this.tvTemplateTitle = tvTemplateTitle;
    this.vipCard = vipCard;
  }

  @Override
  @NonNull
  public SimpleShadow getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFullScreenVipCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFullScreenVipCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent only supplies layout parameters. Adding to it is
    // done by the check below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_full_screen_vip_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs ten findViewById calls in field order, from ivCardTitle through tvTemplateTitle, and
   * breaks at the first null. Since id is reassigned just before each search, the exception names
   * the missing view, e.g. R.id.layoutBuy when the three image views exist but the nested
   * SimpleShadow does not.
   */
  @NonNull
  public static LayoutFullScreenVipCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.ivCardTitle;
      ImageView ivCardTitle = rootView.findViewById(id);
      if (ivCardTitle == null) {
        break missingId;
      }

      id = R.id.ivGroup;
      ImageView ivGroup = rootView.findViewById(id);
      if (ivGroup == null) {
        break missingId;
      }

      id = R.id.ivTemplate;
      ImageView ivTemplate = rootView.findViewById(id);
      if (ivTemplate == null) {
        break missingId;
      }

      id = R.id.layoutBuy;
      SimpleShadow layoutBuy = rootView.findViewById(id);
      if (layoutBuy == null) {
        break missingId;
      }

      id = R.id.tvBuy;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tvGroupSubTitle;
      TextView tvGroupSubTitle = rootView.findViewById(id);
      if (tvGroupSubTitle == null) {
        break missingId;
      }

      id = R.id.tvGroupTitle;
      TextView tvGroupTitle = rootView.findViewById(id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvTemplateSubTitle;
      TextView tvTemplateSubTitle = rootView.findViewById(id);
      if (tvTemplateSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTemplateTitle;
      TextView tvTemplateTitle = rootView.findViewById(id);
      if (tvTemplateTitle == null) {
        break missingId;
      }

      // The root is used as vipCard rather than searched for. This cast is reached only after all
      // ten lookups succeed, and it throws ClassCastException if the root is not a SimpleShadow.
      SimpleShadow vipCard = (SimpleShadow) rootView;

      return new LayoutFullScreenVipCardBinding((SimpleShadow) rootView, ivCardTitle, ivGroup,
          ivTemplate, layoutBuy, tvBuy, tvGroupSubTitle, tvGroupTitle, tvLabel, tvTemplateSubTitle,
          tvTemplateTitle, vipCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
