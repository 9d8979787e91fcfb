/*
 * Receives the login and VIP status, and flags saying whether user, VIP or coin state changed.
 */
package app.login.state;

public interface LoginStateListener {
    void onLoginChanged(boolean isLogin, boolean isVip);
    void onLoginStateChanged(boolean userChanged, boolean vipStateChanged, boolean coinStateChanged);
}
