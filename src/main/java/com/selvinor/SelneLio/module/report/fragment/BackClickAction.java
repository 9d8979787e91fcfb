/*
 * Calls the complete pager's onBack when invoked; unlike the row actions it keeps no view, because
 * onBack takes none.
 */
package com.selvinor.SelneLio.module.report.fragment;

import widget.click.MethodExecutor;

public class BackClickAction extends MethodExecutor {

public final BackClickListener listener;

public BackClickAction(BackClickListener listener, String s) {
super(s);
this.listener = listener;
}

@Override
public Object invoke2() {
listener.pager.onBack();
return null;
}


}
