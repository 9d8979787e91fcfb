/*
 * Gates the commit click: check asks the content pager's checkLightClick about the given
 * ClickAction and returns its answer unchanged.
 */
package com.selvinor.SelneLio.module.report.fragment;

import widget.click.ActionCondition;
import widget.click.ClickAction;

public class CommitClickCondition extends ActionCondition {

public final CommitClickListener listener;

public final ClickAction action;


public CommitClickCondition(CommitClickListener listener, String s, ClickAction action) {
super(s);
this.listener = listener;
this.action = action;
}

@Override
public boolean check() {
return listener.pager.checkLightClick(action);
}


}
