/*
 * Fills the eight view fields of a FaceListTplAdapter.ViewHolder from its item view, looking each
 * one up by id and casting it to the field's type. ButterKnife's required lookups throw an
 * IllegalStateException naming the field when a view is missing or has the wrong class, so the
 * item layout must contain every one of these ids. unbind releases nothing, and the fields keep
 * their views.
 */
package com.prilanor.android.module.face.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.module.face.R;
import com.prilanor.android.view.common.RotateImageView;
import com.prilanor.android.view.common.RoundCornerImageView;

public class FaceListTplAdapter$ViewHolder_ViewBinding implements Unbinder {

  @UiThread
  public FaceListTplAdapter$ViewHolder_ViewBinding(FaceListTplAdapter.ViewHolder target,
      View source) {
    // The quoted field description appears only in the error message when the lookup or cast
    // fails.
    target.ivTpl = Utils.castView(Utils.findRequiredView(source, R.id.iv_tpl, "field 'ivTpl'"), R.id.iv_tpl, "field 'ivTpl'", RoundCornerImageView.class);
    target.ivMaskVip = Utils.castView(Utils.findRequiredView(source, R.id.iv_mask_vip, "field 'ivMaskVip'"), R.id.iv_mask_vip, "field 'ivMaskVip'", ImageView.class);
    target.ivMaskCoin = Utils.castView(Utils.findRequiredView(source, R.id.iv_mask_coin, "field 'ivMaskCoin'"), R.id.iv_mask_coin, "field 'ivMaskCoin'", ImageView.class);
    target.flMaskProgress = Utils.castView(Utils.findRequiredView(source, R.id.fl_mask_download_progress, "field 'flMaskProgress'"), R.id.fl_mask_download_progress, "field 'flMaskProgress'", FrameLayout.class);
    target.ivProgress = Utils.castView(Utils.findRequiredView(source, R.id.iv_progress, "field 'ivProgress'"), R.id.iv_progress, "field 'ivProgress'", RotateImageView.class);
    // viewSelectBg is a plain View, so it needs only the lookup and no cast.
    target.viewSelectBg = Utils.findRequiredView(source, R.id.view_select_bg, "field 'viewSelectBg'");
    target.ivDownload = Utils.castView(Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload'"), R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.tvName = Utils.castView(Utils.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    // 无需释放
  }
}
