/*
 * KvStore backed by one MMKV instance: the default instance for an empty name, otherwise the one
 * with that ID, so MMKV must be initialized before construction. Strings are stored directly and
 * objects as fastjson JSON text, parsed back into the requested class on read.
 */
package app.kvstore;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;

/**
 * 基于 MMKV 的键值存储，对象以 JSON 字符串保存
 */
public class MmkvStore implements KvStore {
    public final MMKV mmkv;

    public MmkvStore(String name) {
        if (TextUtils.isEmpty(name)) {
            mmkv = MMKV.defaultMMKV();
        } else {
            mmkv = MMKV.mmkvWithID(name);
        }
    }

    @Override
    public KvStore putString(String key, String value) {
        mmkv.putString(key, value);
        return this;
    }

    @Override
    public KvStore putObject(String key, Serializable value) {
        mmkv.putString(key, JSON.toJSONString(value));
        return this;
    }

    @Override
    public <T extends Serializable> T getObject(String key, Class<T> clazz) {
        try {
            // A stored value that fastjson cannot parse into clazz is caught and reported as null.
            return JSON.parseObject(mmkv.decodeString(key), clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean commit() {
        return mmkv.commit();
    }

    @Override
    public String[] keySet() {
        // A null from allKeys becomes an empty array so callers can iterate without a null check.
        return mmkv.allKeys() == null ? new String[0] : mmkv.allKeys();
    }

    @Override
    public KvStore remove(String key) {
        this.mmkv.remove(key);
        return this;
    }
}
