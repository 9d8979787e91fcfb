/*
 * Result handler for the login flow started by checkLoggedIn. On success it notifies each of the
 * checker's listeners with event checkLoggedIn, then re-runs the click action if that action is
 * checked.
 */
package app.login.state;

import com.prilanor.android.data.ValueCallback;

import widget.click.ClickAction;

import java.io.Serializable;

public final class LoginCheckCallback implements ValueCallback, Serializable {
    public LoginCheckCallback(ConditionChecker conditionChecker, ClickAction clickAction) {
        this.checker = conditionChecker;
        this.params = clickAction;
    }

    public final ConditionChecker checker;

    public final ClickAction params;

    @Override
    public final void onComplete(Object result) {
        // The result must be a Boolean; a null result would throw when unboxed.
        Boolean granted = (Boolean) result;
        if (granted) {
            for (ConditionCheck.ConditionListener listener : checker.listeners) {
                listener.onConditionGranted("checkLoggedIn", params);
            }
        }
        if (params != null && params.checked && granted) {
            params.execute(true);
        }
    }
}
