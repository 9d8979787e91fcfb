/*
 * Static helpers with no shared state. Most checks treat null as empty. copy, formatPOJO and
 * getParamTypeAt walk fields or generic superclasses by reflection and skip what they cannot read
 * or set instead of failing. clone, checkSerializable and reSerializable rely on
 * SerializeKits.deepCopy and differ only in how they handle a RuntimeException from it.
 */
package com.prilanor.android.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Small helpers over data: emptiness, bit flags, copies, lists and arrays, bundles and intents. */
public final class DataKits {

    private DataKits() {
    }

    // ---- emptiness

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(@Nullable Bundle bundle) {
        return bundle == null || bundle.isEmpty();
    }

    public static boolean isEmpty(@Nullable Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(@Nullable CharSequence text) {
        // Only length zero counts, so a string of spaces is not empty.
        return text == null || text.length() == 0;
    }

    public static <T> boolean isEmpty(@Nullable T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(@Nullable int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(@Nullable long[] array) {
        return array == null || array.length == 0;
    }

    // ---- bits

    /** Whether flags has every one of the bits. */
    public static boolean containBit(int flags, int... bits) {
        for (int bit : bits) {
            // Each bit is tested as a whole mask: containBit(0b0110, 0b0110) is true,
            // containBit(0b0100, 0b0110) is false. With no bits the loop is skipped and the result
            // is true, and a zero bit always passes.
            if ((flags & bit) != bit) {
                return false;
            }
        }
        return true;
    }

    /** Whether flags has all the bits of mask. */
    public static boolean containBits(int flags, int mask) {
        // A zero mask always gives true.
        return (flags & mask) == mask;
    }

    public static int combineBits(int... bits) {
        int flags = 0;
        for (int bit : bits) {
            // ORs every value; with no bits the result is 0.
            flags |= bit;
        }
        return flags;
    }

    public static int combineBits(int[] bits, int more) {
        return combineBits(bits) | more;
    }

    // ---- numbers

    /** value made even: the next even number up when roundUp, else the one below. */
    public static int even(int value, boolean roundUp) {
        // The low bit also detects odd negative values in two's complement: even(-3, true) gives
        // -2 and even(-3, false) gives -4. At Integer.MAX_VALUE with roundUp the sum wraps to
        // Integer.MIN_VALUE.
        if ((value & 1) == 0) {
            return value;
        }
        return roundUp ? value + 1 : value - 1;
    }

    public static int min(int... values) {
        // With no values the start value is returned: min() gives Integer.MAX_VALUE, and the long
        // and float versions give their own MAX_VALUE.
        int min = Integer.MAX_VALUE;
        for (int value : values) {
            min = Math.min(min, value);
        }
        return min;
    }

    public static long min(long... values) {
        long min = Long.MAX_VALUE;
        for (long value : values) {
            min = Math.min(min, value);
        }
        return min;
    }

    public static float min(float... values) {
        float min = Float.MAX_VALUE;
        for (float value : values) {
            // Math.min passes NaN on, so any NaN value makes the result NaN.
            min = Math.min(min, value);
        }
        return min;
    }

    /** A format with at most maxFractionDigits decimals (always that many when fixed). */
    public static NumberFormat getNumberFormat(int maxFractionDigits, boolean fixed) {
        // Locale.US keeps '.' as the decimal mark whatever the device locale, and grouping off
        // drops thousand separators: with 2 digits 1234.5 prints as "1234.5", and as "1234.50"
        // when fixed.
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(maxFractionDigits);
        if (fixed) {
            format.setMinimumFractionDigits(maxFractionDigits);
        }
        return format;
    }

    public static String formatNumber(double value, int fractionDigits) {
        // The digits are always fixed: formatNumber(3, 2) gives "3.00".
        return getNumberFormat(fractionDigits, true).format(value);
    }

    public static boolean isNumType(@Nullable Object value) {
        return value instanceof Number;
    }

    /** Numbers, booleans, characters and strings. */
    public static boolean isBasicType(@Nullable Object value) {
        // CharSequence covers String, StringBuilder and any other text type.
        return value instanceof Number || value instanceof Boolean || value instanceof Character
                || value instanceof CharSequence;
    }

    // ---- serialization

    /** Whether value can be written out by Java serialization. */
    public static boolean checkSerializable(@Nullable Object value) {
        // Serializable is only a marker, so the real test is a full copy: a nested value that
        // cannot be serialized makes the copy fail, and a failure reported as a RuntimeException
        // gives false.
        if (!(value instanceof Serializable)) {
            return false;
        }
        try {
            SerializeKits.deepCopy((Serializable) value);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** A serialized copy of value (the value itself when it cannot be copied). */
    public static Serializable reSerializable(@Nullable Serializable value) {
        try {
            // On failure the same instance comes back, so the caller cannot tell it from a copy.
            return SerializeKits.deepCopy(value);
        } catch (RuntimeException e) {
            return value;
        }
    }

    /** A deep copy of object (made by serializing it). */
    public static <T> T clone(@Nullable T object) {
        // Unlike reSerializable, any failure of deepCopy reaches the caller.
        return SerializeKits.deepCopy(object);
    }

    public static void copy(@NonNull Object source, @NonNull Object target) {
        copy(source, target, false);
    }

    /**
     * Copies the values of source's fields into target's fields of the same name and type (of source's
     * class only, or of all its superclasses too when withSuper).
     */
    public static void copy(@NonNull Object source, @NonNull Object target, boolean withSuper) {
        // With withSuper false the update step sets c to null, so only the fields declared in
        // source's own class are read.
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = withSuper ? c.getSuperclass() : null) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || field.isSynthetic()) {
                    continue;
                }
                Field dest = findField(target.getClass(), field.getName());
                // Assignability decides the match: a source ArrayList field fills a target List
                // field but not the other way round, and an int field only fills an int field.
                if (dest == null || Modifier.isStatic(dest.getModifiers()) || !dest.getType().isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    dest.setAccessible(true);
                    // Values are shared, not copied, so lists and nested objects end up referenced
                    // by both objects.
                    dest.set(target, field.get(source));
                } catch (IllegalAccessException | RuntimeException ignored) {
                    // a final field of a platform class: left as it is
                }
            }
        }
    }

    @Nullable
    private static Field findField(Class<?> type, String name) {
        // The first class up the chain that declares the name wins, so a subclass field hides a
        // superclass field of the same name.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // superclass
            }
        }
        return null;
    }

    /**
     * Fills what a parsed entity left null (strings with "", lists and maps with empty ones), through
     * its nested entities and list items too.
     */
    public static void formatPOJO(@Nullable Object entity) {
        // Visited objects are tracked by identity, so cycles and shared sub-objects are walked
        // once, and objects with a custom equals are never merged.
        formatPOJO(entity, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static void formatPOJO(Object entity, IdentityHashMap<Object, Boolean> seen) {
        // put returns the earlier value, which is non-null on a second visit and ends the
        // recursion there.
        if (entity == null || isBasicType(entity) || seen.put(entity, true) != null) {
            return;
        }
        if (entity instanceof Collection) {
            for (Object item : (Collection<Object>) entity) {
                formatPOJO(item, seen);
            }
            return;
        }
        if (entity instanceof Map) {
            for (Object item : ((Map<Object, Object>) entity).values()) {
                formatPOJO(item, seen);
            }
            return;
        }
        Class<?> type = entity.getClass();
        // Arrays, enums and java. or android. classes are not entered, so their fields and array
        // elements are never changed.
        if (type.isArray() || type.isEnum() || type.getName().startsWith("java.") || type.getName().startsWith("android.")) {
            return;
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Static, final, transient and synthetic fields are left as they are.
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(entity);
                    Class<?> ft = field.getType();
                    if (value == null) {
                        // Only these exact declared types are filled: a null field declared as
                        // ArrayList gets an ArrayList, but one declared as Set or LinkedList stays
                        // null.
                        if (ft == String.class) {
                            field.set(entity, "");
                        } else if (ft == List.class || ft == ArrayList.class || ft == Collection.class) {
                            field.set(entity, new ArrayList<>());
                        } else if (ft == Map.class || ft == HashMap.class) {
                            field.set(entity, new HashMap<>());
                        }
                    } else {
                        // Non-null values are walked too, so nested entities and list items are
                        // filled the same way.
                        formatPOJO(value, seen);
                    }
                } catch (IllegalAccessException | RuntimeException ignored) {
                    // left as parsed
                }
            }
        }
    }

    // ---- lists, arrays, maps

    public static <T> List<T> createList(int count, T item) {
        // Math.max keeps the capacity valid: a negative count gives an empty list instead of the
        // ArrayList constructor's exception. Every slot holds the same item instance.
        List<T> list = new ArrayList<>(Math.max(count, 0));
        for (int i = 0; i < count; i++) {
            list.add(item);
        }
        return list;
    }

    /** Whether all holds every one of items. */
    public static boolean contains(@NonNull String[] all, @NonNull String... items) {
        // asList wraps all without copying it. contains compares with equals, so a null item
        // matches a null entry. With no items the result is true.
        List<String> list = Arrays.asList(all);
        for (String item : items) {
            if (!list.contains(item)) {
                return false;
            }
        }
        return true;
    }

    @SafeVarargs
    public static <T> T[] concatArray(@NonNull T[] first, @NonNull T[]... rest) {
        int length = first.length;
        for (T[] array : rest) {
            length += array.length;
        }
        // copyOf keeps the runtime component type of first, so an element of rest of another type
        // makes arraycopy throw ArrayStoreException. For lengths 2, 3 and 1 the result has 6
        // slots, filled at offsets 2 and then 5.
        T[] result = Arrays.copyOf(first, length);
        int offset = first.length;
        for (T[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /** The items of array in an array of cls. */
    @SuppressWarnings("unchecked")
    public static <T> T[] castArrayType(@Nullable Object[] array, @NonNull Class<T> cls) {
        if (array == null) {
            // A null array gives an empty array of cls, never null.
            return (T[]) Array.newInstance(cls, 0);
        }
        T[] result = (T[]) Array.newInstance(cls, array.length);
        for (int i = 0; i < array.length; i++) {
            // cast throws ClassCastException for an item that is not a cls; null items pass and
            // stay null.
            result[i] = cls.cast(array[i]);
        }
        return result;
    }

    /** The keys and the values of map as two arrays, under keyName and valueName. */
    public static Map<String, Object[]> map2Array(@NonNull Map<?, ?> map, @NonNull String keyName, @NonNull String valueName) {
        Map<String, Object[]> result = new HashMap<>(2);
        result.put(keyName, map.keySet().toArray());
        result.put(valueName, map.values().toArray());
        return result;
    }

    /** The object itself (a holder of it when it is one). */
    @SuppressWarnings("unchecked")
    public static <T> T wrapper(@Nullable Object object) {
        // Only one level of ObjectBox is unwrapped. The cast is unchecked, so a wrong T fails only
        // where the caller uses the result.
        if (object instanceof ObjectBox) {
            return (T) ((ObjectBox<?>) object).unbox();
        }
        return (T) object;
    }

    // ---- types

    /**
     * The class given as type argument index to the nearest generic superclass of type; void.class when none is given
     * (a raw superclass): HttpTask and Future.VComplete test for void, DragToRefreshBase then moves every child into its
     * origin view.
     */
    public static Class getParamTypeAt(@NonNull Class<?> type, int index) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            // Only generic superclasses are read, not generic interfaces.
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                // An index past the arguments moves on to the next superclass instead of failing.
                if (index < args.length) {
                    // A type variable gives null here, so the search continues upward: for class
                    // B<T> extends A<T>, getParamTypeAt(B.class, 0) meets T, moves to A, whose
                    // superclass is not parameterized, and ends with void.class.
                    Class<?> raw = rawClass(args[index]);
                    if (raw != null) {
                        return raw;
                    }
                }
            }
        }
        return void.class;
    }

    @Nullable
    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            Class<?> component = rawClass(((GenericArrayType) type).getGenericComponentType());
            // A generic array such as List<String>[] resolves to List[].class, taken from an empty
            // array of the component.
            return component == null ? null : Array.newInstance(component, 0).getClass();
        }
        if (type instanceof TypeVariable) {
            return null;
        }
        return null;
    }

    /** packageName + "." + the parts, each with its first letter in upper case ("timelines", "parser" -> TimelinesParser). */
    public static String generateClassName(@NonNull String packageName, @NonNull String... parts) {
        // Parts are joined with no separator, and only their first letter changes, so "jSON"
        // becomes "JSON". Null or empty parts are skipped.
        StringBuilder name = new StringBuilder(packageName).append('.');
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return name.toString();
    }

    // ---- bundles and intents

    @SafeVarargs
    @NonNull
    public static Bundle wrapperBundle(@Nullable KeyValuePair<String, ? extends Serializable>... pairs) {
        Bundle bundle = new Bundle();
        // A null array and null pairs are skipped, so the bundle is never null, and a later pair
        // with the same key overwrites an earlier one.
        if (pairs != null) {
            for (KeyValuePair<String, ? extends Serializable> pair : pairs) {
                if (pair != null) {
                    bundle.putSerializable(pair.key, pair.value);
                }
            }
        }
        return bundle;
    }

    @SafeVarargs
    @NonNull
    public static Intent wrap2Intent(@NonNull Context context, @NonNull Class<?> target,
                                     @Nullable KeyValuePair<String, ? extends Serializable>... pairs) {
        Intent intent = new Intent(context, target);
        // The pairs become the intent's extras through putExtras.
        intent.putExtras(wrapperBundle(pairs));
        return intent;
    }

    /** The serializable values of bundle by key. */
    @NonNull
    public static Map<String, Serializable> getParams(@Nullable Bundle bundle) {
        Map<String, Serializable> params = new LinkedHashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                // Values that are not Serializable are dropped, while null values are kept under
                // their key. The LinkedHashMap keeps the bundle's key order.
                if (value == null || value instanceof Serializable) {
                    params.put(key, (Serializable) value);
                }
            }
        }
        return params;
    }

    @NonNull
    public static Map<String, Serializable> getParams(@Nullable Intent intent) {
        // A null intent or one without extras gives an empty map.
        return getParams(intent == null ? null : intent.getExtras());
    }
}
