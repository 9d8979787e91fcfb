/*
 * Inflates a layout resource, timing the work with the shared static logger and logging the
 * elapsed milliseconds under the given tag, or the logger's own tag when none is given. A passed
 * inflater is cloned into the context; without one, a context implementing LayoutInflaterProvider
 * supplies its own, otherwise LayoutInflater.from is used.
 */
package app.view.inflate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log2.Logger;

/**
 * description：UI解析器
 */
public class BlockInflater {

    public final static Logger profiler = new Logger(BlockInflater.class.getSimpleName(), null);

    public static View inflateBlock(@Nullable String debugTag, @NonNull Context context, @LayoutRes int resource, @Nullable ViewGroup root, boolean attachToRoot) {
        // The timer brackets both resolving the inflater and inflating.
        profiler.startTimer();
        LayoutInflater layoutInflater = getInflater(context);
        View view = layoutInflater.inflate(resource, root, attachToRoot);
        profiler.markTime();
        profiler.debug(debugTag != null ? debugTag : profiler.tag, "blockInflate cost :" + profiler.getElapsedMillis());
        return view;
    }

    public static LayoutInflater getInflater(@NonNull Context context) {
        return resolveInflater(context, null);
    }

    public static LayoutInflater resolveInflater(@NonNull Context context, @Nullable LayoutInflater layoutInflater) {
        if (null == layoutInflater) {
            if (context instanceof LayoutInflaterProvider) {
                return ((LayoutInflaterProvider) context).getLayoutInflater();
            } else {
                return LayoutInflater.from(context);
            }
        } else {
            // cloneInContext returns a new inflater bound to the given context, leaving the passed
            // one unchanged.
            return layoutInflater.cloneInContext(context);
        }
    }
}
