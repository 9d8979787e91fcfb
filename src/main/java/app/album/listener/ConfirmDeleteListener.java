/*
 * Deletes the matte adapter's checked items once the user confirms the dialog. It dismisses the
 * dialog, removes each item's media file from the pager's selected files, clears the items' URIs
 * from the matte database, drops them from the list and resets the delete button.
 */
package app.album.listener;

import androidx.annotation.NonNull;

import app.base.dialog.action.DialogDismissPolicy;
import app.dialog.BaseDialog;
import com.prilanor.android.module.album.AlbumFileWrapper;
import com.prilanor.android.module.album.AlbumMattePager;
import com.prilanor.android.module.album.R;

import java.util.ArrayList;
import java.util.List;

public class ConfirmDeleteListener extends DialogDismissPolicy {
    public final AlbumMattePager pager;

    public ConfirmDeleteListener(AlbumMattePager pager) {
        this.pager = pager;
    }

    @Override
    public void onConfirm(@NonNull BaseDialog dialog) {
        dialog.dismiss();

        // Positions and items are captured before anything is removed, so both lists describe the
        // same checked set.
        List<Integer> indexes = pager.matteAdapter.getCheckedPositions();
        List<AlbumFileWrapper> deleteList = pager.matteAdapter.getCheckedItems();
        List<String> uriList = new ArrayList<>(deleteList.size());
        for (AlbumFileWrapper wrapper : deleteList) {
            uriList.add(wrapper.getMediaFile().getUri());
            pager.selectedFiles.remove(wrapper.getMediaFile());
        }
        // 移出草稿箱
        pager.matteDB.clearMattes(uriList.toArray(new String[0]));

        // 移出列表
        pager.matteAdapter.removeAtPositions(indexes.toArray(new Integer[0]));

        // 重置删除按钮
        pager.actionDelete.setText(pager.getAppString(R.string.delete));
        // Nothing is checked after the removal, so the button goes back to disabled, as it does
        // when the count reaches zero.
        pager.actionDelete.setEnabled(false);
    }
}
