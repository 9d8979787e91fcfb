/*
 * Shared holder for the pay callbacks: the component, the view they report to, and an HTTP client
 * made from the component's app context and handler.
 */
package app.vip.pay;

import com.prilanor.android.app.core.ViewComponent;

public class PayPresenter {
    public final ViewComponent component;
    public final PayView view;
    public final PayHttpClient httpClient;

    public PayPresenter(ViewComponent viewComponent, PayView payView) {
        component = viewComponent;
        view = payView;
        httpClient = new PayHttpClient(viewComponent.getAppContext(), viewComponent.getHandler());
    }
}
