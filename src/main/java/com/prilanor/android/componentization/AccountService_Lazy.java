/*
 * Implements AccountAPI as a pass-through. Every method, including the overloads of getUser and
 * getAccount, calls the same method with the same arguments on delegate.get() and returns its
 * result unchanged. The delegate's instance is fetched on each call and never kept in this class.
 */
package com.prilanor.android.componentization;

import android.content.Context;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.api.AccountAPI;
import com.selvinor.SelneLio.model.MAccount;
import com.selvinor.SelneLio.model.MService;
import com.selvinor.SelneLio.model.Muser;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.prilanor.android.app.core.ActivityFuture;
import shared.app.core.framework.route.Route;
import shared.app.core.module.api.AccountRoute;
import shared.app.core.module.api.UserInfoController;

public class AccountService_Lazy implements AccountAPI {

    /**
     * The empty braces create an anonymous subclass, which keeps the AccountAPI type argument
     * visible at run time through its generic superclass.
     */
    public LazyDelegate<AccountAPI> delegate = new LazyDelegateImpl<AccountAPI>() {};

    @Override
    public void bindPhone(@NotNull ViewComponent component, boolean forceShow, @Nullable Runnable callback) {
        delegate.get().bindPhone(component, forceShow, callback);
    }

    @Override
    public boolean checkVerifyId(@NotNull ViewComponent component) {
        return delegate.get().checkVerifyId(component);
    }

    @Override
    public void clear() {
        delegate.get().clear();
    }

    @Override
    public void costCoin(@NotNull ViewComponent component, int coin, @Nullable ValueCallback<Muser> callback) {
        delegate.get().costCoin(component, coin, callback);
    }

    /**
     * Takes a callback and returns nothing, unlike the no-argument getAccount below, which returns
     * an MAccount directly.
     */
    @Override
    public void getAccount(@NotNull ViewComponent component, @Nullable ValueCallback<Muser> callback) {
        delegate.get().getAccount(component, callback);
    }

    @NotNull
    @Override
    public MService getService() {
        return delegate.get().getService();
    }

    @Override
    public void getUser(@NotNull ViewComponent component, @Nullable ValueCallback<Muser> callback) {
        delegate.get().getUser(component, callback);
    }

    @Override
    public boolean isLogin() {
        return delegate.get().isLogin();
    }

    @Override
    public boolean isVip() {
        return delegate.get().isVip();
    }

    @NotNull
    @Override
    public ActivityFuture<Serializable> openModifyUserInfo(@NotNull ViewComponent component, int sexType) {
        return delegate.get().openModifyUserInfo(component, sexType);
    }

    @NotNull
    @Override
    public Route route() {
        // The cast throws ClassCastException if the delegate returns a Route that is not an
        // AccountRoute; callers still receive the declared Route type.
        return (AccountRoute) delegate.get().route();
    }

    @Override
    public void update(@NotNull Muser user) {
        delegate.get().update(user);
    }

    @NotNull
    @Override
    public UserInfoController userInfoController(@NotNull ViewComponent component) {
        return delegate.get().userInfoController(component);
    }

    @NotNull
    @Override
    public MAccount getAccount() {
        return delegate.get().getAccount();
    }

    /**
     * Takes a Context rather than a ViewComponent. Java chooses between this overload and the
     * ViewComponent one by the argument's static type, so a bare null needs a cast.
     */
    @Override
    public void getUser(@NotNull Context context, @Nullable ValueCallback<Muser> callback) {
        delegate.get().getUser(context, callback);
    }

    /**
     * Returns an Muser directly instead of through a callback.
     */
    @NotNull
    @Override
    public Muser getUser() {
        return delegate.get().getUser();
    }

}
