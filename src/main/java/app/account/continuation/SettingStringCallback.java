/*
 * Shared stateless callback for a string result on the common settings screen; onComplete casts
 * the value to String and does nothing further with it. A non-String value makes the cast throw,
 * while null passes.
 */
package app.account.continuation;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.setting.ui.CommonSettingActivity;

public final class SettingStringCallback implements ValueCallback {
    public static final SettingStringCallback INSTANCE = new SettingStringCallback();

    @Override // com.prilanor.android.data.ValueCallback
    public final void onComplete(Object value) { String result = (String)value; int loadVisibility = CommonSettingActivity.DEFAULT_CODE; }
}
