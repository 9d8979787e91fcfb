package com.prilanor.android.module.micchat.gifts;

import binding.runtime.ClickAction;

public class AuthAction extends ClickAction {
    public final AuthClickListener outer;

    public AuthAction(AuthClickListener outer, String methodName) {
        super(methodName);
        this.outer = outer;
    }

    @Override
    public Object execute() {
        GiftsWithdrawDialog dialog = this.outer.dialog;
        // Forwards to the configured authenUrl through the common API.
        // GiftsWithdrawDialog$onClickAuth$1 receives the outcome via then.
        dialog.getCommonAPI().<java.io.Serializable>forwardUri(dialog.getComponent(), dialog.getConfigAPI().getConfig().authenUrl)
                .then(new OnClickAuthCallback<>(dialog));
        return null;
    }
}
