/*
 * Gives a view model the full surface of the view component it wraps, so subclasses can call view,
 * argument, dialog, login and condition-check methods as if they were the component itself. Each
 * interface method is forwarded to the one component passed to the constructor, through Kotlin
 * delegation or an explicit override that calls it directly. The presenter is read lazily from
 * presenterHolder, so the holder has to be set before presenter is first touched. attachListeners
 * hooks the view model into the component's condition and login callbacks, and the open lifecycle
 * hooks do nothing until a subclass overrides them.
 */
package com.selvinor.SelneLio.video.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.annotation.Size
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStore

import com.prilanor.android.app.core.ActivityBase
import com.prilanor.android.app.core.LifecycleState
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.mvp.base.IPresenter

import widget.click.ClickAction

import app.dialog.BaseDialog
import app.dialog.BaseFragment
import app.dialog.ComponentCallback2
import app.dialog.SafeHandler
import app.dialog.ViewFactory
import app.mvp.holder.PresenterHolder
import app.mvp.proxy.PresenterView
import app.login.state.ConditionCheck
import app.login.state.LoginStateListener
import app.login.state.LoginStateObserver

import java.io.Serializable

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

/**
 * The where clause requires one object to be a view component, login observer, condition checker
 * and condition listener at once, so the same instance backs all three delegations and every
 * explicit forwarder.
 */
