/*
 * Fills the holder's label image and its combined name-and-content text field from source, each
 * looked up by id and cast to its widget class.
 */
package com.prilanor.android.module.live.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class LiveVideoIMMessageHolder_ViewBinding implements Unbinder {
  @UiThread
  public LiveVideoIMMessageHolder_ViewBinding(LiveVideoIMMessageHolder target, View source) {
    target.ivLabel = Utils.castView(Utils.findRequiredView(source, R.id.ivLabel, "field 'ivLabel'"), R.id.ivLabel, "field 'ivLabel'", ImageView.class);
    // Both lookups are required, so if either id is missing from the row layout, the constructor
    // throws before the holder can be used.
    target.tvNameAndContent = Utils.castView(Utils.findRequiredView(source, R.id.tvNameAndContent, "field 'tvNameAndContent'"), R.id.tvNameAndContent, "field 'tvNameAndContent'", TextView.class);
  }
}
