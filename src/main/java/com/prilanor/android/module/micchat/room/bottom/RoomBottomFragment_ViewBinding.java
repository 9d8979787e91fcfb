/*
 * Wires RoomBottomFragment to its layout. The constructor finds each view by id in the source
 * view, checks its class, stores some of the views on the fragment's fields and sets a click
 * listener on six of them. Each listener keeps the fragment and builds a fresh guarded click on
 * every tap. The constructor is marked to run on the UI thread, and it must run before the
 * fragment reads any of the fields it assigns.
 */
package com.prilanor.android.module.micchat.room.bottom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;
import com.noober.background.view.BLFrameLayout;

import butterknife.internal.Utils;

public final class RoomBottomFragment_ViewBinding implements Unbinder {
  @UiThread
  public RoomBottomFragment_ViewBinding(RoomBottomFragment aTarget, View aSource) {
    View view;
    // Butter Knife's findRequiredView throws if the id is absent from the layout, and castView
    // throws if the view is not of the given class. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(aSource, R.id.ivAction, "field 'ivAction' and method 'performAction'");
    aTarget.ivAction = Utils.castView(view, R.id.ivAction, "field 'ivAction'", ImageView.class);
    // The single view variable is reused for each id, so every setOnClickListener must come before
    // view is reassigned to the next lookup.
    view.setOnClickListener(new PerformActionClickListener(this, aTarget));
    // ivGift, tvInput and tvAnchorSeat are only type-checked, not stored on the fragment
    view = Utils.findRequiredView(aSource, R.id.ivGift, "field 'ivGift' and method 'openGift'");
    Utils.castView(view, R.id.ivGift, "field 'ivGift'", ImageView.class);
    view.setOnClickListener(new OpenGiftClickListener(this, aTarget));
    view = Utils.findRequiredView(aSource, R.id.tvInput, "field 'tvInput' and method 'onInputClick'");
    Utils.castView(view, R.id.tvInput, "field 'tvInput'", TextView.class);
    view.setOnClickListener(new InputClickListener(this, aTarget));
    view = Utils.findRequiredView(aSource, R.id.ivShare, "field 'ivShare' and method 'onShareClick'");
    aTarget.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    view.setOnClickListener(new ShareClickListener(this, aTarget));
    // iv_avatar is stored on the fragment but gets no click listener; dotAnchorSeat below is
    // handled the same way.
    view = Utils.findRequiredView(aSource, R.id.iv_avatar, "field 'ivAvatar'");
    aTarget.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    view = Utils.findRequiredView(aSource, R.id.flAnchorSeat, "field 'flAnchorSeat' and method 'onAnchorSeatClick'");
    aTarget.flAnchorSeat = Utils.castView(view, R.id.flAnchorSeat, "field 'flAnchorSeat'", BLFrameLayout.class);
    view.setOnClickListener(new AnchorSeatClickListener(this, aTarget));
    view = Utils.findRequiredView(aSource, R.id.tvAnchorSeat, "field 'tvAnchorSeat'");
    Utils.castView(view, R.id.tvAnchorSeat, "field 'tvAnchorSeat'", TextView.class);
    view = Utils.findRequiredView(aSource, R.id.dotAnchorSeat, "field 'dotAnchorSeat'");
    aTarget.dotAnchorSeat = Utils.castView(view, R.id.dotAnchorSeat, "field 'dotAnchorSeat'", TextView.class);
    // tvAudienceSeat is both stored on the fragment and given the audience-seat listener, so it
    // fills a field and reacts to taps.
    view = Utils.findRequiredView(aSource, R.id.tvAudienceSeat, "field 'tvAudienceSeat' and method 'onAudienceSeatClick'");
    aTarget.tvAudienceSeat = Utils.castView(view, R.id.tvAudienceSeat, "field 'tvAudienceSeat'", TextView.class);
    view.setOnClickListener(new AudienceSeatClickListener(this, aTarget));
  }
}
