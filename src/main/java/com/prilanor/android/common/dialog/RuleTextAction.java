/*
 * Action for the rule-card click: execute() only requires the listener's dialog to be non-null,
 * throwing NullPointerException otherwise, and returns null.
 */
package com.prilanor.android.common.dialog;

import binding.runtime.ClickAction;

import java.util.Objects;

public class RuleTextAction extends ClickAction {
    public final RuleClickListener listener;

    public RuleTextAction(RuleClickListener ruleClickListener, String methodName) {
        super(methodName);
        this.listener = ruleClickListener;
    }

    @Override
    public Object execute() {
        Objects.requireNonNull(this.listener.dialog);
        return null;
    }
}
