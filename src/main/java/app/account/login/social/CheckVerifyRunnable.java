/*
 * Asks the account service to check verification against the currently visible top activity;
 * onUserLoggedIn posts it with a 200 ms delay after an SNS login.
 */
package app.account.login.social;

import app.dialog.ActivityKit;

/*
* 延迟检查账号验证
* */
public final class CheckVerifyRunnable implements Runnable {
    public final LoginPresenter presenter;

    public CheckVerifyRunnable(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.accountApi.checkVerifyId(ActivityKit.getVisibleTop());
    }
}
