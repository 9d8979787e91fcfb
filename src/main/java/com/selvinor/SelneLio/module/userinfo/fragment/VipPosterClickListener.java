/*
 * Debounced click handler for the poster view. It wraps VipPosterTask in a ClickAction with no
 * conditions and runs it between the fragment's pre- and post-click hooks.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import android.view.View;

import widget.click.ClickAction;
import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;

public class VipPosterClickListener extends DebouncedClickListener {
  public final VipRechargeFragment fragment;

  public VipPosterClickListener(VipRechargeFragment_ViewBinding viewBinder,
      VipRechargeFragment component) {
    this.fragment = component;
  }

  @Override
  public void onSingleClick(View view) {
    // No light-click condition is attached, so gating relies on what VipPosterTask itself checks.
    final ClickAction clickAction = new ClickAction(fragment, view, "", new String[]{}, new ActionCondition[0], new VipPosterTask(this, "forwardVipPoster"), false);
    fragment.onPreClick(clickAction);
    if (clickAction.execute(true)) {
      fragment.onPostClick(clickAction);
    }
  }
}
