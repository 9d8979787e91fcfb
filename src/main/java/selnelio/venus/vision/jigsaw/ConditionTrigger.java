/*
 * Fires a stored Runnable once a set of keyed flags are all true, or once an optional external
 * Condition reports ready. Keys start false. trigger and unTrigger change a key and then re-check
 * readiness. register runs the action at once if it is already prepared. The methods that change
 * state hold the instance lock.
 */
package selnelio.venus.vision.jigsaw;

import androidx.annotation.IntRange;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Description: 条件触发器
 */
public class ConditionTrigger {

    /**
     * Optional external readiness check; its result is ORed with the key flags.
     */
    private Condition mCondition;
    /**
     * Maps each key to whether it has been triggered; null when built from a Condition.
     */
    private final Map<Object, Boolean> mConditions;
    private Runnable mAction;

    /**
     * Keys are Integer 0..capacity-1, so trigger must be given Integer keys to match them.
     */
    public ConditionTrigger(@IntRange(from = 1) int capacity) {
        mConditions = new HashMap<>(capacity);
        for (int i = 0; i < capacity; i++) {
            mConditions.put(i, false);
        }
    }

    /**
     * Keys are the Strings "0".."capacity-1", so an Integer key passed to trigger would add a new
     * entry instead.
     */
    public ConditionTrigger(@IntRange(from = 1) int capacity, boolean btIsDoubleWay) {
        mConditions = new HashMap<>(capacity);
        for (int i = 0; i < capacity; i++) {
            mConditions.put(String.valueOf(i), false);
        }
    }

    /**
     * 传入需要的key, 达到所有key触发条件, 即触发绑定的逻辑
     *
     * @param keys 准备条件的key
     */
    public ConditionTrigger(Object... keys) {
        // With zero keys the map is empty, so isPreparedInternal reports true at once.
        mConditions = new HashMap<>(keys.length);
        for (Object key : keys) {
            mConditions.put(key, false);
        }
    }

    /**
     * 传入预设条件的接口
     */
    public ConditionTrigger(Condition condition) {
        mCondition = condition;
        mConditions = null;
    }

    /**
     * 是否可以进行=唤醒条件(调用此方法需要主动在合适时机进行触发)
     */
    private boolean isPreparedInternal() {
        //True条件必须完全合格
        boolean isPrepared = false;
        // A null map is never prepared, while an empty map is.
        if (mConditions != null) {
            isPrepared = true;
            for (boolean isActive : mConditions.values()) {
                if (!isActive) {
                    isPrepared = false;
                    break;
                }
            }
        }
        return isPrepared;
    }

    public boolean isPrepared() {
        boolean isPrepared = isPreparedInternal();
        if (mCondition != null) {
            // Either source is enough: the keys can all be true or the Condition can report ready.
            isPrepared |= mCondition.prepared();
        }
        return isPrepared;
    }

    public boolean isPrepared(Object key) {
        // False for unknown keys and when there is no map, rather than failing on a null unboxing.
        return mConditions != null && mConditions.containsKey(key) && mConditions.get(key);
    }

    /**
     * 注册预定的动作
     */
    public void register(Runnable action) {
        synchronized (this) {
            mAction = action;
            // If everything is already ready, the action runs once here and all flags are cleared.
            if (isPrepared() && action != null) {
                action.run();
                reset();
            }
        }
    }

    /**
     * 重置信号集
     */
    public void reset() {
        synchronized (this) {
            if (mConditions != null) {
                for (Object intent : mConditions.keySet()) {
                    mConditions.put(intent, false);
                }
            }
        }
    }

    /**
     * 触发指定的key
     */
    public boolean trigger(Object key) {
        synchronized (this) {
            boolean isPrepared = false;
            if (mConditions != null) {
                // An unknown key is added as a new true entry, which leaves the other keys still
                // required.
                mConditions.put(key, true);
                isPrepared = isPreparedInternal();
            }

            if (mCondition != null) {
                isPrepared |= mCondition.prepared();
            }

            // The action runs on every call while prepared, because flags are not cleared here.
            if (isPrepared && mAction != null) {
                mAction.run();
            }
            return isPrepared;
        }
    }

    public boolean unTrigger(String key) {
        synchronized (this) {
            boolean isPrepared = false;
            if (mConditions != null) {
                // The key is dropped rather than set false, so removing the last unmet key makes
                // the rest all true and can fire the action.
                mConditions.remove(key);
                isPrepared = isPreparedInternal();
            }

            if (mCondition != null) {
                isPrepared |= mCondition.prepared();
            }

            if (isPrepared && mAction != null) {
                mAction.run();
            }
            return isPrepared;
        }
    }

    /**
     * 取消注册的方法
     */
    public void unRegister() {
        mAction = null;
    }

    public interface Condition {

        /**
         * 预设条件是否完成
         */
        boolean prepared();

    }

}
