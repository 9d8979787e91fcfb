/*
 * Wraps a click on the rumor report row as an executor; invoke2 passes the stored view to the home
 * pager's onReportClick.
 */
package com.selvinor.SelneLio.module.report.fragment;

import android.view.View;

import widget.click.MethodExecutor;

public class RumorClickAction extends MethodExecutor {

public final RumorClickListener listener;

public final View view;

public RumorClickAction(RumorClickListener listener, String s, View view) {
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
