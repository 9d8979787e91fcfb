/*
 * Runnable that rebuilds a share dialog's long-press menu. It clears the dialog's share-mode list,
 * fills it with entries chosen from the ShareLongMode type and flags, and creates a fresh
 * more-adapter wired with the given listener plus a copy-link click callback. It then installs
 * that adapter on the dialog's recycler. The dialog's shareModes list, moreAdapter field and views
 * are overwritten on every qualifying run.
 */
package app.share.download;

import android.view.View;

import com.prilanor.android.module.common.R;
import com.selvinor.SelneLio.common.social.DialogShare;
import com.selvinor.SelneLio.common.social.RvDialogShareMoreAdapter;
import com.selvinor.SelneLio.common.social.RvDialogShareMoreAdapter.ShareModeListener;
import com.selvinor.SelneLio.common.social.ShareLongMode;
import com.selvinor.SelneLio.common.social.ShareMode;

public final class ShareMenuBuilder implements Runnable {
    public final DialogShare dialog;

    public final int menuMode;

    public final ShareLongMode shareLongMode;

    public final ShareModeListener adapterListener;

    @Override
    public final void run() {
        // Only menu modes 0 and 2 rebuild the menu. Any other value leaves the list, adapter and
        // views untouched.
        if (this.menuMode == 0 || this.menuMode == 2) {
            // Clearing first keeps repeated runs from duplicating entries.
            this.dialog.shareModes.clear();
            this.dialog.recycleMore.setVisibility(View.VISIBLE);
            // A share flag of 2 hides the social platform row; every other flag shows it.
            if (this.dialog.shareFlag == 2) {
                this.dialog.socialView.setVisibility(View.GONE);
            } else {
                this.dialog.socialView.setVisibility(View.VISIBLE);
            }
            // Type 0 adds only the copy entry, while type 5 adds copy and then save-video. Both
            // checks test the same field, so at most one of them adds entries.
            if (this.shareLongMode.type == 0) {
                this.dialog.shareModes.add(new ShareMode("copy", R.string.copy_url, R.mipmap.comment_icon_copy_pressed));
            }
            if (this.shareLongMode.type == 5) {
                this.dialog.shareModes.add(new ShareMode("copy", R.string.copy_url, R.mipmap.comment_icon_copy_pressed));
                ShareMode mode = new ShareMode("saveVideo", R.string.share_save_video, R.mipmap.play_icon_keep_pressed);
                mode.isAddWaterMarkTag = this.shareLongMode.watermark;
                this.dialog.shareModes.add(mode);
            }
            // The remaining entries come from independent flags and are appended in a fixed order:
            // clear cache, save draft, edit, delete. For example, type 5 with isEdit and isDelete
            // yields copy, saveVideo, edit, delete.
            if (this.shareLongMode.isClearCache) {
                this.dialog.shareModes.add(new ShareMode("clearCache", R.string.tpl_delete_cache,
                        R.mipmap.play_icon_delete_pressed));
            }
            if (this.shareLongMode.isSaveDrafts) {
                this.dialog.shareModes.add(new ShareMode("saveDraft", R.string.share_tpl_save_draft, R.mipmap.play_icon_draft));
            }
            if (this.shareLongMode.isEdit) {
                this.dialog.shareModes.add(new ShareMode("edit", R.string.share_tpl_edit, R.mipmap.ic_menu_edit));
            }
            if (this.shareLongMode.isDelete) {
                this.dialog.shareModes.add(new ShareMode("delete", R.string.share_tpl_delete, R.mipmap.ic_menu_delete));
            }
            // The new adapter replaces any previous one on the dialog and is also kept in a local
            // variable.
            RvDialogShareMoreAdapter adapter = this.dialog.moreAdapter = new RvDialogShareMoreAdapter(
                    this.dialog.getComponent(), this.shareLongMode, this.dialog, this.adapterListener);
            adapter.itemClickListeners.add(new CopyLinkClickCallback(this.dialog, this.shareLongMode));
            this.dialog.moreAdapter.addAll(this.dialog.shareModes);
            this.dialog.recycleMore.setAdapter(this.dialog.moreAdapter);
            // The recycler made visible above is hidden again when no entries were added, for
            // example type 1 with no flags set.
            this.dialog.recycleMore.setVisibility(this.dialog.moreAdapter.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    public ShareMenuBuilder(DialogShare dialog, int menuMode, ShareLongMode shareLongMode, ShareModeListener adapterListener) {
        this.dialog = dialog;
        this.menuMode = menuMode;
        this.shareLongMode = shareLongMode;
        this.adapterListener = adapterListener;
    }
}
