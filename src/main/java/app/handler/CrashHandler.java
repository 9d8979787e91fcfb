/*
 * Singleton crash pipeline: once set as the default handler, uncaughtHandler posts each uncaught
 * exception to the main looper as a CrashDispatchTask, where a CrashFilter may consume it before
 * it reaches the previous default handler. defaultHandler is captured when instance is created, so
 * it is whatever default existed at class initialization. application must be set before any
 * crash, since the handler reads its main looper.
 */
package app.handler;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.os.HandlerCompat;

import com.prilanor.android.logcat.core.LoggerLevel;

import app.log2.Logger;
import app.util.AppUtils;

public class CrashHandler {
    public static final Logger log = new Logger(CrashHandler.class.getSimpleName(), null);
    public static final CrashHandler instance = new CrashHandler();
    /**
     * 应用实例
     */
    public Application application;
    /**
     * 自定义
     */
    public final Thread.UncaughtExceptionHandler uncaughtHandler = new CrashUncaughtHandler();
    /**
     * 默认
     */
    public final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * 过滤
     */
    public CrashHandler.CrashFilter crashFilter = DefaultCrashFilter.instance;

    public class CrashUncaughtHandler implements Thread.UncaughtExceptionHandler {
        CrashHandler getCrashHandler() {
            return CrashHandler.this;
        }

        /**
         * Without a captured default handler, recovery is attempted and the app is restarted in
         * finally, so the restart happens even if recovery throws.
         */
        public final void handleUncaught(Thread t, Throwable e) {
            if (null != defaultHandler) {
                defaultHandler.uncaughtException(t, e);
            } else {
                // 没有默认处理器时，尝试恢复后重启应用
                Application app = CrashHandler.this.application;
                try {
                    AppUtils.recoverFromCrash();
                } catch (Exception e1) {
                    AppUtils.log.logThrowable(LoggerLevel.ERROR, e1);
                } finally {
                    AppUtils.restartApp(app);
                }
            }
        }

        @Override
        public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
            HandlerCompat.createAsync(CrashHandler.this.application.getMainLooper())
                    .post(new CrashDispatchTask(this, t, e));
            // Until the posted task runs, further uncaught exceptions go straight to
            // handleUncaught instead of queueing more tasks; CrashDispatchTask restores this
            // handler afterwards.
            Thread.setDefaultUncaughtExceptionHandler(this::handleUncaught);
        }
    }

    public interface CrashFilter {
        boolean intercept(Thread t, Throwable e);
    }
}
