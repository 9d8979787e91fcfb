/*
 * Click listener that opens the VIP page through the reply tracker of the holder's adapter,
 * fetching both again from the holder each time it is clicked.
 */
package app.video.template;

import android.view.View;

import com.selvinor.SelneLio.video.adapter.TemplateCommentAdapter;

public final class ViewHolderActionClickListenerAlt implements View.OnClickListener {
    public final TemplateCommentAdapter.ViewHolder holder;

    public ViewHolderActionClickListenerAlt(TemplateCommentAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.getAdapter().getReplyTracker().openVipPage();
    }
}
