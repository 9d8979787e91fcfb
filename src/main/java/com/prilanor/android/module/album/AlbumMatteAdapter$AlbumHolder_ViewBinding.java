/*
 * Looks up the five child views of an album grid cell by resource id and stores each in the
 * matching public field of the holder, cast to that field's declared widget type. Because unbind
 * does nothing, the holder keeps these references for as long as it lives.
 */
package com.prilanor.android.module.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.view.core.checked.CheckImageView;

import widget.click.ViewBinder2;

public final class AlbumMatteAdapter$AlbumHolder_ViewBinding implements Unbinder {
   @UiThread
   public AlbumMatteAdapter$AlbumHolder_ViewBinding(AlbumMatteAdapter.AlbumHolder holder, View source) {
      // Each assignment is a lookup by id followed by a cast. The ids must exist in the view the
      // adapter inflates from album_matte_item.
      holder.ivCover = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.albumIvCover, "field 'ivCover'"), R.id.albumIvCover, "field 'ivCover'", ImageView.class);
      holder.tvDuration = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.albumTvDuration, "field 'tvDuration'"), R.id.albumTvDuration, "field 'tvDuration'", TextView.class);
      // A CheckImageView, whose visibility the adapter shows or hides to follow its select mode.
      holder.ivSelect = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.albumCivSelect, "field 'ivSelect'"), R.id.albumCivSelect, "field 'ivSelect'", CheckImageView.class);
      holder.tvFileSize = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.albumTvFileSize, "field 'tvFileSize'"), R.id.albumTvFileSize, "field 'tvFileSize'", TextView.class);
      holder.llBottomMask = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.albumLLBottomMask, "field 'llBottomMask'"), R.id.albumLLBottomMask, "field 'llBottomMask'", LinearLayout.class);
   }

   @Override
   public void unbind() {
      // Nothing is released here.
   }
}
