/*
 * Key-value store contract where put and remove return the store for chaining, objects are read
 * back by class, and keySet lists stored keys.
 */
package app.kvstore;

import java.io.Serializable;

public interface KvStore {
    KvStore putString(String key, String value);

    KvStore putObject(String key, Serializable value);

    <T extends Serializable> T getObject(String key, Class<T> clazz);

    boolean commit();

    String[] keySet();

    KvStore remove(String key);
}
