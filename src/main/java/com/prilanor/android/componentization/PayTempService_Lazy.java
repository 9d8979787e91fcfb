/*
 * Forwards every PayTempAPI call unchanged to the object returned by delegate.get(), including
 * three buy and three buyCoin overloads. The two void overloads take an extra nullable
 * PayCallback, while the boolean-returning ones pass back the delegate's answer. The wrapper adds
 * no logic, so which overload runs depends only on the static argument types at the call site.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.Cancelable;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.api.FromVipType;
import com.prilanor.android.module.api.PayTempAPI;
import com.selvinor.SelneLio.model.MCoinGood;
import com.selvinor.SelneLio.model.MVipGood;
import com.selvinor.SelneLio.model.postpaid.PayDialogMaterialInfo;
import com.selvinor.SelneLio.model.postpaid.TplPostPaidInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.prilanor.android.app.core.ActivityFuture;
import app.payment.PayCallback;
import lib.core.base.module.entity.PostPaidCallback;

public class PayTempService_Lazy implements PayTempAPI {

    /**
     * The {} anonymous subclass keeps the PayTempAPI type argument in the generic superclass
     * signature. get() is called anew in each method.
     */
    public LazyDelegate<PayTempAPI> delegate = new LazyDelegateImpl<PayTempAPI>() {};

    /**
     * Returns nothing. onSucceed and scenes3 may both be null and pass through unchanged.
     */
    @Override
    public void buy(@NotNull ViewComponent context, @Nullable ValueCallback<Boolean> onSucceed, @NotNull FromVipType scenes, @Nullable PayCallback scenes3) {
        delegate.get().buy(context, onSucceed, scenes, scenes3);
    }

    @Override
    public void buyCoin(@NotNull ViewComponent context, int coinCount, @Nullable ValueCallback<Boolean> onSucceed, @NotNull FromVipType scenes, @Nullable PayCallback scenes3) {
        delegate.get().buyCoin(context, coinCount, onSucceed, scenes, scenes3);
    }

    /**
     * The parameter named diamond is a List<PayDialogMaterialInfo> and scenes is a
     * PostPaidCallback. All four are required and reach the delegate in this order.
     */
    @Override
    public void buyPostpaidTemplate(@NotNull ViewComponent context, @NotNull TplPostPaidInfo tplInfo, @NotNull List<PayDialogMaterialInfo> diamond, @NotNull PostPaidCallback scenes) {
        delegate.get().buyPostpaidTemplate(context, tplInfo, diamond, scenes);
    }

    @Override
    public void buyScenesGoods(@NotNull ViewComponent context, @NotNull MVipGood vipGood, @NotNull ValueCallback<Boolean> scenes) {
        delegate.get().buyScenesGoods(context, vipGood, scenes);
    }

    @NotNull
    @Override
    public String getBuyTplReferrer() {
        return delegate.get().getBuyTplReferrer();
    }

    /**
     * Returns the delegate's Cancelable as is. The ValueCallback<MVipGood> named scenes is handed
     * over untouched.
     */
    @NotNull
    @Override
    public Cancelable getScenesGoods(@NotNull ViewComponent context, @NotNull String scenesId, @NotNull ValueCallback<MVipGood> scenes) {
        return delegate.get().getScenesGoods(context, scenesId, scenes);
    }

    @Override
    public boolean isPostPaidProcess() {
        return delegate.get().isPostPaidProcess();
    }

    /**
     * The ActivityFuture<Boolean> comes back from the delegate unchanged.
     */
    @NotNull
    @Override
    public ActivityFuture<Boolean> quickPay(@NotNull ViewComponent context, @NotNull String id, @NotNull String from) {
        return delegate.get().quickPay(context, id, from);
    }

    /**
     * Counterpart of the void buy without the PayCallback; here the delegate's boolean outcome is
     * returned.
     */
    @Override
    public boolean buy(@NotNull ViewComponent context, @Nullable ValueCallback<Boolean> onSucceed, @NotNull FromVipType scenes) {
        return delegate.get().buy(context, onSucceed, scenes);
    }

    @Override
    public boolean buyCoin(@NotNull ViewComponent context, @NotNull MCoinGood mCoinGood, @Nullable ValueCallback<Boolean> onSucceed) {
        return delegate.get().buyCoin(context, mCoinGood, onSucceed);
    }

    /**
     * Takes the same List<PayDialogMaterialInfo> type as buyPostpaidTemplate. An empty list
     * reaches the delegate with no check here.
     */
    @Override
    public boolean buy(@NotNull ViewComponent context, @NotNull List<PayDialogMaterialInfo> diamond, @Nullable ValueCallback<Boolean> onSucceed) {
        return delegate.get().buy(context, diamond, onSucceed);
    }

    /**
     * Same argument order as the three-argument buy above; only the method called on the delegate
     * differs.
     */
    @Override
    public boolean buyCoin(@NotNull ViewComponent context, @Nullable ValueCallback<Boolean> onSucceed, @NotNull FromVipType scenes) {
        return delegate.get().buyCoin(context, onSucceed, scenes);
    }
}
