/*
 * Keeps a snapshot of the account's user id, login flag, VIP flag, VIP pass date and coin count,
 * and compares it with AccountAPI whenever the component's window gains focus (through
 * VisibilityCallback) or checkLoginState is called. On any difference it stores the new values and
 * notifies, through two callbacks, the visible child fragments that are LoginStateObservers and
 * every registered listener. Listeners are kept in insertion order and keyed by an owner object,
 * so one owner holds at most one listener.
 */
package app.login.state;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.config.AccountService;

import app.dialog.BaseFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginStateMonitor implements LoginStateObserver {
    /**
     * Initialised at its declaration, which runs before the constructor body, so the constructor
     * can already read the account from it.
     */
    @AutoWired
    public transient AccountAPI accountApi = AccountService.INSTANCE;
    /**
     * The key is the owner given to addStateListener or the listener itself; putting an existing
     * key again replaces its listener but keeps its place in the notification order.
     */
    public final Map<Object, LoginStateListener> listeners = new LinkedHashMap<>(3);

    public final ViewComponent component;
    public String userId;
    public boolean loggedIn;
    public boolean isVip;
    public String vipPassDate;
    public int coin;

    public LoginStateMonitor(ViewComponent component, LoginStateObserver observer) {
        this.userId = accountApi.getUser().id;
        this.loggedIn = accountApi.isLogin();
        this.isVip = accountApi.isVip();
        this.vipPassDate = accountApi.getService().vipPassDate;
        this.coin = accountApi.getAccount().coin;

        this.component = component;
        this.component.addCallback(new VisibilityCallback(this));
        // The observer argument becomes the first listener, keyed by itself.
        listeners.put(observer, observer);
    }

    @CallSuper
    @Override
    public void onLoginChanged(boolean isLogin, boolean isVip) {
        // Because refreshState calls both notify methods, each visible LoginStateObserver child
        // gets checkLoginState(true) twice for one change.
        for (BaseFragment fragment : component.getChildren()) {
            if (fragment instanceof LoginStateObserver && fragment.isVisibleToUser()) {
                ((LoginStateObserver) fragment).checkLoginState(true);
            }
        }

        for (LoginStateListener listener : listeners.values()) {
            listener.onLoginChanged(isLogin, isVip);
        }
    }

    @CallSuper
    @Override
    public void onLoginStateChanged(boolean loginChanged, boolean vipChanged, boolean coinChanged) {
        for (BaseFragment fragment : component.getChildren()) {
            if (fragment instanceof LoginStateObserver && fragment.isVisibleToUser()) {
                ((LoginStateObserver) fragment).checkLoginState(true);
            }
        }

        for (LoginStateListener listener : listeners.values()) {
            listener.onLoginStateChanged(loginChanged, vipChanged, coinChanged);
        }
    }

    public final void refreshState() {
        // Negating both sides leaves XOR unchanged, so this is true only when the states differ:
        // stored true and now false gives true ^ false = true.
        boolean loginChanged = !accountApi.isLogin() ^ !loggedIn;
        // A different user id counts as a change even when the login flag is the same;
        // short-circuiting skips the id lookup once login has already changed.
        boolean userChanged = loginChanged || !accountApi.getUser().id.equals(userId);
        boolean vipStateChanged =  !accountApi.isVip() ^ !isVip;

        // A changed pass date also counts as a VIP change, even when the VIP flag is the same.
        vipStateChanged = vipStateChanged || !accountApi.getService().vipPassDate.equals(vipPassDate);
        boolean coinStateChanged = accountApi.getAccount().coin != coin;

        if (userChanged | vipStateChanged | coinStateChanged) {
            // The snapshot is updated before notifying, so listeners that read this monitor, and
            // later refreshState calls, see the new values.
            this.loggedIn = accountApi.isLogin();
            this.userId = accountApi.getUser().id;
            this.isVip = accountApi.isVip();
            this.coin = accountApi.getAccount().coin;
            this.vipPassDate = accountApi.getService().vipPassDate;

            onLoginChanged(loggedIn, isVip);
            onLoginStateChanged(userChanged, vipStateChanged, coinStateChanged);
        }
    }

    @Override
    public void checkLoginState(boolean allow) {
        refreshState();
    }

    @Override
    public void addStateListener(@NonNull LoginStateListener callback) {
        listeners.put(callback, callback);
    }

    @Override
    public void addStateListener(@NonNull Object owner, @NonNull LoginStateListener listener) {
        listeners.put(owner, listener);
    }

    @Override
    public void removeStateListener(@Nullable Object callback) {
        // A null argument clears every entry, including the observer added by the constructor.
        if (callback != null) {
            listeners.remove(callback);
        } else {
            listeners.clear();
        }
    }
}
