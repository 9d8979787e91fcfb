/*
 * Runs necessary then third-party SDK setup in that order, then posts LoadingDismissTask to
 * PrivacyHelper's main handler to hide loading and run the follow-up.
 */
package app.mainframe.callback;

import android.os.Handler;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.selvinor.SelneLio.module.mainframe.helper.PrivacyHelper;

/**
 * @Description : 隐私政策初始化
 */
public final class PrivacyInitTask implements Runnable {
    public final ViewComponent component;
    public final Runnable task;

    public PrivacyInitTask(ViewComponent viewComponent, Runnable runnable) {
        this.component = viewComponent;
        this.task = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            PrivacyHelper.initializerAPI.initNecessary();
        } catch (Exception e) {
            PrivacyHelper.logger.log(LoggerLevel.ERROR, e);
        } finally {
            // Each stage mark sits in finally, so it is logged even when its stage throws, and a
            // failed necessary stage does not block the third-party one.
            PrivacyHelper.logger.mark("STAGE_NECESSARY");
        }
        try {
            PrivacyHelper.initializerAPI.initThird();
        } catch (Exception e) {
            PrivacyHelper.logger.log(LoggerLevel.ERROR, e);
        } finally {
            PrivacyHelper.logger.mark("STAGE_THIRDPART");
        }
        // Reached even when both stages throw an Exception, since those are caught above.
        PrivacyHelper.getMainHandler().post(new LoadingDismissTask(this.component, this.task));
    }
}
