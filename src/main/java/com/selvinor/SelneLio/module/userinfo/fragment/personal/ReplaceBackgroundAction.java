/*
 * ClickAction for the header-background tap: execute hands off to the fragment's replaceBackground
 * through the listener and returns null, so the guard gets no value back.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import binding.runtime.ClickAction;

public class ReplaceBackgroundAction extends ClickAction {
    private final ReplaceBackgroundClickListener listener;

    public ReplaceBackgroundAction(ReplaceBackgroundClickListener listener, String code) {
        super(code);

        this.listener = listener;
    }

    @Override
    public Object execute() {
        // replaceBackground() checks the user itself before opening the picker.
        listener.fragment.replaceBackground();
        return null;
    }

}
