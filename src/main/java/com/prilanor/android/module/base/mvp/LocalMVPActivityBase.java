/*
 * Abstract activity base that adds app-wide services to the MVP binding activity. performPreLoad
 * installs a FontSizeFactory on the layout inflater, then builds the loading dialog, the
 * login-state monitor and the condition checker. Most ConditionCheck calls and all the
 * login-listener calls are forwarded to those delegates. Later lifecycle steps rely on that setup:
 * performCreate sets the dialog's fullscreen mode, and performSetupView registers with EventBus
 * and colors the TitleBar. performExit and performPreDestroy undo the registration and dismiss the
 * dialog. Loading requests are posted as tasks through postUI, and toasts are shown centered
 * through ToastManager.
 */
package com.prilanor.android.module.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.LayoutInflaterCompat;

import butterknife.ViewBinder;

import com.prilanor.android.app.mvp.MVPBindingActivityBase;
import com.prilanor.android.app.mvp.base.IPresenter;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.base.LocalLoadingDialog;
import com.prilanor.android.module.common.helper.AppLanguageKits;
import com.prilanor.android.module.statistics.StatisticsService;
import com.prilanor.android.view.common.app.TitleBar;
import com.selvinor.SelneLio.FontSizeFactory;

import app.login.legacy.LegacyStateChecker;
import app.login.loading.DismissLoadingDialogTask;
import app.login.loading.ShowLoadingDialogTask;
import app.login.loading.ShowNonCancelableLoadingTask;
import app.login.loading.binding.ViewBindingHolder;
import app.login.state.ConditionCheck;
import app.login.state.ConditionChecker;
import app.login.state.LoginStateListener;
import app.login.state.LoginStateMonitor;
import app.login.state.LoginStateObserver;
import app.ui.effect.ViewUtils2;
import app.toast.ToastManager;
import app.startup.AppCompatFactory;
import widget.click.ClickAction;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class LocalMVPActivityBase<P extends IPresenter<?, ?>>
        extends MVPBindingActivityBase<P>
        implements ViewBinder,
        ConditionCheck, ConditionCheck.ConditionListener,
        LoginStateObserver, LegacyStateChecker {
    
    /**
     * Created in performPreLoad. performCreate uses it without a null check, while
     * performPreDestroy checks for null before dismissing it.
     */
    public LocalLoadingDialog loadingDialog;
    
    /**
     * Built in performPreLoad with this activity as both arguments. The delegating check methods
     * and registerCallback dereference it, so they must not run before that step.
     */
    public ConditionChecker conditionDelegate;
    
    /**
     * Set in performPreLoad to a LoginStateMonitor. Both addStateListener overloads,
     * removeStateListener and checkLoginState forward to it.
     */
    public LoginStateObserver stateDelegate;
    
    @AutoWired
    public transient StatisticsAPI statisticsAPI = StatisticsService.INSTANCE;

    /**
     * Replaced with a fresh holder each time wrapContentView runs.
     */
    public ViewBindingHolder bindingDelegate;

    @Override
    @CallSuper
    public void performCreate(@Nullable Bundle savedInstanceState) {
        super.performCreate(savedInstanceState);
        // Runs after super.performCreate. The fullscreen mode follows DataKits.containBit(flags,
        // 1) on the inherited flags, and loadingDialog must already exist from performPreLoad.
        loadingDialog.setFullscreen(DataKits.containBit(flags, 1));
    }
    
    @Override
    @Nullable
    public View wrapContentView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Built before delegating, so the holder is in place when the superclass wraps the view.
        bindingDelegate = new ViewBindingHolder(this);
        super.wrapContentView(view, savedInstanceState);
        // The superclass's return value is discarded, and callers always get back the view that
        // was passed in.
        return view;
    }

    @Override
    @CallSuper
    public void performDestroy() {
        super.performDestroy();
    }
    
    @Override
    public void performDestroyView() {
        super.performDestroyView();
    }
    
    @Override
    public void performDisplay(boolean displayed) {
        // Only logs at debug level; unlike the neighbouring hooks it does not call super.
        logger.log(LoggerLevel.DEBUG, "onPerformDisplay()");
    }
    
    @Override
    public void performExit(boolean backPressed) {
        super.performExit(backPressed);
        // Pairs with the registration in performSetupView; the isRegistered check skips the call
        // when that registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    @CallSuper
    public void performPause() {
        super.performPause();
    }
    
    @Override
    public void performPostResume() {
        super.performPostResume();
    }
    
    @CallSuper
    @Override
    public void performRestart() {
        super.performRestart();
    }
    
    @CallSuper
    @Override
    public void performResume() {
        super.performResume();
    }
    
    @CallSuper
    @Override
    public void performStart() {
        super.performStart();
    }
    
    @CallSuper
    @Override
    public void performStop() {
        super.performStop();
    }
    
    @Override
    @CallSuper
    public void performPreDestroy() {
        super.performPreDestroy();
        // The dialog is still null if performPreLoad never ran, hence the guard before dismissing.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }
    
    @Override
    @CallSuper
    public void performPreLoad(Bundle savedInstanceState) {
        super.performPreLoad(savedInstanceState);
        
        // 字体管理器
        LayoutInflater layoutInflater = getLayoutInflater();
        if (layoutInflater != null) {
            // With no Factory2 set yet, the public setter can install the font factory. It wraps
            // an AppCompatFactory built on this activity's AppCompatDelegate.
            if (layoutInflater.getFactory2() == null) {
                FontSizeFactory fontSizeFactory = new FontSizeFactory();
                AppCompatDelegate delegate = getDelegate();
                fontSizeFactory.setFactory(new AppCompatFactory(delegate));
                layoutInflater.setFactory2(fontSizeFactory);
            } else if (!(layoutInflater.getFactory2() instanceof FontSizeFactory)) {
                // 通过反射替换已设置的Factory
                try {
                    // LayoutInflater's setters refuse a second factory, so the private mFactory
                    // and mFactory2 fields are written directly. The static sCheckedField flag in
                    // LayoutInflaterCompat is reset first.
                    Field checkedField = LayoutInflaterCompat.class.getDeclaredField("sCheckedField");
                    checkedField.setAccessible(true);
                    checkedField.setBoolean(layoutInflater, false);
                    Field factoryField = LayoutInflater.class.getDeclaredField("mFactory");
                    factoryField.setAccessible(true);
                    Field factory2Field = LayoutInflater.class.getDeclaredField("mFactory2");
                    factory2Field.setAccessible(true);
                    FontSizeFactory fontSizeFactory = new FontSizeFactory();
                    // In this branch the inflater already holds a Factory2 that is not a
                    // FontSizeFactory, and that factory is handed to the new FontSizeFactory
                    // through setFactory2.
                    if (layoutInflater.getFactory2() != null) {
                        fontSizeFactory.setFactory2(layoutInflater.getFactory2());
                    } else if (layoutInflater.getFactory() != null) {
                        fontSizeFactory.setFactory(layoutInflater.getFactory());
                    }
                    // Both slots point at the same FontSizeFactory, so inflation reaches it
                    // whichever factory LayoutInflater consults.
                    factory2Field.set(layoutInflater, fontSizeFactory);
                    factoryField.set(layoutInflater, fontSizeFactory);
                } catch (IllegalAccessException e) {
                    // On a reflection failure the stack trace is printed and setup continues.
                    // Depending on where the failure happened, the earlier factory may stay
                    // installed.
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        }

        // Created after the factory work; the check and login-listener methods below depend on
        // these three objects.
        loadingDialog = LocalLoadingDialog.create(this);
        stateDelegate = new LoginStateMonitor(this, this);
        conditionDelegate = new ConditionChecker(this, this);
    }

    @Override
    public void addStateListener(@NonNull LoginStateListener listener) {
        stateDelegate.addStateListener(listener);
    }
    
    @Override
    public void attachBaseContext(Context newBase) {
        // The base context passes through AppLanguageKits.applyLocale before super stores it, so
        // later resource lookups on this activity use the returned context.
        newBase = AppLanguageKits.applyLocale(newBase, false);
        super.attachBaseContext(newBase);
    }
    
    @Override
    @CallSuper
    public void performSetupView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.performSetupView(view, savedInstanceState);
        // Registration happens once per instance because EventBus throws when the same subscriber
        // registers twice; performExit removes it again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    
        // Only a ViewGroup root is searched, and a TitleBar found under it gets the theme colors.
        if (getView() instanceof ViewGroup) {
            TitleBar titleBar = ViewUtils2.findChildView((ViewGroup) getView(), TitleBar.class);
            if (null != titleBar) {
                // A major color of 0 counts as unset and is replaced with colors[2], while a bar
                // with any non-zero major color keeps it. The background is always overwritten
                // with colors[0].
                if (titleBar.getMajorColor() == 0) {
                    titleBar.setMajorColor(colors[2]);
                }
                titleBar.setBackgroundColor(colors[0]);
            }
        }
    }
    
    @Override
    public boolean checkIdentify(@Nullable ClickAction clickAction) {
        return conditionDelegate.checkIdentify(clickAction);
    }
    
    @Override
    public boolean checkInput(@Nullable ClickAction clickAction) {
        // Returns false for every click action, as do checkReady and checkStatus.
        return false;
    }
    
    @Override
    public boolean checkLightClick(@Nullable ClickAction clickAction) {
        // Ignores the click action and answers only from the checker's throttle interval test.
        return conditionDelegate.throttle.checkInterval();
    }
    
    @Override
    public boolean checkLoggedIn(@Nullable ClickAction clickAction) {
        return conditionDelegate.checkLoggedIn(clickAction);
    }
    
    @Override
    public final void checkLoginState(boolean sync) {
        // Final, so every subclass goes through the LoginStateMonitor from performPreLoad.
        stateDelegate.checkLoginState(sync);
    }
    
    @Override
    public boolean checkNetwork(@Nullable ClickAction clickAction) {
        return conditionDelegate.checkNetwork(clickAction);
    }
    
    @Override
    public boolean checkPermission(@Nullable ClickAction clickAction) {
        return conditionDelegate.checkPermission(clickAction);
    }
    
    @Override
    public boolean checkReady(@Nullable ClickAction clickAction) {
        return false;
    }
    
    @Override
    public boolean checkStatus(@Nullable ClickAction clickAction) {
        return false;
    }
    
    @Override
    public boolean checkVip(@Nullable ClickAction clickAction) {
        return conditionDelegate.checkVip(clickAction);
    }
    
    @Override
    public void hideLoading() {
        // Dismissal is queued through postUI as a DismissLoadingDialogTask instead of touching the
        // dialog here.
        postUI(new DismissLoadingDialogTask(this));
    }

    @Override
    @LayoutRes
    public int getLayoutResId() {
        // the pages name their layout under bindLayout() (ActivityBase's -1 = none)
        return bindLayout();
    }

    public void onPreloadHook() {}

    public void onPostloadHook() {}

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    public void showToastById(@StringRes int resId) {
        // Resolves the string from the application context's resources, then hands it to
        // showToast, which shows it centered.
        showToast(getAppContext().getResources().getString(resId));
    }
    
    @Override
    public void registerCallback(ConditionListener callback) {
        // Adds straight to the checker's listener collection. Calling it before performPreLoad
        // fails because conditionDelegate is still null.
        conditionDelegate.listeners.add(callback);
    }
    
    @Override
    public void removeStateListener(@Nullable Object target) {
        stateDelegate.removeStateListener(target);
    }
    
    @Override
    public void showForceLoading(String msg) {
        // Queues the non-cancelable loading task; showLoading below queues the cancelable one.
        postUI(new ShowNonCancelableLoadingTask(this, msg));
    }
    
    @Override
    public void showLoading(String msg) {
        postUI(new ShowLoadingDialogTask(this, msg));
    }
    
    @Override
    public void showToast(String text) {
        ToastManager.showDefault(getAppContext(), Gravity.CENTER, text);
    }
    /**
     * 当事件发生时，EventBus调用的默认事件处理方法.
     */
    @Deprecated
    @Subscribe
    public final void eventBusHolder(String anEvent) {
    }
    
    public void onPostClick(@NonNull ClickAction clickAction) {
        // do nothing...
    }

    public void onPreClick(@NonNull ClickAction clickAction) {
        // do nothing...
    }

    //################################## Event and Event-Action ##################################//
    
    @Override
    public void onConditionGranted(@NonNull String action, @Nullable ClickAction clickAction) {
        // do nothing...
    }

    @Override
    public void onLoginChanged(boolean firstCheck, boolean isLoggedIn) {}

    @Override
    public void onLoginStateChanged(boolean sync, boolean loggedIn, boolean changed) {}

    @Override
    public final boolean containsRequiredPermissions(@NonNull String... permissions) {
        // Final pass-through to the superclass permission check, so subclasses cannot change it.
        return super.containsRequiredPermissions(permissions);
    }

    @Override
    public boolean checkState() {
        // do nothing...
        return false;
    }

    @Override
    public boolean checkClear(int status) {
        // do nothing...
        return false;
    }

    @Override
    public void addStateListener(@NonNull Object key, @NonNull LoginStateListener listener) {
        // Forwards the keyed registration to the LoginStateMonitor built in performPreLoad.
        stateDelegate.addStateListener(key, listener);
    }
}
