/*
 * Starts activities for a ViewComponent or a plain Context and applies per-Activity transitions.
 * launchActivity forces a new task when there is no foreground Activity context, and sends
 * implicit or unloadable intents straight to startIntent. It rejects non-Activity targets and
 * repeats of the same Activity within 400 ms, then hands the rest to a single-use ActivityStarter.
 * The starter asks an optional LaunchCallback first and can be resumed later with onConfirmed.
 * After startIntent it applies the target's WindowAnimator transition through
 * shouldOverrideTransition.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.annotation.WindowAnimator;
import com.prilanor.android.app.core.R;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.ReflectType;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.base.annotation.FragmentAnimators;
import app.log2.Logger;

public final class ActivityLauncher {
    public static final Logger LOGGER = new Logger(ActivityLauncher.class.getSimpleName(), null);
    /**
     * Set at construction but only compared once lastActivity is non-null, so the first launch is
     * never throttled.
     */
    public long lastLaunchTime = System.currentTimeMillis();
    public Class<? extends Activity> lastActivity;

    /**
     * 覆写Activity切换动画
     * @param component 组件
     * @param activity 要启动的Activity
     * @return 是否能解析启动动画数据
     */
    @SuppressLint("ResourceType")
    public static boolean shouldOverrideTransition(@NonNull ViewComponent component, @NonNull Class<? extends Activity> activity) {
        // 解析目标Activity上声明的切换动画
        WindowAnimator annotation = activity.getAnnotation(WindowAnimator.class);
        FragmentAnimators.AnimatorPair animators;
        // Returns false only when the target has no WindowAnimator annotation; any annotated
        // target yields true even if no animation ends up applied below.
        if (annotation == null) {
            animators = null;
        } else {
            // Both slots stay 0 if the Transition class cannot be instantiated, which later maps
            // to the placeholder app_fake_anim.
            int[] anims = new int[2];
            Class<?> transition = annotation.transition();
            if (WindowAnimator.DefaultTrans.class != transition) {
                try {
                    WindowAnimator.Transition trans = (WindowAnimator.Transition) ReflectType.fromClass(annotation.transition()).newInstance();
                    anims[0] = trans.entry();
                    anims[1] = trans.exit();
                } catch (Exception e) {
                    FragmentAnimators.logger.log(LoggerLevel.ERROR, e);
                }
            } else {
                anims[0] = annotation.entry() == 0 ? annotation.entryA().res : annotation.entry();
                anims[1] = annotation.exit() == 0 ? annotation.exitA().res : annotation.exit();
            }
            animators = new FragmentAnimators.AnimatorPair(anims[0], anims[1]);
        }
        if (animators == null)
            return false;

        // If the current Activity is itself the annotated class, it is the one leaving, so only
        // the exit animation is used; otherwise the target is entering and only the entry one is.
        if (activity.isInstance(component.getTheActivity())) {
            // 当前进入即将退出的Activity
            if(animators.exitAnim >= 0) {
                // A negative value skips the override; zero becomes app_fake_anim. E.g. exitAnim 0
                // gives (fake, fake), exitAnim -1 keeps the system default.
                component.getTheActivity().overridePendingTransition(R.anim.app_fake_anim, animators.exitAnim <= 0 ? R.anim.app_fake_anim : animators.exitAnim);
            }
        }
        else {
            // 启动新的Activity
            if(animators.enterAnim >= 0) {
                component.getTheActivity().overridePendingTransition(animators.enterAnim <= 0 ? R.anim.app_fake_anim : animators.enterAnim, R.anim.app_fake_anim);
            }
        }
        return true;
    }

    public final boolean launchActivity(@Nullable Context context, @Nullable ViewComponent component, final int requestCode, @NonNull Intent intent, @Nullable Bundle options, @Nullable LaunchCallback callback) {
        final Context theContext = component != null ? component.getTheActivity() : context;

        // 非前台或非Activity上下文时，未指定启动模式则以新任务启动
        if (!ForegroundCheck.isForeground() || !(theContext instanceof Activity)) {
            // FLAG_ACTIVITY_NEW_TASK is added only when containBit does not report the listed
            // launch flags on the intent, so a caller-chosen mode is kept.
            if (!DataKits.containBit(intent.getFlags(), Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_SINGLE_TOP, Intent.FLAG_ACTIVITY_CLEAR_TASK)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        // 以新任务启动时不接收结果，请求码置为 -1
        final int startRequestCode = DataKits.containBit(intent.getFlags(), Intent.FLAG_ACTIVITY_NEW_TASK) ? -1 : requestCode;

        ComponentName componentName = intent.getComponent();
        // Implicit intent: with no action nothing is started; with one it is started directly and
        // returns true, skipping throttling, the LaunchCallback and the transition.
        if (componentName == null) {
            if (TextUtils.isEmpty(intent.getAction())) {
                LOGGER.log(LoggerLevel.ERROR, "无有效的意图参数: " + intent);
                return false;
            }

            startIntent(theContext, component, intent, startRequestCode, options);
            LOGGER.log(LoggerLevel.ERROR, "打开一个非明确活动的意图：" + intent);
            return true;
        }

        Class<?> targetClass;
        try {
            // On ClassNotFoundException the intent is still started yet false is returned, so
            // false does not always mean nothing was launched.
            targetClass = Class.forName(componentName.getClassName());
        }
        catch (ClassNotFoundException e) {
            LOGGER.log(LoggerLevel.ERROR, e);
            //type-1.无法加载指定的Activity，则使用Intent默认形式处理
            startIntent(theContext, component, intent, startRequestCode, options);
            return false;
        }

        final Class<? extends Activity> currentClass;
        if (component != null)
            currentClass = component.getTheActivity().getClass();
        else
            currentClass = null;

        if (!Activity.class.isAssignableFrom(targetClass)) {
            //type-2.跳转的目标并不是Activity
            LOGGER.log(LoggerLevel.ERROR, "活动必须继承自 " + Activity.class.getName());
            return false;
        }

        Class<? extends Activity> activityClass = targetClass.asSubclass(Activity.class);
        long now = System.currentTimeMillis();

        // Throttle on the same class name: a success at t=1000 and a retry at t=1300 gives 300 <
        // 400 and is refused; at t=1400 it passes.
        if (lastActivity != null) {
            if (lastActivity.getName().equals(targetClass.getName())) {
                if (now - lastLaunchTime < 400) {
                    //type-3.活动启动【过于频繁】
                    LOGGER.log(LoggerLevel.ERROR, "打开活动 " + activityClass.getSimpleName() + " 过于频繁.");
                    return false;
                }
            }
        }

        // start() returns false both on a callback veto and on a thrown launch; a vetoed starter
        // may finish via onConfirmed, which never updates lastLaunchTime or lastActivity.
        ActivityStarter starter = new ActivityStarter(theContext, component, currentClass, activityClass, intent, startRequestCode, options, callback);
        boolean started = starter.start();
        if (!started) {
            //启动目标活动失败
            LOGGER.log(LoggerLevel.ERROR, "打开活动 " + activityClass.getSimpleName() + " 失败");
            return false;
        }

        // Written only on success, so a refused or failed attempt does not block an immediate
        // retry.
        lastLaunchTime = now;
        lastActivity = activityClass;
        return true;
    }

    /**
     * A component uses its own startActivityForResult; otherwise an Activity context uses
     * startActivityForResult and any other context startActivity, ignoring the request code.
     */
    public static void startIntent(@Nullable Context theContext, @Nullable ViewComponent component, @NonNull Intent intent, final int startRequestCode, @Nullable Bundle options) {
        if (component != null) {
            component.startActivityForResult(intent, startRequestCode, options);
        }
        else {
            if (theContext instanceof Activity)
                ((Activity)theContext).startActivityForResult(intent, startRequestCode, options);
            else
                theContext.startActivity(intent, options);
        }
    }

    /**
     * Gate around ActivityStarter: canStart returning false stops the start with started still
     * false; onStarted runs after a successful start.
     */
    public interface LaunchCallback {

        boolean canStart(@NonNull ActivityStarter starter);

        void onStarted(@NonNull ActivityStarter starter);
    }

    public static class ActivityStarter {
        @Nullable
        public final LaunchCallback callback;
        @NonNull
        public final Context context;
        @Nullable
        public final ViewComponent component;
        @Nullable
        public final Class<? extends Activity> currentClass;
        @NonNull
        public final Class<? extends Activity> targetClass;
        @NonNull
        public final Intent intent;
        public final int requestCode;
        @Nullable
        public final Bundle options;
        /**
         * Set once startIntent returned without throwing; afterwards start and onConfirmed throw
         * IllegalStateException, making each starter single-use.
         */
        public boolean started;

        public ActivityStarter(@NonNull Context context, @Nullable ViewComponent component, @Nullable Class<? extends Activity> currentClass, @NonNull Class<? extends Activity> targetClass, @NonNull Intent intent, int requestCode, @Nullable Bundle options, @Nullable LaunchCallback callback) {
            this.context = context;
            this.component = component;
            this.currentClass = currentClass;
            this.targetClass = targetClass;
            this.intent = intent;
            // Any negative code collapses to -1, e.g. -5 becomes -1; zero and positive codes pass
            // through.
            this.requestCode = requestCode < 0 ? -1 : requestCode;
            this.options = options;
            this.callback = callback;
        }

        public boolean start() {
            if (started)
                throw new IllegalStateException("不能重复执行已经过期的会话");

            if (callback != null) {
                // A veto returns false without marking started, so the same starter can be
                // finished later through onConfirmed.
                if(!callback.canStart(this))
                    return false;
            }

            return startInner();
        }

        /** Called once the gate that refused the start (e.g. login) is passed: starts without asking again. */
        public boolean onConfirmed() {
            return startInner();
        }

        private boolean startInner() {
            if (started)
                throw new IllegalStateException("不能重复执行已经过期的会话");

            try {
                startIntent(context, component, intent, requestCode, options);

                // Applied only when the stored context itself implements ViewComponent;
                // launchActivity passes the component's Activity here.
                if (context instanceof ViewComponent) {
                    shouldOverrideTransition((ViewComponent) context, this.targetClass);
                }

                started = true;

                if (callback != null) {
                    callback.onStarted(this);
                }
                return true;
            }
            catch (Exception e) {
                LOGGER.log(LoggerLevel.ERROR, e);
            }
            return false;
        }
    }
}
