/*
 * Builds a ClickGuard for a click made in code. Each condition name becomes an ActionCondition
 * that calls target's public method of that name by reflection, passing the guard. The guard's
 * executor just runs the runnable and returns null.
 */
package widget.click;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;

/**
 * Builds the guard of a click made in code: runnable runs once each named check method of target
 * (taking the guard) passes; proceed(true) runs it.
 */
public final class JoinPoints {

    private JoinPoints() {
    }

    @NonNull
    public static ClickGuard create(@NonNull final Object target, @Nullable View widget, @Nullable String[] args,
                                    @NonNull final Runnable runnable, String... conditions) {
        // The array is handed to the guard while still empty, because each check passes the guard
        // itself to its method and so needs the guard built first. The loop below fills it.
        final ActionCondition[] checks = new ActionCondition[conditions.length];
        final ClickGuard guard = new ClickGuard(target, widget, "", args, checks, new MethodExecutor(null) {
            @Nullable
            @Override
            public Object invoke() {
                runnable.run();
                return null;
            }
        }, true);
        for (int i = 0; i < conditions.length; i++) {
            final String name = conditions[i];
            checks[i] = new ActionCondition(name) {
                @Override
                public boolean check() {
                    try {
                        // getMethod finds only public methods, declared or inherited, whose one
                        // parameter type is exactly ClickAction. A missing method, or one that
                        // throws, surfaces as IllegalStateException when the check runs.
                        Method method = target.getClass().getMethod(name, ClickAction.class);
                        return (boolean) method.invoke(target, guard);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("The method " + name + " not found.", e);
                    }
                }
            };
        }
        return guard;
    }
}
