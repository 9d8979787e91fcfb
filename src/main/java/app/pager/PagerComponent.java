/*
 * Extends the view component with a way to open another pager. The caller passes a ContainerPager
 * class and serializable arguments and receives a CallbackFuture that carries the result back
 * later.
 */
package app.pager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ViewComponent;

import app.dialog.CallbackFuture;

import java.io.Serializable;
import java.util.Map;

public interface PagerComponent extends ViewComponent {

    /**
     * Repeats the inherited getAppContext signature unchanged and adds the DoNotStrip annotation.
     */
    @Override
    @DoNotStrip
    Context getAppContext();

    /**
     * {@link ContainerPager} 页面入栈
     *
     * @param pagerClass 堆栈的目标页面类型，请填写全类名
     * @param args       需要传递到下级页面的参数
     * @param result     页面返回后期望得到的结果类型{@link Serializable}
     * @param <Ret>      任意可序列化类
     * @return 异步返回的结果持有对象CallbackFuture
     */
    <Ret extends Serializable> CallbackFuture<Ret> dispatchPager(@NonNull Class<? extends ContainerPager> pagerClass,
                                                                 @Nullable Map<String, Serializable> args,
                                                                 @Nullable Object result);
}
