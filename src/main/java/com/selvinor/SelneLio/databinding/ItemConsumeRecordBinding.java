/*
 * Binds the item_consume_record layout, a ConstraintLayout root with an image, a plain View named
 * line and five text views for name, price, refund, time and type. Callers get a holder either by
 * inflating through inflate or by passing an existing root to bind; both paths run the same
 * lookups in field order, and the first id that cannot be found aborts the whole bind with a
 * NullPointerException naming it. A successful binding therefore has every public field non-null.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

@SuppressWarnings("ALL")
public final class ItemConsumeRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPictureConsume;

  /**
   * Typed as plain View, so any widget class under the line id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvNameConsume;

  @NonNull
  public final TextView tvPriceConsume;

  @NonNull
  public final TextView tvRefundConsume;

  @NonNull
  public final TextView tvTimeConsume;

  @NonNull
  public final TextView tvTypeConsume;

  private ItemConsumeRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPictureConsume, @NonNull View line, @NonNull TextView tvNameConsume,
      @NonNull TextView tvPriceConsume, @NonNull TextView tvRefundConsume,
      @NonNull TextView tvTimeConsume, @NonNull TextView tvTypeConsume) {
    this.rootView = rootView;
    this.ivPictureConsume = ivPictureConsume;
    this.line = line;
    this.tvNameConsume = tvNameConsume;
    this.tvPriceConsume = tvPriceConsume;
    this.tvRefundConsume = tvRefundConsume;
    this.tvTimeConsume = tvTimeConsume;
    this.tvTypeConsume = tvTypeConsume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConsumeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConsumeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to compute layout params; addView below then attaches the root
    // after parent's existing children.
    View root = inflater.inflate(R.layout.item_consume_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConsumeRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView ivPictureConsume = rootView.findViewById(R.id.iv_picture_consume);
      if (ivPictureConsume == null) {
        id = R.id.iv_picture_consume;
        break missingId;
      }
      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        id = R.id.line;
        break missingId;
      }
      TextView tvNameConsume = rootView.findViewById(R.id.tv_name_consume);
      if (tvNameConsume == null) {
        id = R.id.tv_name_consume;
        break missingId;
      }
      // Example: if only tv_price_consume were missing, the image, line and name lookups succeed,
      // this lookup sets id to tv_price_consume and breaks, and refund, time and type are never
      // looked up.
      TextView tvPriceConsume = rootView.findViewById(R.id.tv_price_consume);
      if (tvPriceConsume == null) {
        id = R.id.tv_price_consume;
        break missingId;
      }
      TextView tvRefundConsume = rootView.findViewById(R.id.tv_refund_consume);
      if (tvRefundConsume == null) {
        id = R.id.tv_refund_consume;
        break missingId;
      }
      TextView tvTimeConsume = rootView.findViewById(R.id.tv_time_consume);
      if (tvTimeConsume == null) {
        id = R.id.tv_time_consume;
        break missingId;
      }
      TextView tvTypeConsume = rootView.findViewById(R.id.tv_type_consume);
      if (tvTypeConsume == null) {
        id = R.id.tv_type_consume;
        break missingId;
      }
      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout,
      // and this happens only after all seven children were found.
      return new ItemConsumeRecordBinding((ConstraintLayout) rootView, ivPictureConsume, line,
          tvNameConsume, tvPriceConsume, tvRefundConsume, tvTimeConsume, tvTypeConsume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
