package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import com.selvinor.SelneLio.module.mainframe.fragment.MainMineFragment;

import i0.b.e;

import z.a.a.w.f.c;

/**
 * Action behind the "replaceBackground" code of the ivHeaderBg tap.
 */
public class ReplaceBackgroundAction extends e {
    private final ReplaceBackgroundClickListener listener;

    public ReplaceBackgroundAction(ReplaceBackgroundClickListener listener, String code) {
        super(code);

        this.listener = listener;
    }

    @Override
    public Object execute() {
        MainMineFragment fragment = listener.fragment;
        // The picker opens only when c.c accepts the fragment's user; otherwise the tap does
        // nothing.
        if (c.c(fragment.user)) {
            fragment.backgroundPicker.show();
        }
        return null;
    }

}
