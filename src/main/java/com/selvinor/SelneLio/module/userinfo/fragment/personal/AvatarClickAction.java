/*
 * ClickAction for the avatar tap: execute reaches the fragment through the listener that built it,
 * calls onAvatarClick and returns null.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import binding.runtime.ClickAction;

public class AvatarClickAction extends ClickAction {
    private final AvatarClickListener listener;

    public AvatarClickAction(AvatarClickListener listener, String code) {
        super(code);

        this.listener = listener;
    }

    @Override
    public Object execute() {
        listener.fragment.onAvatarClick();
        return null;
    }

}
