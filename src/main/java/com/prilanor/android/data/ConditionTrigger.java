package com.prilanor.android.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs the registered action once every key it was made with has been triggered. An action
 * registered when all keys are already met runs at once (and the keys are cleared).
 */
public class ConditionTrigger<K> {
    private final Map<K, Boolean> conditions;
    private Runnable action;

    @SafeVarargs
    public ConditionTrigger(K... keys) {
        conditions = new LinkedHashMap<>(keys.length);
        for (K key : keys) {
            conditions.put(key, false);
        }
    }

    public synchronized boolean isPrepared() {
        for (boolean met : conditions.values()) {
            if (!met) {
                return false;
            }
        }
        return true;
    }

    public synchronized boolean isPrepared(K key) {
        Boolean met = conditions.get(key);
        return met != null && met;
    }

    public void register(Runnable action) {
        boolean runNow;
        synchronized (this) {
            this.action = action;
            runNow = action != null && isPrepared();
            if (runNow) {
                reset();
            }
        }
        if (runNow) {
            action.run();
        }
    }

    public synchronized void reset() {
        for (K key : conditions.keySet()) {
            conditions.put(key, false);
        }
    }

    /**
     * Marks key met; runs the action when that makes every key met. The action runs under the lock, so a thread that
     * sees every key met sees the action's run ended too.
     */
    public synchronized boolean trigger(K key) {
        conditions.put(key, true);
        Runnable run = isPrepared() ? action : null;
        if (run != null) {
            run.run();
            return true;
        }
        return false;
    }
}
