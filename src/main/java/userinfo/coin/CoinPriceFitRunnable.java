package userinfo.coin;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.selvinor.SelneLio.model.MCoinGood;
import com.selvinor.SelneLio.module.userinfo.adapter.CoinGoodsAdapter;
import com.selvinor.SelneLio.module.vip.helper.VipAndCoinHelper;

import app.util.AppUtils;

public final class CoinPriceFitRunnable implements Runnable {
    public final CoinGoodsAdapter.Holder holder;

    public CoinPriceFitRunnable(CoinGoodsAdapter.Holder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        // The holder keeps no price type; formatPrice ignores it.
        String price = AppUtils.formatPrice((MCoinGood) holder.getItem(), 0);
        TextView tvPrice = holder.tvPrice;
        // Current text size in dp
        float textSize = (int) tvPrice.getTextSize() / Resources.getSystem().getDisplayMetrics().density;
        VipAndCoinHelper helper = VipAndCoinHelper.INSTANCE;
        float fitSize = helper.fitTextSize(price, holder.tvPrice.getWidth() - 10.0F, textSize, Typeface.DEFAULT_BOLD);
        // The size only ever shrinks, and the fit width is 10 px less than the view.
        // The size is applied in dp, the same unit as fitSize.
        if (fitSize < textSize) {
            holder.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fitSize);
        }
        holder.tvPrice.setText(price);
    }
}
