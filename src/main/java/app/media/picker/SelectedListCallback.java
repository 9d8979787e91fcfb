/*
 * Writes the selected materials into the materials LiveData held by the holder's manager view
 * model, replacing any previous value.
 */
package app.media.picker;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.api.material.IMaterial;

import selnelio.medialib.ui.adapter.holder.BaseMaterialViewHolder;
import selnelio.medialib.ui.adapter.holder.SelectedViewHolder;

import java.util.ArrayList;

public final class SelectedListCallback implements ValueCallback<ArrayList<IMaterial>> {
    public final SelectedViewHolder holder;

    public SelectedListCallback(SelectedViewHolder selectedViewHolder) {
        this.holder = selectedViewHolder;
    }

    @Override
    public final void onComplete(ArrayList<IMaterial> selectedList) {
        BaseMaterialViewHolder baseMaterialViewHolder = this.holder;
        int i = SelectedViewHolder.ALBUM_TYPE;
        ArrayList<IMaterial> list = selectedList;
        // A null result becomes an empty list, so observers see the selection cleared rather than
        // receiving null. PhotoAlbumListCallback instead leaves the old value.
        if(list == null)list = new ArrayList<>();
        // The value is reached through the manager on each call, so it goes to whichever view
        // model the manager holds at that moment.
        baseMaterialViewHolder.getManager().getMaterialViewModel().getMaterialsLiveData().setValue(list);
    }
}
