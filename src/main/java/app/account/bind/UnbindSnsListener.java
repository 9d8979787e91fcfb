/*
 * Runs when the user confirms the dialog that removes a linked sign-in from BindAccountActivity.
 * It turns the ordinal of currentPlatform into a localized type name, then sends a DELETE. The
 * phone entry goes to user/mobile. Every other entry goes to user/sns with the name as
 * platformName, under an unprefixed v1/dupa path when AppUtils.useDupaApi() returns true. The
 * dialog is then dismissed.
 */
package app.account.bind;

import androidx.annotation.NonNull;

import app.base.dialog.action.DialogDismissPolicy;
import app.dialog.BaseDialog;
import app.util.AppUtils;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.BindAccountActivity;

public class UnbindSnsListener extends DialogDismissPolicy {

    private final BindAccountActivity activity;

    public UnbindSnsListener(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(@NonNull BaseDialog dialog) {
        // Ordinals with no case leave this empty, so they take the sns branch with an empty
        // platformName.
        String typeStr = "";
        // switch on the ordinal of the current platform
        switch (activity.currentPlatform.ordinal()) {
            // These cases follow the declaration order of the platform enum, so reordering its
            // constants changes which name is picked.
            case 0:
                typeStr = activity.getString(R.string.account_type_phone);
                break;

            case 15:
                typeStr = activity.getString(R.string.account_type_qq);
                break;

            case 12:
                typeStr = activity.getString(R.string.account_type_we_chat);
                break;

            case 16:
                typeStr = activity.getString(R.string.account_type_sina);
                break;

            case 3:
                typeStr = activity.getString(R.string.account_type_facebook);
                break;

            case 5:
                typeStr = activity.getString(R.string.account_type_instagram);
                break;

            case 4:
                typeStr = activity.getString(R.string.account_type_twitter);
                break;

            case 18:
                typeStr = activity.getString(R.string.account_type_google);
                break;
        }
        // The phone entry is found by comparing its localized name, which only ordinal 0 sets.
        if (activity.getString(R.string.account_type_phone).equals(typeStr)) {
            HttpClientBase client = activity.accountClient;
            BindAccountClearCallback callback = new BindAccountClearCallback(activity, typeStr);
            // Phone removal uses its own endpoint and sends no platform parameter.
            client.engine.delete(client.generateAPIUrl("user/mobile"), null, callback);
        } else {
            // One callback serves both sns endpoints, and it receives the same type name that is
            // sent.
            BindAccountUnbindCallback callback = new BindAccountUnbindCallback(activity, typeStr);
            if (AppUtils.useDupaApi()) {
                HttpClientBase client = activity.accountClient;
                // The localized name is appended as is as the platformName query value, so the
                // server gets the text shown in the current language.
                client.engine.delete(client.generateAPIUrlWithoutPrefix("v1/dupa/user/sns?platformName=" + typeStr), null, callback);
            } else {
                HttpClientBase client = activity.accountClient;
                client.engine.delete(client.generateAPIUrl("user/sns?platformName=" + typeStr), null, callback);
            }
        }
        // The dialog closes without waiting for the reply; the callback reports the outcome.
        dialog.dismiss();
    }
}
