/*
 * Shows coin goods as list rows built from one layout. When a holder is created, the row's width
 * is set to half of the screen width left after a 22dp margin. At bind time the row shows an
 * optional promotion tag, the name and a price prefixed with the yuan sign.
 */
package com.selvinor.SelneLio.module.vip.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalRvHolderBase;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.MCoinGood;

import com.prilanor.android.utils.ScreenUtils;
import com.prilanor.android.utils.DensityUtils;
import app.recycler.adapter.ItemHolder;
import com.prilanor.android.view.recycler.BaseListAdapter;

public class CoinVersionAAdapter extends BaseListAdapter<MCoinGood, CoinVersionAAdapter.Holder> {

    /**
     * Read once in the constructor and final, so row widths keep the size measured then.
     */
    public final int screenWidth;

    public CoinVersionAAdapter(@NonNull ViewComponent viewComponent) {
        super(viewComponent);
        this.screenWidth = ScreenUtils.getScreenSize(component.getAppContext()).getWidth();
    }

    @Override
    public int onBindLayout(int i) {
        return R.layout.item_coin_dialog_a;
    }

    @Override
    public ItemHolder onCreateHolder(View view, int i) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        // Integer division drops any remainder; for example, a 1080px screen at density 3 gives
        // (1080 - 66) / 2 = 507px per row.
        params.width =  (screenWidth - DensityUtils.dp2px(component.getAppContext(), 22f)) / 2;
        view.setLayoutParams(params);

        return new Holder(view, component);
    }

    @Override
    public void onItemUpdate(ItemHolder itemHolder, Object o, int pos) {
        Holder holder = (Holder) itemHolder;
        // The base update is handed the cast item before getItem() is read below.
        super.onItemUpdate(holder, (MCoinGood) o, pos);
        MCoinGood item = holder.getItem();

        if (!TextUtils.isEmpty(item.promoteTitle)) {
            // Titles over 7 characters keep only their first 7, so a 10-character title loses its
            // last 3; shorter titles are shown whole.
            String tag = item.promoteTitle.length() > 7 ? item.promoteTitle.substring(0, 7): item.promoteTitle;
            holder.tvTag.setText(tag);
            holder.tvTag.setVisibility(View.VISIBLE);
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }

        holder.tvCoinName.setText(item.name);
        // %s turns the price into text, so 6 becomes "￥ 6", and a null price would print as
        // "null".
        holder.tvCoinPrice.setText(String.format("￥ %s", item.price));
    }

    public static class Holder  extends LocalRvHolderBase<MCoinGood> {

        @BindView(6932)
        public TextView tvTag;

        @BindView(6670)
        public TextView tvCoinName;

        @BindView(6672)
        public TextView tvCoinPrice;


        public Holder(@NonNull View itemView, @NonNull ViewComponent viewComponent) {
            super(itemView, viewComponent);
        }
    }
}
