/*
 * Keeps the pager's delete button in step with the matte adapter: each check change recounts the
 * checked items. A nonzero count enables the button with a label built from the count, and zero
 * disables it with the plain delete label.
 */
package app.album.listener;

import app.recycler.adapter.ItemCheckListener;
import com.prilanor.android.module.album.AlbumFileWrapper;
import com.prilanor.android.module.album.AlbumMattePager;
import com.prilanor.android.module.album.R;

/**
 * 选择监听
 */
public final class AlbumItemCheckListener implements ItemCheckListener {
    public final AlbumMattePager pager;

    public AlbumItemCheckListener(AlbumMattePager pager) {
        this.pager = pager;
    }

    @Override
    public void onItemCheckChanged(Object data, int position, boolean isChecked) {
        AlbumFileWrapper wrapper = (AlbumFileWrapper) data;
        // 根据选中数量更新删除按钮
        int count = pager.matteAdapter.countChecked();
        if (count > 0) {
            pager.actionDelete.setEnabled(true);
            // With three items checked, the label is the tpl_draft_delete_format template filled
            // with 3.
            pager.actionDelete.setText(pager.getAppString(R.string.tpl_draft_delete_format, count));
        }
        else {
            pager.actionDelete.setEnabled(false);
            pager.actionDelete.setText(R.string.delete);
        }
    }
}
