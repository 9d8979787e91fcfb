/*
 * A contract for a UI component (an activity, fragment or panel) that also serves as arguments
 * holder, dialog manager, tag store, lifecycle owner, view-model owner and inflater provider.
 * Implementers supply the state queries, keyed callback storage, view and window access, locking,
 * loading dialogs, result and finish handling, and activity and fragment-manager access. The
 * default methods hand this component to static helpers in ViewComponentKt, so resources, posting,
 * dialogs and activity launches all run on top of those abstract members.
 */
package com.prilanor.android.app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.annotation.DoNotStripName;
import com.prilanor.android.data.Future;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.Taggable;

import app.dialog.Arguments;
import app.dialog.BaseDialog;
import app.dialog.BaseFragment;
import app.dialog.BottomSheetFragment;
import app.dialog.CallbackFuture;
import app.dialog.ComponentCallback2;
import app.dialog.DialogManager;
import app.dialog.ViewComponentKt;
import app.dialog.SafeHandler;
import app.dialog.ViewFactory;
import app.view.inflate.LayoutInflaterProvider;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 面板注入
 */
@DoNotStripName
public interface ViewComponent extends Arguments, DialogManager, Taggable<Object, Object>, LifecycleOwner, ViewModelStoreOwner, LayoutInflaterProvider {

    /**
     * 检查数据是否加载完整
     *
     * @return true，加载完整；false，数据不完整
     */
    boolean isPrepared();

    /**
     * 添加回调接口
     *
     * @param cb 回调
     */
    default void addCallback(@NonNull ComponentCallback2 cb) {
        // The key is chosen inside bindCallback, so the caller cannot name it; use the keyed
        // overload below when the callback must later be found with getCallback or dropped with
        // removeCallback.
        ViewComponentKt.bindCallback(this, cb);
    }


    /**
     * GlideExtension uses this together with getCallback to keep one callback per key: it looks
     * the key up first and adds a new one only when nothing is found.
     */
    void addCallback(@NonNull Object key, ComponentCallback2 callback);

    /**
     * GlideExtension.bind treats a null result as meaning no callback is stored under the key yet,
     * and then registers one.
     */
    ComponentCallback2 getCallback(@NonNull Object k);

    /**
     * 移除指定的回调接口
     */
    void removeCallback(Object key);

    /**
     * 是否仍旧可以正常使用{@link #dispatchActivity(Class, Bundle)}
     *
     * @return true，可用；false，不可用
     */
    boolean isAvailable();

    /**
     * Resource lookups go through the component, so callers need no Context of their own; the
     * overload taking varargs fills the string's format placeholders.
     */
    default String getAppString(@StringRes int resId) {
        return ViewComponentKt.getString4(this, resId);
    }

    @ColorInt
    default int getAppColor(@ColorRes int resId) {
        return ViewComponentKt.getColor(this, resId);
    }

    default Drawable getAppDrawable(@DrawableRes int resId) {
        return ViewComponentKt.getDrawable(this, resId);
    }

    /**
     * 获取格式化字符串
     */
    default String getAppString(@StringRes int resId, Object... args) {
        return ViewComponentKt.getStringFormat(this, resId, args);
    }

    /**
     * 所在/拥有的面板所在的Window
     *
     * @return 所在/拥有的面板所在的Window
     */
    default Window getWindow() {
        return ViewComponentKt.getWindow2(this);
    }

    View getView();

    boolean isAttached();

    /** The context of the component: its activity (null once a fragment has lost it). */
    @DoNotStrip
    default Context getAppContext() {
        // Because this returns getTheActivity(), the result is an ActivityBase or null. The MVP
        // base classes override it but call super, so they keep this behaviour.
        return getTheActivity();
    }

    @ColorInt
    @Size(3)
    int[] getColors();

    /**
     * @return 消息队列
     */
    @NonNull
    SafeHandler getHandler();

    /**
     * 增加一个布局回调
     *
     * @param r 布局回调
     */
    default void post(Runnable r) {
        // The post variants differ only in which ViewComponentKt helper schedules the runnable: a
        // plain post, on the view, once visible, prepared or visible, on animation, or on the UI
        // thread. The delayed forms take milliseconds.
        ViewComponentKt.post2(this, r);
    }
    default void postView(Runnable r) {
        ViewComponentKt.postToView(this, r);
    }
    default void postViewDelay(Runnable r, int delayMillis) {
        ViewComponentKt.postToViewDelayed(this, r, delayMillis);
    }

