package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import i0.b.e;

/**
 * Action for tvConcernCount taps; it only calls forwardConcernList and returns null.
 */
public class ForwardConcernAction extends e {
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
