/*
 * Wraps the view_expand_tv_layout view tree. inflate builds it and passes the root to bind, which
 * looks up an image view, a linear layout and three text views by id and returns them in final
 * fields. The root is exposed twice, through getRoot and through layoutRoot, and both refer to the
 * same RelativeLayout. Binding stops at the first missing view with a NullPointerException that
 * names it.
 */
package com.selvinor.SelneLio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvinor.SelneLio.R;

public final class ViewExpandTvLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivExpand;

  /**
   * Same object as rootView, because bind fills it from the root itself instead of a lookup.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LinearLayout llExpand;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvTemp;

  private ViewExpandTvLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivExpand,
      @NonNull RelativeLayout layoutRoot, @NonNull LinearLayout llExpand,
      @NonNull TextView tvContent, @NonNull TextView tvExpand, @NonNull TextView tvTemp) {
    this.rootView = rootView;
    this.ivExpand = ivExpand;
    this.layoutRoot = layoutRoot;
    this.llExpand = llExpand;
    this.tvContent = tvContent;
    this.tvExpand = tvExpand;
    this.tvTemp = tvTemp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpandTvLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpandTvLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens below, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_expand_tv_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpandTvLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.iv_expand;
      ImageView ivExpand = rootView.findViewById(id);
      if (ivExpand == null) {
        break missingId;
      }

      // The root is cast here without any lookup. If it is not a RelativeLayout, this throws
      // ClassCastException, but only after iv_expand has been found, because a missing iv_expand
      // exits first.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.ll_expand;
      LinearLayout llExpand = rootView.findViewById(id);
      if (llExpand == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_expand;
      TextView tvExpand = rootView.findViewById(id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = rootView.findViewById(id);
      if (tvTemp == null) {
        break missingId;
      }

      // rootView is passed both as the root and as layoutRoot, so getRoot() and layoutRoot are the
      // same object.
      return new ViewExpandTvLayoutBinding((RelativeLayout) rootView, ivExpand, layoutRoot,
          llExpand, tvContent, tvExpand, tvTemp);
    }
    // For example, if only tv_temp is absent, id still holds the tv_temp id from the last
    // assignment, and the message ends with id/tv_temp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
