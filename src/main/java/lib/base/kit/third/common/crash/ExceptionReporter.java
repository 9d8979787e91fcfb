package lib.base.kit.third.common.crash;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.third.common.Config;

/**
 * A crash reporting service (e.g. UmengCrash), loaded by class name and kept in ReporterRegistry.
 */
public interface ExceptionReporter {
    void preInit(Context context, Config config);

    void init(Application context, Config config);

    /**
     * @param uncaught whether the exception ends the process
     */
    void reportException(@NonNull Throwable e, @Nullable Thread thread, boolean uncaught);
}
