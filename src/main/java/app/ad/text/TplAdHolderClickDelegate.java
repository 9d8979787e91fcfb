/*
 * Redirects a click on whatever view it is attached to onto the ad holder's itemView, so the item
 * view's own click handler runs instead.
 */
package app.ad.text;

import android.view.View;

import com.selvinor.SelneLio.adapter.TplAdHolder;

public final class TplAdHolderClickDelegate implements View.OnClickListener {
    public final TplAdHolder holder;

    @Override
    public final void onClick(View view) {
        this.holder.itemView.callOnClick();
    }

    public TplAdHolderClickDelegate(TplAdHolder holder) {
        this.holder = holder;
    }
}
