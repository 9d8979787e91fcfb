package com.prilanor.android.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reads and calls the hidden fields and methods of a class (and of an instance bound to it), looking
 * through the superclasses too.
 */
public class ReflectType {
    @NonNull
    public final Class<?> type;
    @Nullable
    private Object instance;

    public ReflectType(@NonNull Class<?> type, @Nullable Object instance) {
        this.type = type;
        this.instance = instance;
    }

    @NonNull
    public static <T> ReflectType fromInstance(@NonNull T instance) {
        return new ReflectType(instance.getClass(), instance);
    }

    @NonNull
    public static ReflectType fromClass(@NonNull Class<?> type) {
        return new ReflectType(type, null);
    }

    /** The class of this name; a class that is not there gives a type whose calls throw. */
    @NonNull
    public static ReflectType fromName(@NonNull String className) {
        try {
            return new ReflectType(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("class not found: " + className, e);
        }
    }

    /** Binds the instance the calls act on. */
    @NonNull
    public ReflectType bind(@Nullable Object instance) {
        this.instance = instance;
        return this;
    }

    public boolean isInstance(@Nullable Object object) {
        return type.isInstance(object);
    }

    @SuppressWarnings("unchecked")
    public <T> T newInstance(Object... args) {
        try {
            if (args != null && typed(args)) {
                Class<?>[] types = new Class<?>[args.length];
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    types[i] = (Class<?>) ((KeyValuePair<?, ?>) args[i]).key;
                    values[i] = ((KeyValuePair<?, ?>) args[i]).value;
                }
                Constructor<?> constructor = type.getDeclaredConstructor(types);
                constructor.setAccessible(true);
                return (T) constructor.newInstance(values);
            }
            for (Constructor<?> constructor : type.getDeclaredConstructors()) {
                if (matches(constructor.getParameterTypes(), args)) {
                    constructor.setAccessible(true);
                    return (T) constructor.newInstance(args);
                }
            }
            throw new NoSuchMethodException(type.getName() + ".<init>");
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @NonNull
    public Field getField(@NonNull String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("no field " + name + " in " + type.getName());
    }

    @SuppressWarnings("unchecked")
    public <T> T get(@NonNull String name) {
        Field field = getField(name);
        try {
            return (T) field.get(Modifier.isStatic(field.getModifiers()) ? null : instance);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void set(@NonNull String name, @Nullable Object value) {
        Field field = getField(name);
        try {
            field.set(Modifier.isStatic(field.getModifiers()) ? null : instance, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the method of this name that takes these arguments on the bound instance. */
    public <T> T invoke(@NonNull String name, Object... args) {
        return call(instance, name, args);
    }

    /** Calls the static method of this name that takes these arguments. */
    public <T> T invokeStatic(@NonNull String name, Object... args) {
        return call(null, name, args);
    }

    /** The value of the static field of this name. */
    public <T> T getStatic(@NonNull String name) {
        return get(name);
    }

    /** Whether args are all KeyValuePair(parameter class, value): the call then names its parameter types. */
    private static boolean typed(Object[] args) {
        if (args.length == 0) {
            return false;
        }
        for (Object arg : args) {
            if (!(arg instanceof KeyValuePair) || !(((KeyValuePair<?, ?>) arg).key instanceof Class)) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private <T> T call(@Nullable Object target, String name, Object[] args) {
        if (args == null) {
            args = new Object[0];
        }
        if (typed(args)) {
            Class<?>[] types = new Class<?>[args.length];
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                types[i] = (Class<?>) ((KeyValuePair<?, ?>) args[i]).key;
                values[i] = ((KeyValuePair<?, ?>) args[i]).value;
            }
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                try {
                    Method method = c.getDeclaredMethod(name, types);
                    method.setAccessible(true);
                    return (T) method.invoke(target, values);
                } catch (NoSuchMethodException ignored) {
                    // look in the superclass
                } catch (InvocationTargetException e) {
                    throw rethrow(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            throw new IllegalArgumentException("no method " + name + " in " + type.getName());
        }
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && matches(method.getParameterTypes(), args)) {
                    method.setAccessible(true);
                    try {
                        return (T) method.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        throw rethrow(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException("no method " + name + " in " + type.getName());
    }

    private static boolean matches(Class<?>[] params, Object[] args) {
        if (params.length != args.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                if (params[i].isPrimitive()) {
                    return false;
                }
            } else if (!box(params[i]).isInstance(arg)) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) {
            return c;
        }
        if (c == int.class) {
            return Integer.class;
        }
        if (c == boolean.class) {
            return Boolean.class;
        }
        if (c == long.class) {
            return Long.class;
        }
        if (c == float.class) {
            return Float.class;
        }
        if (c == double.class) {
            return Double.class;
        }
        if (c == char.class) {
            return Character.class;
        }
        if (c == byte.class) {
            return Byte.class;
        }
        if (c == short.class) {
            return Short.class;
        }
        return Void.class;
    }

    private static RuntimeException rethrow(Throwable cause) {
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new IllegalStateException(cause);
    }
}
