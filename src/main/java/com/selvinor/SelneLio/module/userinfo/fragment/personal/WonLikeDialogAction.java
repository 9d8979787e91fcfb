/*
 * ClickAction for the won-like count tap: it creates a PersonalWonLikeDialog on the fragment,
 * hands it the fragment's user and shows it.
 */
package com.selvinor.SelneLio.module.userinfo.fragment.personal;

import com.selvinor.SelneLio.module.mainframe.fragment.MainMineFragment;
import com.selvinor.SelneLio.module.userinfo.widget.personal.PersonalWonLikeDialog;

import binding.runtime.ClickAction;

public class WonLikeDialogAction extends ClickAction {
    private final WonLikeDialogClickListener listener;

    public WonLikeDialogAction(WonLikeDialogClickListener listener, String code) {
        super(code);

        this.listener = listener;
    }

    @Override
    public Object execute() {
        // This compiles only because the listener's PersonalHomePageFragment is a
        // MainMineFragment. The user and the dialog owner both come from that parent type.
        MainMineFragment fragment = listener.fragment;
        PersonalWonLikeDialog dialog = new PersonalWonLikeDialog(fragment);
        dialog.setMuser(fragment.getUser());
        dialog.show();
        return null;
    }

}
