package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import i0.b.e;

/**
 * Action for ivAvatar taps; it only calls onAvatarClick and returns null.
 */
public class AvatarClickAction extends e {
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
