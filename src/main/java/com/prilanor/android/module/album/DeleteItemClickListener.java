/*
 * Forwards taps on a pick-bar row's delete icon to AlbumHolder.deleteItem through a ClickGuard
 * built on the holder, so the holder's onPreClick and onPostClick hooks wrap the deletion. No
 * click conditions are given, so the guard's execute decides alone whether onPostClick follows.
 */
package com.prilanor.android.module.album;

import android.view.View;

import com.prilanor.android.module.base.LocalRvHolderBase;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class DeleteItemClickListener extends ClickListenerBase {
    public final AlbumPickAdapter.AlbumHolder holder;

    public static class DeleteItemAction extends ClickAction {
        public final DeleteItemClickListener listener;

        public DeleteItemAction(DeleteItemClickListener deleteItemClickListener, String methodName) {
            super(methodName);
            this.listener = deleteItemClickListener;
        }

        @Override
        public Object execute() {
            this.listener.holder.deleteItem();
            return null;
        }
    }

    public DeleteItemClickListener(AlbumPickAdapter$AlbumHolder_ViewBinding binding, AlbumPickAdapter.AlbumHolder albumHolder) {
        this.holder = albumHolder;
    }

    @Override
    public void doClick(View view) {
        LocalRvHolderBase localRvHolderBase = this.holder;
        // The holder, not the pager, is passed as the guard's owner, so the pre-click and
        // post-click hooks are the holder's.
        ClickGuard clickGuard = new ClickGuard(localRvHolderBase, view, "", new String[0], new ClickCondition[0], new DeleteItemAction(this, "deleteItem"), false);
        localRvHolderBase.onPreClick(clickGuard);
        if (clickGuard.execute(true)) {
            this.holder.onPostClick(clickGuard);
        }
    }
}
