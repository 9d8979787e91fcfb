package app.pager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dialog.CallbackFuture;

import java.io.Serializable;
import java.util.Map;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ViewComponent;

/**
 * A page (pager fragment) that is itself a ViewComponent and exposes the pager module (the
 * PagerComponent, normally a PagerActivity) that hosts it through getModule, null when it has none.
 */
public interface PageHost extends ViewComponent {

    /**
     * Re-declared only so the getter carries the DoNotStrip annotation.
     */
    @Override
    @DoNotStrip
    default Context getAppContext() {
        return ViewComponent.super.getAppContext();
    }

    PagerComponent getModule();

    /** Opens a ContainerPager in the module this page belongs to; see PagerComponent.dispatchPager. */
    <Ret extends Serializable> CallbackFuture<Ret> dispatchPager(@NonNull Class<? extends ContainerPager> pagerClass,
                                                                 @Nullable Map<String, Serializable> args,
                                                                 @Nullable Object result);
}
