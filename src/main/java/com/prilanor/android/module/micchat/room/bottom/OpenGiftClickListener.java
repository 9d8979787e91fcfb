package com.prilanor.android.module.micchat.room.bottom;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPPagerStaticBase;

import i0.b.b;
import i0.b.c;
import i0.b.d;

/**
 * Builds the openGift click with no conditions and no args. onPostClick runs only when
 * click.c(true) returns true.
 */
public class OpenGiftClickListener extends d {
  public final RoomBottomFragment fragment;

  public OpenGiftClickListener(RoomBottomFragment_ViewBinding parent, RoomBottomFragment aTarget) {
    this.fragment = aTarget;
  }

  @Override
  public void doClick(View widget) {
    c[] conditions = new c[0];
    OpenGiftTask task = new OpenGiftTask(this, "openGift");
    String[] args = new String[0];
    LocalMVPPagerStaticBase base = fragment;
    b click = new b(base, widget, "", args, conditions, task, false);
    base.onPreClick(click);
    if (click.c(true)) {
      fragment.onPostClick(click);
    }
  }
}
