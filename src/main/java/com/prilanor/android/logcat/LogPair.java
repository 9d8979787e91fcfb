/*
 * Serializable holder of one key and one value, both fixed as public final fields by the
 * constructor; toString labels them KeyValuePair.
 */
package com.prilanor.android.logcat;

import java.io.Serializable;

public class LogPair<Key, Value>implements Serializable{

    private static final long serialVersionUID = 6568687317562779553L;
    public final Key key;
    public final Value value;

    public LogPair(Key key, Value value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return "KeyValuePair{" +
               "key=" + key +
               ", value=" + value +
               '}';
    }
}
