/*
 * Result handler for the purchase flow started by checkVip: a true result notifies each of the
 * checker's listeners with event checkVip. Unlike the login callback, it never re-runs the click
 * action itself, and it needs a non-null Boolean result.
 */
package app.login.state;

import com.prilanor.android.data.ValueCallback;

import widget.click.ClickAction;

import java.io.Serializable;

public final class VipCheckCallback implements ValueCallback, Serializable {
    public VipCheckCallback(ConditionChecker conditionChecker, ClickAction clickAction) {
        this.checker = conditionChecker;
        this.params = clickAction;
    }

    public final ConditionChecker checker;

    public final ClickAction params;

    @Override
    public final void onComplete(Object result) {
        Boolean granted = (Boolean) result;
        if (granted) {
            for (ConditionCheck.ConditionListener listener : checker.listeners) {
                listener.onConditionGranted("checkVip", params);
            }
        }
    }
}