    default void postVisible(Runnable r) {
        ViewComponentKt.postWhenVisible(this, r);
    }
    default void postVisibleDelay(Runnable r, int delayMillis) {
        ViewComponentKt.postWhenVisibleDelayed(this, r, delayMillis);
    }

    default void postPrepared(Runnable r) {
        ViewComponentKt.postUIOrVisible(this, r);
    }
    default void postPreparedDelay(Runnable r, int delayMillis) {
        ViewComponentKt.postDelayOrVisible(this, r, delayMillis);
    }


    default void postAnimation(Runnable r) {
        ViewComponentKt.postAnimated(this, r);
    }
    /**
     * Unlike the other delayed variants, this one takes its delay as a long.
     */
    default void postAnimationDelay(Runnable r, long delayMills) {
        ViewComponentKt.postAnimationDelayed(this, r, delayMills);
    }

    default void postUI(Runnable r) {
        ViewComponentKt.runOnUi(this, r);
    }

    default void postDelay(Runnable r, int delayMillis) {
        ViewComponentKt.postDelayed2(this, r, delayMillis);
    }

    /**
     * 取消线程队列
     *
     * @param r 各种消息
     */
    default void removeAction(Runnable r) {
        ViewComponentKt.removeCallbacks2(this, r);
    }

    @Deprecated
    @UiThread
    boolean dispatchIntent(boolean anim, @Nullable Class<? extends ViewComponent> cmp, @NonNull Intent data);

    ViewComponent getParentComponent();

    /**
     * 如果加载数据需要弹出对话框，此处替换原Activity<br>
     *
     * @param provider 采用新的容器
     */
    void setViewProvider(@NonNull ViewFactory provider);

    default ViewComponent getModule() {
        return ViewComponentKt.getRootComponent(this);
    }

    @SuppressWarnings("unchecked")
    default <VC extends ViewComponent> VC findComponentByType(Class<VC> clazz, boolean fuzzy) {
        // The cast is unchecked. Because generics are erased, a component that is not a VC fails
        // with ClassCastException where the caller uses the result, not inside this method.
        return (VC) ViewComponentKt.findComponent(this, clazz, fuzzy);
    }

    /**
     * 锁住界面
     */
    void lock(int lockValue);

    /**
     * @see #lock
     */
    void unlock();

    /**
     * 弹出Dialog
     *
     * @param dlg Dialog继承自BaseDialog，需要自己限制返回类型{@link Nullable}
     */
    default <Ret extends Serializable> Future<Ret> showDialog(@NonNull BaseDialog dlg, @Nullable Map<String, Serializable> args) {
        // With null args the dialog keeps the arguments it already has. A non-null map is passed
        // to putArguments before open(), so the dialog has it when it opens.
        if (args != null) {
            dlg.putArguments(args);
        }
        // The Future is whatever open() returns; Ret is fixed by the caller and is not checked
        // against the dialog's real result type.
        return dlg.open();
    }

    /**
     * 构建一个Dialog并显示
     *
     * @param clazz Dialog继承自BaseDialog，需要自己限制返回类型{@link Nullable}
     */
    @SuppressWarnings("unchecked")
    default <Ret extends Serializable> Future<Ret> showDialog(@NonNull Class<? extends BaseDialog> clazz, @Nullable Map<String, Serializable> args) {
        // Unlike the instance overload, creating the dialog and applying args both happen inside
        // openTask, which gets the class and the map as given.
        return ViewComponentKt.openTask(this, clazz, args);
    }

    /**
     * 弹出 BottomSheetFragment
     *
     * @param dlg Dialog继承自 BottomSheetFragment，需要自己限制返回类型{@link Nullable}
     */
    @SuppressWarnings("unchecked")
    default <Ret extends Serializable> Future<Ret> showFragmentDialog(@NonNull BottomSheetFragment dlg, final @Nullable String tag, @Nullable Map<String, Serializable> args) {
        // The tag and args are passed through unchanged and either may be null.
        return ViewComponentKt.openController(this, dlg, tag, args);
    }

