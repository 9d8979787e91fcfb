package com.ixralio.lib.bytecodeutil.api.aspect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The original call an aspect intercepted: the method (found by owner class, name and parameter
 * types), the receiver (null for a static method) and the arguments. An aspect reads the method's
 * annotations, and runs the call with call() once its checks pass.
 */
public final class CallingPoint implements Cloneable {
    @Nullable
    public Object target;
    @NonNull
    public final Method method;
    @Nullable
    public Object[] args;

    private CallingPoint(@Nullable Object target, @NonNull Method method, @Nullable Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    /**
     * @param owner    the receiver, or the declaring class when isStatic
     * @param isStatic whether the method is static
     */
    @NonNull
    public static CallingPoint newInstance(@NonNull Object owner, boolean isStatic, @NonNull String methodName,
                                           @NonNull Class<?>[] paramTypes, @Nullable Object[] args) {
        Class<?> cls = isStatic && owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Method method = find(cls, methodName, paramTypes);
        method.setAccessible(true);
        return new CallingPoint(isStatic ? null : owner, method, args);
    }

    private static Method find(Class<?> cls, String name, Class<?>[] paramTypes) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, paramTypes);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new IllegalArgumentException("no method " + cls.getName() + "." + name);
    }

    /** The method's annotation of that type, or null. */
    public <A extends Annotation> A annotation(@NonNull Class<A> type) {
        return method.getAnnotation(type);
    }

    /** Runs the original call; its return value, or null. */
    @Nullable
    public Object call() {
        try {
            return method.invoke(target, args == null ? new Object[0] : args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @NonNull
    @Override
    public CallingPoint clone() {
        return new CallingPoint(target, method, args == null ? null : args.clone());
    }

    /** Drops the references to the receiver and arguments. */
    public void release() {
        target = null;
        args = null;
    }
}
