/*
 * Rename callback for ReNameDialog that is tied to one list item's view holder. It only stores
 * that holder.
 */
package app.music.list;

import com.prilanor.android.module.music.adapter.RvMusicAdapter;
import com.prilanor.android.module.music.widget.ReNameDialog;

public final class RenameCallback implements ReNameDialog.RenameCallback {
   public final RvMusicAdapter.ViewHolder holder;

   public RenameCallback(RvMusicAdapter.ViewHolder viewHolder) {
      this.holder = viewHolder;
   }
}
