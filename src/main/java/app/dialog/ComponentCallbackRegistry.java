/*
 * Keeps per-class queues of component callbacks, one map per lifecycle moment. Each entry pairs a
 * callback with a mutable count of how many takes for other classes it survives. addCallback and
 * register append to the list for a class. takeCallbacks, called by ActivityLifecycleDispatcher on
 * create and resume, removes the whole list for the arriving class and returns its callbacks,
 * while every entry waiting for another class loses one from its count. The extra fields are
 * aliases of four of the maps, not separate maps.
 */
package app.dialog;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ValueBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ComponentCallbackRegistry {
    /**
     * The maps are plain HashMaps without locking, and their lists and counts are changed in
     * place.
     */
    public final Map<Class<? extends ViewComponent>, List<KeyValuePair<ValueBox<Integer>, ComponentCallback<? extends ViewComponent>>>> startCallbacks = new HashMap<>();
    public final Map<Class<? extends ViewComponent>, List<KeyValuePair<ValueBox<Integer>, ComponentCallback<? extends ViewComponent>>>> stopCallbacks = new HashMap<>();
    public final Map<Class<? extends ViewComponent>, List<KeyValuePair<ValueBox<Integer>, ComponentCallback<? extends ViewComponent>>>> createCallbacks = new HashMap<>();
    public final Map<Class<? extends ViewComponent>, List<KeyValuePair<ValueBox<Integer>, ComponentCallback<? extends ViewComponent>>>> resumeCallbacks = new HashMap<>();
    /** Run before the new activity reads its arguments (ActivityBase preload). */
    public final Map<Class<? extends ViewComponent>, List<KeyValuePair<ValueBox<Integer>, ComponentCallback<? extends ViewComponent>>>> preLoadCallbacks = new HashMap<>();
    /** Arguments handed to an activity being launched. */
    public final Map<Class<? extends ViewComponent>, List<KeyValuePair<ValueBox<Integer>, ComponentCallback<? extends ViewComponent>>>> argumentCallbacks = preLoadCallbacks;
    /** Bound when the launched activity is created: its result future, the callbacks of runAfter, the finish after the next screen. */
    public final Map<Class<? extends ViewComponent>, List<KeyValuePair<ValueBox<Integer>, ComponentCallback<? extends ViewComponent>>>> launchCallbacks = createCallbacks;
    /**
     * callbacks, appendCallbacks and launchCallbacks all refer to createCallbacks, which is
     * drained when an ActivityBase is created.
     */
    public final Map<Class<? extends ViewComponent>, List<KeyValuePair<ValueBox<Integer>, ComponentCallback<? extends ViewComponent>>>> callbacks = createCallbacks;
    public final Map<Class<? extends ViewComponent>, List<KeyValuePair<ValueBox<Integer>, ComponentCallback<? extends ViewComponent>>>> appendCallbacks = createCallbacks;
    /** Run when the activity is resumed (registerCallback). */
    public final Map<Class<? extends ViewComponent>, List<KeyValuePair<ValueBox<Integer>, ComponentCallback<? extends ViewComponent>>>> registeredCallbacks = resumeCallbacks;
    /**
     * activityCallbacks and registeredCallbacks refer to resumeCallbacks, which is drained on each
     * resume of an ActivityBase.
     */
    public final Map<Class<? extends ViewComponent>, List<KeyValuePair<ValueBox<Integer>, ComponentCallback<? extends ViewComponent>>>> activityCallbacks = resumeCallbacks;
    /**
     * appCallbacks refers to startCallbacks, which ActivityLifecycleDispatcher does not drain.
     */
    public final Map<Class<? extends ViewComponent>, List<KeyValuePair<ValueBox<Integer>, ComponentCallback<? extends ViewComponent>>>> appCallbacks = startCallbacks;

    /**
     * Counts down the remaining times of callbacks registered for other classes, dropping
     * exhausted ones, then removes and returns the callbacks registered for the given class.
     */
    @SuppressWarnings("all")
    public final List<ComponentCallback> takeCallbacks(Map<Class<? extends ViewComponent>, List<KeyValuePair<ValueBox<Integer>, ComponentCallback<? extends ViewComponent>>>> callbacks, Class componentClass) {
        Class<? extends ViewComponent> callbackClass;
        List<KeyValuePair<ValueBox<Integer>, ComponentCallback<? extends ViewComponent>>> subscriberList;
        for (Map.Entry<Class<? extends ViewComponent>, List<KeyValuePair<ValueBox<Integer>, ComponentCallback<? extends ViewComponent>>>> entry : callbacks.entrySet()) {

            callbackClass = entry.getKey();
            // Entries for the arriving class are skipped because they are removed whole below,
            // without being counted down.
            if (callbackClass.equals(componentClass) || DataKits.isEmpty(subscriberList = entry.getValue())) {
                continue;
            }
            Iterator<KeyValuePair<ValueBox<Integer>, ComponentCallback<? extends ViewComponent>>> iterator = subscriberList.iterator();
            while (iterator.hasNext()) {
                KeyValuePair<ValueBox<Integer>, ComponentCallback<? extends ViewComponent>> item = iterator.next();
                // Example: a callback added for class A with times 2 drops from 2 to 1 on a take
                // for class B, and is removed on a second take for B unless A arrives first. With
                // times 1 it is dropped at the first take for any other class.
                int remainingTimes = item.key.unbox() - 1;
                item.key.reset(remainingTimes);
                if (item.key.unbox() <= 0) {
                    // Removing through the iterator avoids ConcurrentModificationException. An
                    // emptied list stays in the map under its key.
                    iterator.remove();
                }
            }
        }

        // The list is removed whole, so each of its callbacks is returned once, whatever count it
        // had left.
        subscriberList = callbacks.remove(componentClass);
        if (DataKits.isEmpty(subscriberList)) {
            // Returns null, not an empty list, when nothing was queued.
            return null;
        }
        // Only the callbacks are returned, in the order they were added.
        List<ComponentCallback> res = new ArrayList<>(subscriberList.size());
        for (KeyValuePair<ValueBox<Integer>, ComponentCallback<? extends ViewComponent>> item : subscriberList) {
            res.add(item.value);
        }
        return res;
    }

    /**
     * Appends without checking for duplicates, so the same callback added twice for one class is
     * returned twice when taken.
     */
    public final void addCallback(Map<Class<? extends ViewComponent>,
            List<KeyValuePair<ValueBox<Integer>, ComponentCallback<? extends ViewComponent>>>> callbacks,
                                  @NonNull Class<? extends ViewComponent> clazz,
                                  @NonNull ComponentCallback<?> callback,
                                  @IntRange(from = 1) int times) {
        List<KeyValuePair<ValueBox<Integer>, ComponentCallback<? extends ViewComponent>>> subscriberList = callbacks.get(clazz);
        if (subscriberList == null) {
            subscriberList = new ArrayList<>();
            callbacks.put(clazz, subscriberList);
        }
        subscriberList.add(new KeyValuePair<>(ValueBox.wrapper(times), callback));
    }

    /** Registers callback for clazz in callbacks (see addCallback). */
    public final void register(Map<Class<? extends ViewComponent>,
            List<KeyValuePair<ValueBox<Integer>, ComponentCallback<? extends ViewComponent>>>> callbacks,
                               @NonNull Class<? extends ViewComponent> clazz,
                               @NonNull ComponentCallback<?> callback,
                               @IntRange(from = 1) int times) {
        addCallback(callbacks, clazz, callback, times);
    }
}
