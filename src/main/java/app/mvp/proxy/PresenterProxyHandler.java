package app.mvp.proxy;

import com.prilanor.android.app.core.LifecycleState;
import com.prilanor.android.app.mvp.base.AbPresenter;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Forwards each presenter call to the attached view. Calls return null, or zero/false for a
 * primitive return type, when no view is reachable or when a void call meets a destroyed view.
 */
public final class PresenterProxyHandler implements InvocationHandler {

    public final AbPresenter presenter;

    public PresenterProxyHandler(AbPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // The view is held weakly, so once it is collected every call becomes a no-op returning
        // null, or the default value of a primitive return type.
        WeakReference<PresenterView> weakReference = presenter.viewRef;
        Object result = null;
        if (weakReference != null) {
            PresenterView uiView = weakReference.get();
            if (uiView != null) {
                LifecycleState state = uiView.getState();
                // 已销毁的视图上只跳过无返回值的调用
                if (LifecycleState.Destroy != state || !method.getReturnType().getName().equals("void")) {
                    result = method.invoke(uiView, args);
                }
            }
        }
        return result != null ? result : defaultValue(method.getReturnType());
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == char.class) return '\0';
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        return null;
    }
}
