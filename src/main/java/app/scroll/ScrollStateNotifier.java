/*
 * Reads the wrapped RecyclerView's private mScrollListeners list by reflection and calls
 * onScrollStateChanged with state 0, the idle state, on each listener. Listeners then act as if
 * scrolling had just stopped, with no real scroll taking place.
 */
package app.scroll;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.data.ReflectType;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import java.util.Iterator;
import java.util.List;

/**
 * 强制触发ScrollListener状态回调。
 */
public final class ScrollStateNotifier implements Runnable {
    public final RecyclerViewWrapper recyclerView;

    public ScrollStateNotifier(RecyclerViewWrapper recyclerViewWrapper) {
        this.recyclerView = recyclerViewWrapper;
    }

    @Override
    public final void run() {
        try {
            RecyclerViewWrapper recyclerViewWrapper = this.recyclerView;
            // A null list means no listener was ever added, and then nothing is notified.
            List list = (List) ReflectType.fromInstance(recyclerViewWrapper).get("mScrollListeners");
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ((RecyclerView.OnScrollListener) it.next()).onScrollStateChanged(recyclerViewWrapper, 0);
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Passes any exception from the reflective lookup through unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable leaves as it is, even
        // when checked; the RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
