/*
 * Click listener that asks the reply tracker of the holder's adapter to open the VIP page, looking
 * up adapter and tracker through the holder on every click.
 */
package app.video.template;

import android.view.View;

import com.selvinor.SelneLio.video.adapter.TemplateCommentAdapter;

public final class ViewHolderActionClickListener implements View.OnClickListener {
    public final TemplateCommentAdapter.ViewHolder holder;

    public ViewHolderActionClickListener(TemplateCommentAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.getAdapter().getReplyTracker().openVipPage();
    }
}
