/*
 * Keeps an ordered, duplicate-free list of activity classes: recordActivity appends an activity's
 * runtime class only the first time that class is seen, so the list order is the order of first
 * recording.
 */
package app.ui.helper;

import com.prilanor.android.app.core.ActivityBase;

import java.util.LinkedList;

public class ActivityClassList {

    public static final class SingletonHolder {
        public static final ActivityClassList instance = new ActivityClassList();
    }

    public final LinkedList<Class<? extends ActivityBase>> activityClasses = new LinkedList<>();

    public <T extends ActivityBase> void recordActivity(T activity) {
        Class<? extends ActivityBase> clazz = activity.getClass();
        // The contains check is a linear scan of the list, and it is what keeps each class in the
        // list at most once.
        if (activityClasses.contains(clazz)) return;
        activityClasses.addLast(clazz);
    }

}
