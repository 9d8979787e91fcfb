/*
 * Click listener that ignores the clicked view and calls callOnClick on the ad holder's itemView,
 * so that view's own handler handles the click.
 */
package app.ad.text;

import android.view.View;

import com.selvinor.SelneLio.adapter.TplAdHolder;

public final class TplAdHolderClickListener implements View.OnClickListener {
    public final TplAdHolder holder;

    @Override
    public final void onClick(View view) {
        this.holder.itemView.callOnClick();
    }

    public TplAdHolderClickListener(TplAdHolder holder) {
        this.holder = holder;
    }
}
