/*
 * Turns a saved image path into a local background entry: it places the entity in the adapter
 * list, broadcasts a play event for its local path, reports it as selected, and persists it. All
 * four steps are skipped when isLocal is false.
 */
package app.media.background;

import app.dialog.ComponentCallback2;
import com.prilanor.android.data.SerializeKits;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.background.BgListAdapter;
import com.selvinor.module.editing.design.background.BgListFragment;

import selnelio.medialib.module.edit.bg.EditBgEntity;

public final class SaveLocalBgRunnable implements Runnable {

    public final boolean isLocal;
    public final String path;
    public final ComponentCallback2 context;
    public final BgListAdapter adapter;

    public SaveLocalBgRunnable(boolean isLocal, String path, ComponentCallback2 context, BgListAdapter adapter) {
        this.isLocal = isLocal;
        this.path = path;
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        if (isLocal) {
            EditBgEntity entity = EditBgEntity.createLocalEntity(path, context.getComponent().getAppString(R.string.clip_local));
            // The local background lives at position 2: replace an existing one, otherwise insert it there
            if (adapter.getItems(false).size() < 3) {
                // With fewer than three items there is no index 2 yet, so the entity is added
                // rather than inserted.
                adapter.addItem(entity);
            } else if (((EditBgEntity) adapter.getItems(false).get(2)).isLocalBg) {
                adapter.replaceAt(2, entity);
            } else {
                adapter.insertItem(2, entity);
            }
            // Posted on the default event bus after the list change, carrying the entity's local
            // path and the adapter's source tag.
            org.greenrobot.eventbus.EventBus.getDefault().post(new BgPlayParams("", entity.localPath, false, 0, 0, false, false, adapter.sourceTag, false));
            adapter.listener.onBgSelected(entity);
            // Persisted under the fragment's local-background key, so the stored entity matches
            // the one just selected.
            SerializeKits.storeObject(BgListFragment.Companion.getLOCAL_BG_PATH(), entity);
        }
    }
}
