/*
 * HTTP array callback that hands loaded coin goods to the presenter's view. It also passes an
 * optional bottom image URL read from the response's extra JSON text.
 */
package app.vip.pay;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.MCoinGood;

import java.util.List;

public class CoinGoodsCallback extends HttpClientBase.ArrayCallback<MCoinGood> {

    public final PayPresenter presenter;

    public CoinGoodsCallback(PayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onError(ClientError clientError) {
        // Leaves error handling entirely to the base class.
        return super.onError(clientError);
    }

    @Override
    public void onSuccess(@NonNull List<MCoinGood> list, @Nullable String extra) {
        // Stays empty when extra is null or empty, lacks the key, or fails to parse. Parse errors
        // are printed and swallowed, so the list is still shown.
        String bottomImageUrl = "";
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject jsonObject = JSON.parseObject(extra);
                if (jsonObject.containsKey("bottomImageUrl")) {
                    bottomImageUrl = (String) jsonObject.get("bottomImageUrl");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        presenter.view.showCoinGoods(list, bottomImageUrl);
    }
}
