/*
 * Binds the matte page's views by id into its public fields. It also attaches debounced click
 * listeners to the delete row and to the back icon. The back icon is never stored; only its
 * listener refers to the page.
 */
package com.prilanor.android.module.album;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.view.core.checked.CheckTextView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import widget.click.ViewBinder2;

public class AlbumMattePager_ViewBinding implements Unbinder {

   @UiThread
   public AlbumMattePager_ViewBinding(AlbumMattePager target, View source) {
      target.actionNext = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.albumCtvActionNext, "field 'actionNext'"), R.id.albumCtvActionNext, "field 'actionNext'", CheckTextView.class);
      target.adContainer = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.albumAdContainer, "field 'adContainer'"), R.id.albumAdContainer, "field 'adContainer'", ViewGroup.class);
      target.rvItems = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.albumRvItems, "field 'rvItems'"), R.id.albumRvItems, "field 'rvItems'", RecyclerViewWrapper.class);
      // Kept as a plain View without a cast, because only its click listener and visibility are
      // needed.
      target.llDelete = ViewBinder2.findRequiredView(source, R.id.albumLlDelete, "field 'llDelete' and method 'clickDeleted'");
      // The listener holds the page and shows a delete confirmation when this row is tapped.
      target.llDelete.setOnClickListener(new DeleteClickListener(this, (AlbumMattePager) target));
      target.actionDelete = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.albumTvDelete, "field 'actionDelete'"), R.id.albumTvDelete, "field 'actionDelete'", TextView.class);
      View backView = ViewBinder2.findRequiredView(source, R.id.ivBack, "method 'goBack'");
      // A tap on back finishes the page and passes selectedFiles back.
      backView.setOnClickListener(new GoBackClickListener(this, (AlbumMattePager) target));
   }

   @Override
   public void unbind() {
      // Nothing is released here.
   }
}
