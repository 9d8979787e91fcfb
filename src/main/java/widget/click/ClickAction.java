/*
 * Bundles a callback with named guard methods that are looked up by reflection on a target object.
 * execute evaluates the guards in order when asked to, stopping at the first false. It then runs
 * the executor only if it has not run before, and keeps its result on the executor. The factories
 * wrap a Runnable as the executor, so the stored result is always null.
 */
package widget.click;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.lang.reflect.Method;

public class ClickAction {
    /** 目标 */
    @Nullable
    public final Object target;

    /** 标签 */
    @Nullable
    public final String label;

    /** 参数 */
    @Nullable
    public final Serializable argument;

    /** 条件 */
    public final ActionCondition[] conditions;

    /** 执行器 */
    public final MethodExecutor executor;

    /** 是否检测 */
    public final boolean checked;

    public ClickAction(@Nullable Object target,
                       @Nullable View widget,
                       @Nullable String label,
                       @Nullable Serializable argument,
                       @Nullable ActionCondition[] conditions,
                       MethodExecutor executor,
                       boolean checked) {
        this.target = target;
        this.label = label;
        this.argument = argument;
        this.conditions = conditions;
        this.executor = executor;
        this.checked = checked;
    }

    /** 用于在响应用户点击事件时将自定义事件和条件组合起来 */
    public static ClickAction create(@NonNull final Object target,
                                     @Nullable Object label,
                                     @Nullable Serializable argument,
                                     @NonNull final Runnable runnable,
                                     boolean checked,
                                     String... conditions) {
        ActionCondition[] actions;
        actions = new ActionCondition[conditions.length];
        // The conditions array is handed over empty and filled below; the constructor keeps the
        // same array, so the filled entries are what execute sees.
        ClickAction action = new ClickAction(target, null, label == null ? null : label.toString(), argument, actions,
                new MethodExecutor(null) {
                    @Nullable @Override public Object invoke() {
                        runnable.run();
                        return null;
                    }
                }, checked);

        for (int i = 0; i < conditions.length; ++i) {
            final String cond = conditions[i];

            actions[i] = new ActionCondition(cond) {
                @Override public boolean check() {
                    try {
                        // getMethod finds only public methods, including inherited ones, that take
                        // a single ClickAction; the boolean result is unboxed from the reflective
                        // return.
                        Method method = target.getClass().getMethod(cond, ClickAction.class);
                        method.setAccessible(true);
                        return (boolean) method.invoke(target, action);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                        throw new Resources.NotFoundException(String.format("The method %s not found.", cond));
                    } catch (Exception e){
                        e.printStackTrace();
                        return false;
                    }
                }
            };
        }

        return action;
    }

    public static ClickAction createDefault(@NonNull Object stage,
                                            @Nullable Object label,
                                            @Nullable Serializable argument,
                                            @NonNull Runnable runnable,
                                            String... conditions) {
        return create(stage, label, argument, runnable, true, conditions);
    }

    /**
     * Has no target and no conditions, so execute always runs the runnable on its first call.
     */
    public static ClickAction createSimple(final Runnable runnable) {
        return new ClickAction(null, null, null, null, null, new MethodExecutor(null) {
            @Nullable @Override public Object invoke() {
                runnable.run();
                return null;
            }
        }, true);
    }

    /**
     * The checked argument, not the field, decides whether conditions run. Example: with two
     * conditions, if the first returns false the second is never called and false is returned;
     * once passed, a second call returns true without running the runnable again.
     */
    public final boolean execute(boolean checked) {
        if (checked && conditions != null && conditions.length > 0) {
            for (ActionCondition condition : conditions) {
                if (!condition.check()) {
                    return false;
                }
            }
        }

        if (!executor.invoked) {
            executor.invoked = true;
            executor.result = executor.invoke();
        }
        return true;
    }
}
