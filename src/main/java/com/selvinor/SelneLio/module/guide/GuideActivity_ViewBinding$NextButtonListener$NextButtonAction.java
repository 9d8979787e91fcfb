/*
 * Advances the guide's pager on a next click, or leaves the guide when it is already on the last
 * page.
 */
package com.selvinor.SelneLio.module.guide;

import androidx.viewpager.widget.ViewPager;

import com.prilanor.selnelio.R;

import binding.runtime.ClickAction;

public class GuideActivity_ViewBinding$NextButtonListener$NextButtonAction extends ClickAction {
   public final GuideActivity_ViewBinding$NextButtonListener listener;

   public GuideActivity_ViewBinding$NextButtonListener$NextButtonAction(GuideActivity_ViewBinding$NextButtonListener listener, String value) {
      super(value);
      this.listener = listener;
   }

   @Override
   public Object execute() {
      // Compares the current page with the adapter's last index: with 3 pages, items 0 and 1 move
      // forward by one with smooth scrolling, while item 2 opens the main screen and finishes.
      if (((ViewPager)this.listener.activity.findViewById(R.id.viewPager)).getCurrentItem() < this.listener.activity.getPagerAdapter().getCount() - 1) {
         ((ViewPager)this.listener.activity.findViewById(R.id.viewPager)).setCurrentItem(((ViewPager)this.listener.activity.findViewById(R.id.viewPager)).getCurrentItem() + 1, true);
         return null;
      } else {
         this.listener.activity.openMainAndFinish();
         return null;
      }
   }
}
