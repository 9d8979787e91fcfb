/*
 * A single shared instance reads the next value through the parser and narrows it to int or long,
 * depending on the requested type.
 */
package com.alibaba.fastjson.serializer;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

/**
 * Reads int and long fields leniently: numbers of any kind are cut to whole numbers, numeric strings
 * are parsed, and null, empty or unreadable text gives 0 (null for Integer and Long).
 */
public final class MyIntegerCodec implements ObjectDeserializer {

    private static final MyIntegerCodec INSTANCE = new MyIntegerCodec();

    private MyIntegerCodec() {
    }

    public static MyIntegerCodec getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        // The parser reads the value first, so JSON numbers, booleans and strings arrive here as
        // Java objects.
        Object value = parser.parse(fieldName);
        boolean isLong = type == long.class || type == Long.class;
        boolean primitive = type == int.class || type == long.class;
        Number number = null;
        if (value instanceof Number) {
            number = (Number) value;
        } else if (value instanceof Boolean) {
            number = ((Boolean) value) ? 1 : 0;
        } else if (value instanceof String) {
            String text = ((String) value).trim();
            if (!text.isEmpty()) {
                try {
                    // Text that is not a whole number falls back to a double, which is cut later:
                    // "3.7" gives 3. For an int field, "3000000000" fails parseInt, reads as
                    // 3.0E9, and intValue saturates it to 2147483647.
                    number = isLong ? (Number) Long.parseLong(text) : (Number) Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    try {
                        number = Double.parseDouble(text);
                    } catch (NumberFormatException ignored) {
                        number = null;
                    }
                }
            }
        }
        if (number == null) {
            return primitive ? (T) (isLong ? (Object) 0L : (Object) 0) : null;
        }
        // For a Long value, intValue keeps only the low 32 bits, so 4294967297 read into an int
        // field gives 1.
        return (T) (isLong ? (Object) number.longValue() : (Object) number.intValue());
    }

    @Override
    public int getFastMatchToken() {
        // Lets the parser take this codec on its fast path when the next token is an integer
        // literal.
        return JSONToken.LITERAL_INT;
    }
}
