/*
 * Closes the presenter's loading dialog; launchPlatformClient posts it 2000 ms after opening the
 * client, so the dialog is cleared even if the client never reports back.
 */
package app.account.login.social;

/*
* 加载弹窗-消延迟
* */
public final class HideLoadingRunnable implements Runnable {
    public final LoginPresenter presenter;

    @Override
    public void run() {
        presenter.viewComponent.hideLoading();
    }

    public HideLoadingRunnable(LoginPresenter presenter) {
        this.presenter = presenter;
    }
}
