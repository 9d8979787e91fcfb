package app.media.picker;

import com.prilanor.android.data.ValueCallback;

import selnelio.medialib.ui.adapter.holder.BaseMaterialViewHolder;
import selnelio.medialib.ui.adapter.holder.SelectedViewHolder;

import java.util.ArrayList;

public final class SelectedListCallback implements ValueCallback<ArrayList> {
    public final SelectedViewHolder holder;

    public SelectedListCallback(SelectedViewHolder selectedViewHolder) {
        this.holder = selectedViewHolder;
    }

    @Override
    public final void onComplete(ArrayList selectedList) {
        BaseMaterialViewHolder baseMaterialViewHolder = this.holder;
        int i = SelectedViewHolder.ALBUM_TYPE;
        ArrayList list = selectedList;
        if(list == null)list = new ArrayList<>();
        baseMaterialViewHolder.manager.getViewModel().selectedList.setValue(list);
    }
}
