/*
 * Wraps a click on the ad report row as an executor; invoke2 passes the stored view to the home
 * pager's onReportClick and returns null.
 */
package com.selvinor.SelneLio.module.report.fragment;

import android.view.View;

import widget.click.MethodExecutor;

public class AdClickAction extends MethodExecutor {

public final AdClickListener listener;

public final View view;

public AdClickAction(AdClickListener listener, String s, View view) {
super(s);
this.listener = listener;
this.view = view;
}

@Override
public Object invoke2() {
listener.pager.onReportClick(view);
return null;
}


}