    /**
     * 提示信息，内置无样式,自配置。
     */
    default void showToast(String text) {
        ViewComponentKt.showToast(this, text);
    }

    /**
     * 显示唯读对话框。
     */
    void showLoading(String text);

    /**
     * 显示强制可用的对话框。
     */
    void showForceLoading(String text);

    /**
     * 显示强制可用的对话框。
     *
     * @param resId 字符串资源ID
     */
    default void showForceLoading(int resId) {
        // The resource-id form goes through showLoadingRes rather than calling the String overload
        // here.
        ViewComponentKt.showLoadingRes(this, resId);
    }

    /**
     * 隐藏仅可读的对话框。
     */
    void hideLoading();

    /**
     * 销毁
     *
     * @return true，已经销毁；false，其他
     */
    boolean isDestroyed();

    /**
     * 已死亡，这是一个准确且近期的状态，组件在准确的时间被标记为死亡状态
     *
     * @return true，死亡或正常销毁；false，健在
     */
    boolean isDead();

    @Deprecated
    boolean finishSelf(@Nullable Serializable rel);

    void setResult(int result, Intent rel);

    /**
     * 关闭面板并回收所有相关资源
     *
     * @return true，正常关闭；false，异常
     */
    boolean performFinish();

    /**
     * 关闭面板并回收所有相关资源，传递参数<br>
     *
     * @param rel 需要传递的参数
     * @return true，正常关闭；false，异常
     */
    boolean performFinish(@Nullable Serializable rel);

    /**
     * 正常关闭当前面板
     */
    void finish();

    void finish(@Nullable Serializable rel);

    /**
     * appendFinish 当前关闭会引起后续的页面关闭
     *
     * @param nextClazz 附带关闭面板
     */
    void appendFinish(@Nullable Class<? extends ViewComponent> nextClazz);

    /**
     * 查看当前面板是否可见
     *
     * @return true，可见；false，其他
     */
    boolean isVisibleToUser();

    /**
     * 启动Activity跳转
     *
     * @param it      Intent
     * @param options bundle
     */
    void startActivityForResult(Intent it, int code, @Nullable Bundle options);

    /**
     * 分发参数，限UI线程
     *
     * @param bundle 参数集
     */
    @UiThread
    void dispatchArguments(@NonNull Map<String, Serializable> bundle);

    /**
     * 跳转到下一个Activity
     */
    @SuppressWarnings("unchecked")
    default <Ret extends Serializable> CallbackFuture<Ret> dispatchActivity(@NonNull Intent intent, @Nullable Bundle options) {
        // The three launch forms differ only in how the target is named: a prepared Intent, an
        // ActivityBase class, or a class plus key/value extras. Each returns a CallbackFuture
        // typed by the caller's Ret.
        return ViewComponentKt.openIntent(this, intent, options);
    }

    @SuppressWarnings("unchecked")
    default <Ret extends Serializable> CallbackFuture<Ret> dispatchActivity(@NonNull Class<? extends ActivityBase> clazz, @Nullable Bundle options) {
        return ViewComponentKt.openPage(this, clazz, options);
    }

    @SuppressWarnings("unchecked")
    default <Ret extends Serializable> CallbackFuture<Ret> dispatchActivityWithArgs(@NonNull Class<? extends ActivityBase> clazz, @Nullable Bundle options, @NonNull KeyValuePair<String, ? extends Serializable>... args) {
        return ViewComponentKt.openPageWithArgs(this, clazz, options, args);
    }

    default boolean isModule() {
        return ViewComponentKt.isActivityComponent(this);
    }

    default boolean isFragment() {
        return ViewComponentKt.isFragment(this);
    }

    /**
     * Both getAppContext and GlideExtension go through this. GlideExtension reaches the activity's
     * box fragment from here to host its own fragment.
     */
    ActivityBase getTheActivity();

    FragmentManager getTheFragmentManager();

    @UiThread
    <T extends View> T findViewById(@IdRes int id);

    LifecycleState getState();
    List<BaseFragment> getChildren();
}
