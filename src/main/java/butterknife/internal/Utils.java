/*
 * Looks up views by id under a source view for the generated bindings and casts them to the field
 * or parameter type. A missing or mistyped view becomes an IllegalStateException naming the
 * resource entry and the "who" the binding passes. Optional lookups return null instead. The two
 * filtering helpers drop null views from BindViews arrays and lists.
 */
package butterknife.internal;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds and casts the views of a generated _ViewBinding. The other names (findView, bind, seek,
 * findClickView, castRequiredView) are the ones the binding classes call.
 */
public class Utils {

    public Utils() {
    }

    public static View findRequiredView(View source, @IdRes int id, String who) {
        View view = source.findViewById(id);
        if (view != null) {
            return view;
        }
        // The resource name is looked up only on failure, to build the message.
        String name = getResourceEntryName(source, id);
        throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who
                + " was not found. If this view is optional add '@Nullable' (fields) or '@Optional'"
                + " (methods) annotation.");
    }

    @Nullable
    public static View findOptionalView(View source, @IdRes int id, String who) {
        return source.findViewById(id);
    }

    public static <T> T findRequiredViewAsType(View source, @IdRes int id, String who, Class<T> cls) {
        View view = findRequiredView(source, id, who);
        return castView(view, id, who, cls);
    }

    @Nullable
    public static <T> T findOptionalViewAsType(View source, @IdRes int id, String who, Class<T> cls) {
        View view = source.findViewById(id);
        // An absent optional view skips the cast and stays null.
        return view == null ? null : castView(view, id, who, cls);
    }

    public static <T> T castView(View view, @IdRes int id, String who, Class<T> cls) {
        try {
            // Class.cast lets null through, so only a view of the wrong class fails here.
            return cls.cast(view);
        } catch (ClassCastException e) {
            String name = getResourceEntryName(view, id);
            throw new IllegalStateException("View '" + name + "' with ID " + id + " for " + who
                    + " was of the wrong type. See cause for more info.", e);
        }
    }

    public static <T> T castParam(Object value, String from, int fromPos, String to, int toPos, Class<T> cls) {
        try {
            return cls.cast(value);
        } catch (ClassCastException e) {
            // Positions come in zero-based and are shown one-based: fromPos 0 and toPos 1 read
            // "Parameter #1" and "parameter #2".
            throw new IllegalStateException("Parameter #" + (fromPos + 1) + " of method '" + from
                    + "' was of the wrong type for parameter #" + (toPos + 1) + " of method '" + to
                    + "'. See cause for more info.", e);
        }
    }

    @SafeVarargs
    public static <T> T[] arrayFilteringNull(T... views) {
        // Moves the non-null views to the front of the given array itself, then trims. For [a,
        // null, b], end reaches 2, the array becomes [a, b, b] in place, and a copy [a, b] is
        // returned. With no nulls, the same array comes back.
        int end = 0;
        for (T view : views) {
            if (view != null) {
                views[end++] = view;
            }
        }
        return end == views.length ? views : Arrays.copyOf(views, end);
    }

    @SafeVarargs
    public static <T> List<T> listFilteringNull(T... views) {
        // Sized for the case with no nulls.
        List<T> list = new ArrayList<>(views.length);
        for (T view : views) {
            if (view != null) {
                list.add(view);
            }
        }
        return list;
    }

    public static View findView(View source, @IdRes int id, String who) {
        return findRequiredView(source, id, who);
    }

    public static View bind(View source, @IdRes int id, String who) {
        return findRequiredView(source, id, who);
    }

    public static View seek(View source, @IdRes int id, String who) {
        return findRequiredView(source, id, who);
    }

    public static View findClickView(View source, @IdRes int id, String who) {
        return findRequiredView(source, id, who);
    }

    public static <T> T castRequiredView(View view, @IdRes int id, String who, Class<T> cls) {
        return castView(view, id, who, cls);
    }

    private static String getResourceEntryName(View view, @IdRes int id) {
        // In the layout editor a fixed label stands in for the resource name.
        if (view.isInEditMode()) {
            return "<unavailable while editing>";
        }
        try {
            return view.getContext().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }
}
