package app.pager;

import android.content.Context;

import com.prilanor.android.annotation.DoNotStrip;

/**
 * A HostModule that also exposes a HostModule of its own through getModule.
 */
public interface PageHost extends HostModule {

    /**
     * Re-declared only so the getter carries the DoNotStrip annotation.
     */
    @Override
    @DoNotStrip
    Context getAppContext();

    HostModule getModule();
}
