package personal.login;

import android.content.Context;
import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.account.LoginService;

import app.dialog.ActivityKit;

/**
 * The login button of the logged-out header on the Mine page: opens the login from the screen
 * that shows the header.
 */
public final class HeaderLoginClickListener implements View.OnClickListener {
    public final Context context;

    public HeaderLoginClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ViewComponent component = context instanceof ViewComponent ? (ViewComponent) context : ActivityKit.getTopActivity();
        LoginService.INSTANCE.login(component, null, null, null);
    }
}
