package com.selvinor.SelneLio.module.mainframe.fragment;

import i0.b.b;
import i0.b.c;

public class MainNoticeFragment_ViewBinding$ForwardGroupListener$ForwardGroupCheck extends c {
   public final MainNoticeFragment_ViewBinding$ForwardGroupListener listener;

   public final b guard;

   public MainNoticeFragment_ViewBinding$ForwardGroupListener$ForwardGroupCheck(MainNoticeFragment_ViewBinding$ForwardGroupListener listener, String value, b guard) {
      super(value);
      this.listener = listener;
      this.guard = guard;
   }

   @Override
   public boolean require() {
      return this.listener.fragment.checkLightClick(this.guard);
   }
}
