/*
 * Handles taps on the notice fragment's add-group view by building a click guard around the
 * create-group action and its light-click condition, then running it between the fragment's
 * pre-click and post-click hooks.
 */
package com.selvinor.SelneLio.module.mainframe.fragment;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;

public class MainNoticeFragment_ViewBinding$ForwardGroupListener extends ClickListenerBase {
   public final MainNoticeFragment fragment;

   public MainNoticeFragment_ViewBinding$ForwardGroupListener(MainNoticeFragment_ViewBinding binding, MainNoticeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void doClick(View target) {
      // The slot is filled after the guard is built, because the check refers to that guard.
      ClickCondition[] condition = new ClickCondition[1];
      ClickGuard guard = new ClickGuard(this.fragment, target, "", new String[0], condition, new MainNoticeFragment_ViewBinding$ForwardGroupListener$ForwardGroupAction(this, "forwardGroupCreate"), false);
      condition[0] = new MainNoticeFragment_ViewBinding$ForwardGroupListener$ForwardGroupCheck(this, "checkLightClick", guard);
      this.fragment.onPreClick(guard);
      if (guard.execute(true)) {
         this.fragment.onPostClick(guard);
      }
   }
}
