/*
 * Keeps two per-class tables, all access guarded by the registry's own monitor. Listeners are
 * stored as pairs of boxed priority and listener. dispatchCreated matches every registered class
 * the component is an instance of, so superclass and interface registrations also fire. It calls
 * the matches outside the lock in priority order and drops those returning true. Argument pairs
 * pile up per class until takePairs removes them for exactly that class.
 */
package lib.android.base.app.core;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ValueBox;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Listeners of component classes (each with its priority) and the argument pairs waiting for the next
 * component of a class.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ComponentRegistry {
    // Raw lists of KeyValuePair(boxed priority, listener), so one table can hold listeners for any
    // component type.
    public final Map<Class<? extends ViewComponent>, List> listeners = new HashMap<>();
    public final Map<Class<? extends ViewComponent>, List<KeyValuePair<String, ? extends Serializable>>> pendingPairs = new HashMap<>();

    // No duplicate check: adding the same listener twice makes two entries and two calls per
    // dispatch.
    public synchronized void addListener(@NonNull Class<? extends ViewComponent> cls, @NonNull ComponentListener<?> listener, int priority) {
        List list = listeners.get(cls);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(cls, list);
        }
        list.add(new KeyValuePair(ValueBox.wrapper(priority), listener));
    }

    /** Tells the listeners of every class component is an instance of, highest priority first. */
    public void dispatchCreated(@NonNull ViewComponent component) {
        // Matches are copied under the lock and called after it, so listeners may add or remove
        // listeners without disturbing this pass.
        List<KeyValuePair<ValueBox<Integer>, ComponentListener>> matched = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Class<? extends ViewComponent>, List> entry : listeners.entrySet()) {
                if (entry.getKey().isInstance(component)) {
                    matched.addAll(entry.getValue());
                }
            }
        }
        // Descending by priority: priorities 5, 0, 10 are called as 10, 5, 0. The sort is stable,
        // so equal priorities keep collection order, which across classes follows HashMap
        // iteration.
        matched.sort((a, b) -> Integer.compare(b.key.unbox(), a.key.unbox()));
        for (KeyValuePair<ValueBox<Integer>, ComponentListener> pair : matched) {
            // The pair's class is not kept in the copy, so removal is tried on every class's list.
            if (pair.value.onComponentCreated(component)) {
                synchronized (this) {
                    for (List list : listeners.values()) {
                        list.remove(pair);
                    }
                }
            }
        }
    }

    // Appends rather than replaces: pairs registered twice before a take are all handed over
    // together; an empty array still creates an empty entry.
    public synchronized void registerPairs(@NonNull Class<? extends ViewComponent> cls, @NonNull KeyValuePair<String, ? extends Serializable>[] pairs) {
        List<KeyValuePair<String, ? extends Serializable>> list = pendingPairs.get(cls);
        if (list == null) {
            list = new ArrayList<>();
            pendingPairs.put(cls, list);
        }
        for (KeyValuePair<String, ? extends Serializable> pair : pairs) {
            list.add(pair);
        }
    }

    /** The pairs waiting for a component of cls, taken out of the registry. */
    @NonNull
    public synchronized List<KeyValuePair<String, ? extends Serializable>> takePairs(@NonNull Class<?> cls) {
        List<KeyValuePair<String, ? extends Serializable>> taken = new ArrayList<>();
        Iterator<Map.Entry<Class<? extends ViewComponent>, List<KeyValuePair<String, ? extends Serializable>>>> it = pendingPairs.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Class<? extends ViewComponent>, List<KeyValuePair<String, ? extends Serializable>>> entry = it.next();
            // Identity match on the exact class, unlike dispatchCreated's instanceof test, so
            // pairs for a superclass are not taken for a subclass; no match yields an empty list.
            if (entry.getKey() == cls) {
                taken.addAll(entry.getValue());
                it.remove();
            }
        }
        return taken;
    }
}
