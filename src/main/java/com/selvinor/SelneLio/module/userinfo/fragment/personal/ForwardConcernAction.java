/*
 * ClickAction for the concern-count tap: execute calls the fragment's forwardConcernList through
 * the owning listener, then returns null.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import binding.runtime.ClickAction;

public class ForwardConcernAction extends ClickAction {
    private final ForwardConcernClickListener listener;

    public ForwardConcernAction(ForwardConcernClickListener listener, String code) {
        super(code);

        this.listener = listener;
    }

    @Override
    public Object execute() {
        listener.fragment.forwardConcernList();
        return null;
    }

}
