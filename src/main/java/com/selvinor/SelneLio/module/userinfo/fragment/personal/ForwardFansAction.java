/*
 * ClickAction for the fans-count tap: execute calls the fragment's forwardFansList via the
 * listener and returns null.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import binding.runtime.ClickAction;

public class ForwardFansAction extends ClickAction {
    private final ForwardFansClickListener listener;

    public ForwardFansAction(ForwardFansClickListener listener, String code) {
        super(code);

        this.listener = listener;
    }

    @Override
    public Object execute() {
        listener.fragment.forwardFansList();
        return null;
    }

}
