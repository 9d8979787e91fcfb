/*
 * Runnable that applies a font size change by passing the font-size activity's application context
 * to AppUtils.refresh; it keeps no state besides that activity.
 */
package app.account.continuation;

import com.prilanor.android.module.setting.ui.FontSizeActivity;

import app.util.AppUtils;

public final class FontSizeApplyTask implements Runnable {
    public final FontSizeActivity activity;

    @Override
    public final void run() {
        FontSizeActivity fontSizeActivity = this.activity;
        AppUtils.refresh(fontSizeActivity.getAppContext());
    }
    public FontSizeApplyTask(FontSizeActivity fontSizeActivity) {
        this.activity = fontSizeActivity;
    }
}
