/*
 * Shows the cached head images as a list with no check state. A long press sets prepareDelete on a
 * head and rebinds it so its remove button appears. Tapping that button removes the row, drops the
 * head from TplHeadCache.heads under the class lock, deletes its file and saves the list.
 * Thumbnails come from TplHeadCache.getHeadBitmap with true as the second argument, where
 * CacheHeadTask passes false.
 */
package media.tpl.head;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.file.util.FileUtils;
import app.recycler.adapter.CheckableAdapter;
import app.recycler.adapter.ItemHolder;
import app.forward.TplHeadCache;
import app.editor.layer.TplManager;

import com.prilanor.android.view.recycler.CheckMode;
import com.selvinor.module.tpl.TplHead;

import selnelio.medialib.R;

public final class HeadListAdapter extends CheckableAdapter<TplHead, HeadListAdapter.HeadHolder> {

    public TplManager session;

    public HeadListAdapter(@NonNull Context context) {
        super(context);
        setCheckMode(CheckMode.None);
    }

    @Override
    public int getLayoutRes(int itemViewType) {
        return R.layout.media_selectable_head_item;
    }

    @Override
    public HeadHolder createViewHolder(View itemView, int viewType) {
        return new HeadHolder(itemView);
    }

    @Override
    public boolean onItemLongClick(HeadHolder holder, TplHead item, int position) {
        item.prepareDelete = true;
        notifyItemChanged(position);
        return true;
    }

    @Override
    public void onBindItem(HeadHolder holder, TplHead item, int position) {
        holder.thumb.setImageBitmap(TplHeadCache.getHeadBitmap(item, true));
        holder.removeButton.setVisibility(item.prepareDelete ? View.VISIBLE : View.GONE);
    }

    public final class HeadHolder extends ItemHolder<TplHead> implements View.OnClickListener {
        /**
         * @id:media_item_iv_thumb
         */
        public ImageView thumb;

        /**
         * @id:media_iv_head_remove
         */
        public ImageView removeButton;

        public HeadHolder(@NonNull View headerView) {
            super(headerView);
            thumb = headerView.findViewById(R.id.media_item_iv_thumb);
            removeButton = headerView.findViewById(R.id.media_iv_head_remove);
            removeButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position and item are read before removeAt, since the removal shifts the rows
            // that follow.
            int itemIndex = getAdapterPosition();
            TplHead item = getItem2();
            int vid = view.getId();
            if (R.id.media_iv_head_remove == vid) {
                removeAt(itemIndex);
                // Uses the same lock as CacheHeadTask, so this removal cannot interleave with an
                // eviction and append. The cache entry is removed by object, not by adapter
                // position.
                synchronized (TplHeadCache.class) {
                    TplHeadCache.heads.remove(item);
                    FileUtils.deleteQuietly(item.getUri());
                    TplHeadCache.saveHeads();
                }
                notifyItemChanged(getItemCount() - 1);
            }
        }
    }
}
