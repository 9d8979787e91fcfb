/*
 * Adapts the fastjson library to JsonEngine. The constructor builds one ParserConfig that sends
 * int, Integer, long and Long through MyIntegerCodec. parseArray and the String overload of
 * parseObject parse with that config, while toJson and toMap call the static JSON methods without
 * it.
 */
package com.prilanor.android.data.json;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.MyIntegerCodec;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FastJsonImpl implements JsonEngine {

    /**
     * A config object separate from fastjson's global one, so the codec registrations apply only
     * to calls that pass it.
     */
    private final ParserConfig parserConfig;

    public FastJsonImpl() {
        parserConfig = new ParserConfig();
        parserConfig.putDeserializer(int.class, MyIntegerCodec.getInstance());
        parserConfig.putDeserializer(Integer.class, MyIntegerCodec.getInstance());
        parserConfig.putDeserializer(long.class, MyIntegerCodec.getInstance());
        parserConfig.putDeserializer(Long.class, MyIntegerCodec.getInstance());
    }

    @Override
    public <T> List<T> parseArray(@NonNull String string, @NonNull Class<T> clazz) {
        DefaultJSONParser parser = new DefaultJSONParser(string, parserConfig);
        JSONLexer lexer = parser.lexer;
        ArrayList<T> list = null;
        int token = lexer.token();
        // When the first token is 8, the method steps past it and returns null instead of a list.
        if (token == 8) {
            lexer.nextToken();
        } else if (token != 20 || !lexer.isBlankInput()) {
            // A list is built in every case except a first token of 20 on blank input, which also
            // leaves the result null.
            list = new ArrayList<>();
            parser.parseArray(clazz, list);
            // Completes the parser's pending resolve tasks against the filled list before it is
            // returned.
            parser.handleResovleTask(list);
        }

        // Runs on every path, including the two that return null.
        parser.close();
        return list;
    }

    @Override
    public <T> T parseObject(@NonNull String string, @NonNull Class<T> clazz) {
        return JSON.parseObject(string, clazz, parserConfig);
    }

    @Override
    public <T> T parseObject(@NonNull Reader reader, @NonNull Class<T> clazz) {
        return null;
    }

    @Override
    public String toJson(@NonNull Object object) {
        return JSON.toJSONString(object);
    }

    @Override
    public Map<String, Object> toMap(@NonNull String json) {
        return  JSON.parseObject(json, Map.class);
    }
}
