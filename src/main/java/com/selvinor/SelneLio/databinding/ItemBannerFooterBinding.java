/*
 * Binds the item_banner_footer layout, a SuperLinearLayout root with an icon image and a title
 * text, into one holder whose fields are set once in the private constructor. The inflate
 * overloads delegate to bind, which checks icon first and then title, so when both are absent the
 * error names icon.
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

import com.prilanor.android.view.core.container.SuperLinearLayout;
import com.selvinor.SelneLio.R;

@SuppressWarnings("ALL")
public final class ItemBannerFooterBinding implements ViewBinding {
  @NonNull
  private final SuperLinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private ItemBannerFooterBinding(@NonNull SuperLinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public SuperLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned root the inflated item itself rather
    // than parent, which is what bind needs; when attachToParent is true, parent must be non-null
    // because it receives addView.
    View root = inflater.inflate(R.layout.item_banner_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }
      return new ItemBannerFooterBinding((SuperLinearLayout) rootView, icon, title);
    }
    // getResourceName turns the numeric id into a package:type/entry string, so the error message
    // names the exact view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
