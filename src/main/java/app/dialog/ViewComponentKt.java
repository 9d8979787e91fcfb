/*
 * Static helpers behind ViewComponent methods. They open dialogs and bottom sheets by reflection
 * and return a Future that follows the opened result. They also launch pages through ActivityKit,
 * look up resources through the application context and search the component tree. Scheduling
 * picks a route from the component's state: when available, the handler posts or runs the task at
 * once; otherwise it is queued through postPrepared, postVisible or the handler's pendingActions
 * until the component is ready or visible.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ApplicationBase;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Future;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ReflectType;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.toast.ToastManager;
import app.util.AppUtils;

import java.util.HashSet;
import java.util.Map;

public final class ViewComponentKt {
    @DoNotStrip
    public static Context $default$getAppContext(final ViewComponent viewComponent) {
        return ApplicationBase.getInstance();
    }

    public static Future openTask(ViewComponent _this, Class clz, Map args) {
        ViewComponent theComponent = _this;
        // This future is what callers receive; on failure it gets the exception before being
        // returned, otherwise it watches the dialog's own future.
        final Future.VComplete future = new Future.Complete<>();

        BaseDialog task;
        try {
            // The component is handed to ReflectType paired with ViewComponent.class; any failure
            // to build or cast the dialog lands in the catch.
            task = (BaseDialog) ReflectType.fromClass(clz).newInstance(new KeyValuePair<>(ViewComponent.class, theComponent));
        } catch (Exception e) {
            ActivityKit.logger.log(LoggerLevel.ERROR, e);
            future.onException(e);
            return future.future();
        }

        // Null args are allowed and simply skip putArguments.
        if (args != null)
            task.putArguments(args);

        Future retF = task.open();
        future.watch(retF);
        return future.future();
    }

    public static void showLoadingRes(ViewComponent thiz, int resId) {
        thiz.showForceLoading(thiz.getAppString(resId));
    }

    public static Future openController(final ViewComponent _this, final BottomSheetFragment controller, String tag, final Map args) {
        return ActivityKit.show(_this, controller, tag, args);
    }

    public static Future openControllerByClass(final ViewComponent _this, final Class clz, String tag, final Map args) {
        final Future.VComplete future = new Future.Complete<>();
        BottomSheetFragment controller;
        try {
            // Built with no arguments; unlike openController, creation happens here and any
            // failure completes the future with the exception.
            controller = (BottomSheetFragment) ReflectType.fromClass(clz).newInstance();
        }
        catch (Exception e) {
            ActivityKit.logger.log(LoggerLevel.ERROR, e);
            future.onException(e);
            return future.future();
        }
        future.watch(ActivityKit.show(_this, controller, tag, args));
        return future.future();
    }

    public static void showToast(ViewComponent thiz, String text) {
        // Uses the application context, so it works without a live Activity, and always centers
        // the toast.
        ToastManager.showDefault(thiz.getAppContext(), Gravity.CENTER, text);
    }

    /**
     * 绑定一个回调任务
     * @param _this 事件观察者
     * @param callback 回调体
     */
    public static void bindCallback(ViewComponent _this, ComponentCallback2 callback) {
        _this.addCallback(callback, callback);
    }

    public static CallbackFuture openIntent(ViewComponent _this, final Intent intent, final Bundle options) {
        return ActivityKit.launchIntent(_this, intent, options);
    }

    public static CallbackFuture openPage(ViewComponent _this, Class cls, Bundle args) {
        return ActivityKit.launchWithArgs(_this, cls, args);
    }

    public static CallbackFuture openPageWithArgs(ViewComponent _this, Class cls, Bundle options, KeyValuePair... args) {
        // Builds an explicit Intent from the application held by ActivityKit.instance, keyed by
        // ActivityKit.classKey(cls), and attaches the extra KeyValuePair args.
        return ActivityKit.startActivity(_this, new Intent(ActivityKit.instance.app, cls), ActivityKit.classKey(cls), options, args);
    }

    /**
     * 根据组件类型，查找匹配并可转型的组件：
     * 先查找child组件，未找到时可继续查找parent组件.
     * @param _this Self
     * @param cls 目标类型
     * @param uniq 未找到时是否继续查找parent组件
     * @return 搜索结果
     */
    public static ViewComponent findComponent(ViewComponent _this, final Class cls, boolean uniq) {
        // A match on the component itself is returned even when it is detached; otherwise a
        // detached component yields null.
        if (cls.isInstance(_this))
            return _this;

        if (!_this.isAttached())
            return null;

        // The same firewall set is handed to both searches; the parent search runs only when uniq
        // is true and the child search found nothing.
        HashSet<Object> firewall = new HashSet<>();
        ViewComponent retC = AppUtils.findChildComponent(firewall, _this, cls);
        if (uniq && retC == null) {
            retC = AppUtils.findParentComponent(firewall, _this, cls);
        }
        return retC;
    }

    @ColorInt
    public static int getColor(ViewComponent thiz, int colorId) {
        // A null theme means no Activity theme is applied to the lookup.
        return ResourcesCompat.getColor(thiz.getAppContext().getResources(), colorId, null);
    }

    public static Drawable getDrawable(ViewComponent thiz, int drawableId) {
        return ResourcesCompat.getDrawable(thiz.getAppContext().getResources(), drawableId, null);
    }

    public static String getString4(ViewComponent thiz, int resId) {
        return thiz.getAppContext().getResources().getString(resId);
    }

    public static String getStringFormat(ViewComponent thiz, int strId, Object... args) {
        return thiz.getAppContext().getResources().getString(strId, args);
    }

    /**
     * 查询当前节点所在的最近一层module组件
     *
     * @return 查询结果
     */
    public static ViewComponent getRootComponent(ViewComponent thiz) {
        return AppUtils.findModuleComponent(thiz);
    }

    /**
     * 获得窗口
     *
     * @return 窗口对象
     */
    public static Window getWindow2(ViewComponent thiz) {
        return thiz.getTheActivity().getWindow();
    }

    public static boolean isFragment(ViewComponent thiz) {
        return thiz instanceof Fragment;
    }

    public static boolean isActivityComponent(ViewComponent thiz) {
        // True for anything that is not a Fragment, per isFragment.
        return !thiz.isFragment();
    }



    /**
     * 投递一个任务，可用时立即投递，否则等待准备完成后执行
     *
     * @param runnable 要执行的任务
     */
    public static void post2(final ViewComponent thiz, final Runnable runnable) {
        // Available components post to their handler right away; others queue the task with
        // postPrepared for later.
        if (thiz.isAvailable()) {
            thiz.getHandler().post(runnable);
        }
        else {
            thiz.postPrepared(runnable);
        }
    }

    public static void postAnimated(ViewComponent thiz, final Runnable runnable) {
        thiz.postAnimationDelay(runnable, 0L);
    }

    public static void postAnimationDelayed(ViewComponent thiz, final Runnable runnable, long delayMills) {
        // Without a view the runnable is silently dropped.
        if (thiz.getView() != null)
            thiz.getView().postOnAnimationDelayed(runnable, delayMills);
    }

    /**
     * 投递一个任务，延迟执行
     *
     * @param runnable 要执行的任务
     * @param delayMills 延迟毫秒
     */
    public static void postDelayed2(ViewComponent thiz, final Runnable runnable, final int delayMills) {
        // Same choice as post2, with the delay carried through either route.
        if (thiz.isAvailable()) {
            thiz.getHandler().postDelayed(runnable, delayMills);
        }
        else {
            thiz.postPreparedDelay(runnable, delayMills);
        }
    }

    /**
     * 在页面生命可见周期执行
     *
     * @param runnable 要执行的任务
     * @see ViewComponent#postVisible(Runnable)
     */
    public static void postUIOrVisible(ViewComponent thiz, final Runnable runnable) {
        // Prepared components go through postUI; others wait for postVisible.
        if(thiz.isPrepared()) {
            thiz.postUI(runnable);
        }
        else {
            thiz.postVisible(runnable);
        }
    }

    /**
     * 在页面生命可见周期执行
     *
     * @param runnable 要执行的任务
     * @see ViewComponent#postVisibleDelay(Runnable, int)
     */
    public static void postDelayOrVisible(ViewComponent thiz, final Runnable runnable, final int delayMills) {
        if (thiz.isPrepared()) {
            thiz.postDelay(runnable, delayMills);
        }
        else {
            thiz.postVisibleDelay(runnable, delayMills);
        }
    }

    /**
     * 立即在主线程中运行
     * @param runnable 任务
     */
    public static void runOnUi(ViewComponent thiz, final Runnable runnable) {
        if(thiz.isAvailable()) {
            // On the main thread the task runs synchronously before this returns; from another
            // thread it is posted.
            if(Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            }
            else {
                thiz.getHandler().post(runnable);
            }
        }
        else {
            thiz.postPrepared(runnable);
        }
    }

    public static void postToView(ViewComponent thiz, Runnable runnable) {
        // Dropped when there is no view, as in postToViewDelayed.
        if(thiz.getView() != null)
            thiz.getView().post(runnable);
    }

    public static void postToViewDelayed(ViewComponent thiz, Runnable runnable, int delays) {
        if(thiz.getView() != null)
            thiz.getView().postDelayed(runnable, delays);
    }

    /**
     * 如果当前可见则直接执行，否则延至可见时候执行.
     *
     * @param run 任务
     */
    public static void postWhenVisible(ViewComponent thiz, Runnable run) {
        // When not visible the task is wrapped in a DelayedAction on the handler's pendingActions
        // instead of being posted, so it does not run now.
        if(thiz.isVisibleToUser()) {
            thiz.postUI(run);
        }
        else{
            thiz.getHandler().pendingActions.add(new SafeHandler.DelayedAction(run));
        }
    }

    /**
     * 如果当前可见则直接延时执行，否则延至可见时候延迟执行.
     *
     * @param run 任务
     */
    public static void postWhenVisibleDelayed(ViewComponent thiz, final Runnable run, final int delays) {
        if(thiz.isVisibleToUser()) {
            thiz.postDelay(run, delays);
        }
        else{
            // Same as postWhenVisible, but the delay travels with the DelayedAction.
            thiz.getHandler().pendingActions.add(new SafeHandler.DelayedAction(run, delays));
        }
    }

    /**
     * 移除任务
     * @param runnable 任务
     */
    public static void removeCallbacks2(ViewComponent thiz, Runnable runnable) {
        // Runnables can sit in the handler queue or the view queue depending on which post helper
        // was used, so both are cleared.
        thiz.getHandler().removeCallbacks(runnable);
        if(thiz.getView() != null) {
            thiz.getView().removeCallbacks(runnable);
        }
    }
}
