/*
 * HTTP array callback that passes loaded VIP goods straight to the presenter's view without
 * reading the extra text. Error handling is left to the base class.
 */
package app.vip.pay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.MVipGood;

import java.util.List;

public class VipGoodsCallback extends HttpClientBase.ArrayCallback<MVipGood> {

    public final PayPresenter presenter;

    public VipGoodsCallback(PayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onError(ClientError clientError) {
        // Returns whatever the base handler decides.
        return super.onError(clientError);
    }

    @Override
    public void onSuccess(@NonNull List<MVipGood> list, @Nullable String extras) {
        presenter.view.showVipGoods(list);
    }
}
