/*
 * Binds an object's fields and listeners by building its generated binding class with (target,
 * source view). bind(target) first picks the source view from the target's kind, then
 * findBindingConstructorForClass looks up the binding constructor and caches it per class. A class
 * with no binding anywhere up its chain gets Unbinder.EMPTY rather than an error, so binding it
 * does nothing. Lookups are serialized on the class lock.
 */
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Binds a target's views through its generated class (target class name + "_ViewBinding", found on
 * the class or its nearest superclass that has one), built with (target, source view).
 */
public final class ButterKnife {

    /**
     * Per target class, the binding constructor found for it, or null when there is none, so a
     * miss is not searched again. It is only read and written inside the synchronized lookup.
     */
    private static final Map<Class<?>, Constructor<? extends Unbinder>> BINDINGS = new LinkedHashMap<>();

    private ButterKnife() {
    }

    /** Binds target against its own view (a ViewBinder's view, activity or dialog window, view, holder item view, fragment view). */
    @NonNull
    @UiThread
    public static Unbinder a(@NonNull Object target) {
        return bind(target);
    }

    @NonNull
    @UiThread
    public static Unbinder bind(@NonNull Object target) {
        // sourceOf throws IllegalArgumentException before any lookup when the target has no view
        // to offer.
        return bind(target, sourceOf(target));
    }

    @NonNull
    @UiThread
    public static Unbinder bind(@NonNull Object target, @NonNull View source) {
        Constructor<? extends Unbinder> constructor = findBindingConstructorForClass(target.getClass());
        if (constructor == null) {
            return Unbinder.EMPTY;
        }
        try {
            return constructor.newInstance(target, source);
        } catch (IllegalAccessException | InstantiationException e) {
            throw new RuntimeException("Unable to invoke " + constructor, e);
        } catch (InvocationTargetException e) {
            // An unchecked exception thrown inside the binding's constructor is rethrown as it is,
            // so a missing-view IllegalStateException from Utils reaches the caller unwrapped.
            // Only checked causes are wrapped.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException("Unable to create binding instance.", cause);
        }
    }

    private static View sourceOf(Object target) {
        // The checks run in this order, so an object that is both a ViewBinder and a View binds
        // against getView(), not against itself.
        if (target instanceof ViewBinder) {
            // A host that wraps its page binds while the page is not yet its content: it names its view.
            return ((ViewBinder) target).getView();
        }
        if (target instanceof View) {
            return (View) target;
        }
        if (target instanceof Activity) {
            return ((Activity) target).getWindow().getDecorView();
        }
        if (target instanceof Dialog) {
            return ((Dialog) target).getWindow().getDecorView();
        }
        if (target instanceof RecyclerView.ViewHolder) {
            return ((RecyclerView.ViewHolder) target).itemView;
        }
        if (target instanceof Fragment) {
            // requireView throws when the fragment has no view yet, so a fragment can bind only
            // after its view is created.
            return ((Fragment) target).requireView();
        }
        // As a last resort, any public getView() is called by reflection. A missing method, or a
        // return value that is not a View, becomes an IllegalArgumentException.
        try {
            Method getView = target.getClass().getMethod("getView");
            return (View) getView.invoke(target);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("No view to bind for " + target.getClass().getName(), e);
        }
    }

    private static synchronized Constructor<? extends Unbinder> findBindingConstructorForClass(Class<?> cls) {
        if (BINDINGS.containsKey(cls)) {
            return BINDINGS.get(cls);
        }
        String clsName = cls.getName();
        // Framework classes end the search before anything is cached. Example: Sub extends Base
        // extends Activity, and only Base_ViewBinding exists. The lookup for Sub misses, the one
        // for Base hits, and Sub is cached to Base's constructor, which accepts a Sub as its
        // target.
        if (clsName.startsWith("android.") || clsName.startsWith("java.") || clsName.startsWith("androidx.")) {
            return null;
        }
        Constructor<? extends Unbinder> bindingCtor;
        try {
            Class<?> bindingClass = cls.getClassLoader().loadClass(clsName + "_ViewBinding");
            //noinspection unchecked
            bindingCtor = (Constructor<? extends Unbinder>) bindingClass.getConstructor(cls, View.class);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // The recursive call takes the same class lock again, which Java allows because
            // monitors are reentrant.
            bindingCtor = cls.getSuperclass() == null ? null : findBindingConstructorForClass(cls.getSuperclass());
        }
        BINDINGS.put(cls, bindingCtor);
        return bindingCtor;
    }
}
