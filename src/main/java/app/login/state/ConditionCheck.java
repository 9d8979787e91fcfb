/*
 * Contract for gate checks run before a click action goes ahead: each check takes an optional
 * ClickAction and returns whether to continue now. A check that starts a later flow reports
 * success afterwards to registered listeners. Each string constant spells the name of one check
 * method, and the same strings serve as the event names passed to listeners.
 */
package app.login.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStripMember;

import widget.click.ClickAction;

@DoNotStripMember
public interface ConditionCheck {
    String Identify = "checkIdentify";

    String LoggedIn = "checkLoggedIn";

    String SysPermission = "checkPermission";

    String Network = "checkNetwork";

    String ClickLight = "checkLightClick";

    String Vip = "checkVip";

    @Deprecated
    String Status = "checkStatus";

    @Deprecated
    String FieldValid = "checkInput";

    String Ready = "checkReady";

    boolean checkReady(@Nullable ClickAction clickAction);

    @Deprecated
    boolean checkInput(@Nullable ClickAction clickAction);

    boolean checkIdentify(@Nullable ClickAction clickAction);

    boolean checkLoggedIn(@Nullable ClickAction clickAction);

    boolean checkLightClick(@Nullable ClickAction clickAction);

    @Deprecated
    boolean checkStatus(@Nullable ClickAction clickAction);

    boolean checkPermission(@Nullable ClickAction clickAction);

    boolean checkNetwork(@Nullable ClickAction clickAction);

    boolean checkVip(@Nullable ClickAction clickAction);

    /**
     * Adds another listener, to be told when a deferred condition is later granted.
     */
    void registerCallback(ConditionListener conditionListener);

    interface ConditionListener {
        /**
         * event is a check name such as checkLoggedIn or checkVip, matching the constants above.
         */
        void onConditionGranted(@NonNull String event, @Nullable ClickAction clickAction);
    }
}
