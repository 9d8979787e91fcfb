/*
 * Confirm action of the clear-history dialog: closes the dialog, deletes all stored keywords,
 * sends message 10004 to the activity's handler and empties both in-memory tag lists so the screen
 * matches the cleared storage.
 */
package music.list.task;

import androidx.annotation.NonNull;

import com.prilanor.android.module.music.fragment.MusicSearchHistoryFragment;
import com.prilanor.android.module.music.model.Keyword;

import app.dialog.BaseDialog;
import app.base.dialog.action.DialogDismissPolicy;

/**
 * @description 清空全部搜索记录。
 */
public class SearchHistoryClearAction extends DialogDismissPolicy {
    public final MusicSearchHistoryFragment fragment;
    
    public SearchHistoryClearAction(MusicSearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(@NonNull BaseDialog dialog) {
        dialog.dismiss();
        Keyword.delete(fragment.getAppContext());
        fragment.getTheActivity().handler.sendEmptyMessage(10004);
        // Either list may be null and is then skipped.
        if (fragment.tags != null) {
            fragment.tags.clear();
        }
        if (fragment.lvKeyword != null && fragment.lvKeyword.tags != null) {
            fragment.lvKeyword.tags.clear();
        }
    }
}
