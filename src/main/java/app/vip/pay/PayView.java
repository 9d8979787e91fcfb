/*
 * Screen contract the pay callbacks report to, covering loading state, goods lists, and the
 * success or failure of VIP, coin and agreement payments.
 */
package app.vip.pay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvinor.SelneLio.model.MCoinGood;
import com.selvinor.SelneLio.model.MOrder;
import com.selvinor.SelneLio.model.MVipGood;

import java.util.List;

public interface PayView {
    /**
     * The message may be null, and AgreementCallback passes it through unchanged.
     */
    void onAgreementResult(MVipGood mVipGood, @Nullable String message);

    void onCoinPaySuccess(MCoinGood mCoinGood, @NonNull MOrder mOrder);

    void onPayFailed();

    void onVipPaySuccess(MVipGood mVipGood, @NonNull MOrder mOrder);

    void setPayLoading(boolean loading);

    void showCoinGoods(List<MCoinGood> list, String bottomImageUrl);

    void hideLoading2();

    void showVipGoods(List<MVipGood> list);
}