abstract class BaseViewModel<V, P : IPresenter<*, *>?> constructor(component: V) :
    PresenterView,
    ViewComponent by component,
    LoginStateObserver by component,
    ConditionCheck by component,
    ConditionCheck.ConditionListener
        where V : ViewComponent, V : LoginStateObserver, V : ConditionCheck, V : ConditionCheck.ConditionListener {
    // Must be set from outside before presenter is first read, because the lazy value reads it
    // only once.
    @JvmField
    var presenterHolder: PresenterHolder<P>? = null
    // Assigned in the init block at the end of the class; the delegations in the class header use
    // the constructor parameter directly, not this field.
    private val component: V
    // With LazyThreadSafetyMode.NONE the first read is not synchronized, so presenter should first
    // be read from a single thread. If presenterHolder is still null at that point, the !! throws;
    // once read, the presenter is cached, and later changes to presenterHolder are not seen.
    private val id: Lazy<P> = lazy(LazyThreadSafetyMode.NONE) { presenterHolder!!.presenter }

    val presenter: P
        get() = id.value

    // Registers this view model as the component's condition listener and as a login state
    // listener; an override should call super so that both registrations still happen.
    open fun attachListeners() {
        registerCallback(this)
        component.addStateListener(this)
    }

    @NonNull
    override fun getComponent(): V {
        return component
    }

    open fun onCreate() {}
    open fun onViewCreated(view: View, @Nullable bundle: Bundle?) {}
    open fun onFinishView() {}

    // Lifecycle of the host fragment, handed on to every view model; no-ops unless overridden.
    open fun onStart() {}
    open fun onStop() {}
    open fun onResume() {}
    open fun onPause() {}
    open fun onRestart() {}
    open fun onExit(isUnusual: Boolean) {}
    // Default answers when not overridden: back press returns false, finish request returns true
    // and isEnabled returns true.
    open fun onBackPressed(fromSuper: Boolean): Boolean = false
    open fun onRequestFinish(): Boolean = true
    open fun renderAd() {}
    open fun isEnabled(): Boolean {
        return true
    }

    // Does nothing with the granted condition or its action unless a subclass overrides it.
    override fun onConditionGranted(condition: String, @Nullable action: ClickAction?) {}

    open fun showToastRes(@StringRes stringRes: Int) {
        // Looks up the string through appContext, which comes from the delegated ViewComponent,
        // then shows it with the component's showToast.
        component.showToast(appContext.getResources().getString(stringRes))
    }


    // From here on, each override does what the by-delegation would already do: it passes the call
    // unchanged to component and returns its result, adding no checks of its own.
    override fun <T : Serializable?> getArgument(key: String?): T? {
        return component.getArgument<T>(key)
    }

    override fun <T : Serializable?> getArgument(key: String?, `val`: T): T {
        return component.getArgument<T>(key, `val`)
    }

    override fun putArgument(key: String?, `val`: Serializable?): Serializable? {
        return component.putArgument(key, `val`)
    }

    override fun <T : Serializable?> removeArgument(key: String?): T? {
        return component.removeArgument<T>(key)
    }

    override fun getBundle(): Bundle? {
        return component.getBundle()
    }

    override fun getTheActivity(): ActivityBase? {
        return component.getTheActivity()
    }

    override fun getTheFragmentManager(): FragmentManager? {
        return component.getTheFragmentManager()
    }

    override fun getView(): View? {
        return component.getView()
    }

    @UiThread
    override fun <T : View?> findViewById(@IdRes id: Int): T? {
        return component.findViewById<T>(id)
    }

    override fun getParentComponent(): ViewComponent? {
        return component.getParentComponent()
    }

    override fun getState(): LifecycleState? {
        return component.getState()
    }

    override fun isAvailable(): Boolean {
        return component.isAvailable()
    }


    override fun isAttached(): Boolean {
        return component.isAttached()
    }


    override fun onLoginStateChanged(
        isBefore: Boolean,
        isAfter: Boolean,
        isFrist: Boolean
    ) {
        // Because the call is forwarded, the component reacts to the login change, not this view
        // model, unless a subclass overrides this.
        this.component.onLoginStateChanged(isBefore, isAfter, isFrist)
    }

    override fun addStateListener(@NonNull listener: LoginStateListener) {
        this.component.addStateListener(listener)
    }

    override fun addStateListener(@NonNull key: Any, @NonNull listener: LoginStateListener) {
        this.component.addStateListener(key, listener)
    }

    override fun removeStateListener(@Nullable key: Any?) {
        this.component.removeStateListener(key)
    }

    override fun onLoginChanged(isLogined: Boolean, isFrist: Boolean) {
        this.component.onLoginChanged(isLogined, isFrist)
    }

    override fun checkLoginState(isState: Boolean) {
        this.component.checkLoginState(isState)
    }

    // ConditionCheck
    override fun checkLoggedIn(@Nullable action: ClickAction?): Boolean {
        return this.component.checkLoggedIn(action)
    }

    @Deprecated("Deprecated in Java")
    override fun checkInput(@Nullable action: ClickAction?): Boolean {
        return this.component.checkInput(action)
    }

    override fun checkIdentify(@Nullable action: ClickAction?): Boolean {
        return this.component.checkIdentify(action)
    }

    override fun checkVip(@Nullable action: ClickAction?): Boolean {
        return this.component.checkVip(action)
    }

    override fun checkNetwork(@Nullable action: ClickAction?): Boolean {
        return this.component.checkNetwork(action)
    }

    override fun checkLightClick(@Nullable action: ClickAction?): Boolean {
        return this.component.checkLightClick(action)
    }

    override fun checkReady(@Nullable action: ClickAction?): Boolean {
        return this.component.checkReady(action)
    }

    @Deprecated("Deprecated in Java")
    override fun checkStatus(@Nullable action: ClickAction?): Boolean {
        return this.component.checkStatus(action)
    }

    override fun checkPermission(@Nullable action: ClickAction?): Boolean {
        return component.checkPermission(action)
    }

    // attachListeners registers through this method, so overriding it changes how the view model
    // is hooked into condition callbacks.
    override fun registerCallback(listener: ConditionCheck.ConditionListener?) {
        this.component.registerCallback(listener)
    }

    override fun isDead(): Boolean {
        return component.isDead()
    }

    override fun isDestroyed(): Boolean {
        return component.isDestroyed()
    }

    override fun addCallback(@NonNull key: Any, callback: ComponentCallback2?) {
        this.component.addCallback(key, callback)
    }

    override fun getCallback(@NonNull key: Any): ComponentCallback2? {
        return this.component.getCallback(key)
    }

    override fun removeCallback(key: Any?) {
        this.component.removeCallback(key)
    }

    override fun keySet(): MutableSet<String> {
        return this.component.keySet()
    }

    override fun <T : BaseDialog?> getDialog(@NonNull key: Any): T? {
        return component.getDialog<T>(key)
    }


    @Deprecated("Deprecated in Java")
    override fun addDialog(@NonNull dialog: BaseDialog, @NonNull key: Any): BaseDialog? {
        return component.addDialog(dialog, key)
    }

    override fun dismissDialog(taskID: Any?) {
        this.component.dismissDialog(taskID)
    }

    override fun <T> getTag(`val`: T): T {
        return this.component.getTag<T>(`val`)
    }

    override fun <T> getTag(`val`: Any?, default: T): T {
        return this.component.getTag<T>(`val`, default)
    }

    override fun hasTag(`val`: Any?): Boolean {
        return this.component.hasTag(`val`)
    }

    override fun setTag(`val`: Any?) {
        this.component.setTag(`val`)
    }

    override fun setTag(`val`: Any?, tag: Any?) {
        this.component.setTag(`val`, tag)
    }

    override fun tags(): MutableSet<Any> {
        return this.component.tags()
    }

    override fun isPrepared(): Boolean {
        return this.component.isPrepared()
    }

    override fun showToast(@NonNull toast: String) {
        this.component.showToast(toast)
    }

    override fun showLoading(loading: String?) {
        this.component.showLoading(loading)
    }

    override fun showForceLoading(loading: String?) {
        component.showForceLoading(loading)
    }

    override fun hideLoading() {
        this.component.hideLoading()
    }

    @Deprecated("Deprecated in Java")
    override fun startActivityForResult(
        intent: Intent?,
        requestCode: Int,
        @Nullable options: Bundle?
    ) {
        this.component.startActivityForResult(intent, requestCode, options)
    }

    override fun isVisibleToUser(): Boolean {
        return component.isVisibleToUser()
    }

    override fun setViewProvider(@NonNull provider: ViewFactory) {
        this.component.setViewProvider(provider)
    }

    @UiThread
    override fun dispatchArguments(@NonNull arguments: Map<String, Serializable>) {
        component.dispatchArguments(arguments)
    }

    @NonNull
    override fun getLifecycle(): Lifecycle {
        return component.getLifecycle()
    }

    // Both finish overloads and both performFinish overloads pass straight through, so the
    // component alone decides whether the screen closes.
    override fun finish() {
        this.component.finish()
    }

    override fun finish(@Nullable result: Serializable?) {
        this.component.finish(result)
    }

    override fun performFinish(): Boolean {
        return this.component.performFinish()
    }

    override fun performFinish(@Nullable result: Serializable?): Boolean {
        return this.component.performFinish(result)
    }

    override fun appendFinish(@Nullable finisher: Class<out ViewComponent>?) {
        this.component.appendFinish(finisher)
    }

    @Deprecated("Deprecated in Java")
    @UiThread
    override fun dispatchIntent(finish: Boolean, @Nullable finisherCmp: Class<out ViewComponent>?, @NonNull intent: Intent): Boolean {
        return component.dispatchIntent(finish, finisherCmp, intent)
    }

    @Deprecated("Deprecated in Java")
    override fun finishSelf(@Nullable result: Serializable?): Boolean {
        return component.finishSelf(result)
    }

    // lock and unlock are forwarded as a pair; the meaning of type is left to the component.
    override fun lock(type: Int) {
        component.lock(type)
    }

    override fun unlock() {
        component.unlock()
    }

    override fun getLayoutInflater(): LayoutInflater? {
        return component.getLayoutInflater()
    }

    @NonNull
    override fun getViewModelStore(): ViewModelStore {
        return component.getViewModelStore()
    }

    @ColorInt
    @Size(3)
    override fun getColors(): IntArray {
        return this.component.getColors()
    }

    @NonNull
    override fun getHandler(): SafeHandler {
        return this.component.getHandler()
    }


    override fun getChildren(): List<BaseFragment?>? {
        return component.getChildren()
    }

    // Runs after the property initializers above; the lambda behind id does not read component, so
    // assigning it this late causes no null read.
    init {
        this.component = component
    }
}
