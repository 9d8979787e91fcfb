/*
 * Observes the selected mask list and copies the mask info of its first entry onto the fragment's
 * track data, or null when the list is null or empty. It then passes the updated track data to the
 * fragment's listener.
 */
package app.editing.mask;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.api.material.entity.Mask;
import com.selvinor.module.editing.design.mask.MaskFragment;

import selnelio.medialib.module.editv2.mask.MMask;

import java.util.List;

public final class MaskTrackObserver implements Observer {
    public final MaskFragment fragment;

    public MaskTrackObserver(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object selected) {
        MaskFragment maskFragment = this.fragment;
        List<Mask> masks = (List<Mask>) selected;
        int defaultIndex = MaskFragment.DEFAULT_INDEX;
        MMask mask = null;
        // Null and empty lists collapse into one case, so only the first element is ever read and
        // a cleared selection sets the mask to null.
        if ((masks == null || masks.isEmpty())) {
            masks = null;
        }
        if (masks != null)
            mask = masks.get(0).getMaskInfo();
        MMask mMask = mask;
        maskFragment.trackData.setMask(mMask);
        maskFragment.listener.onTrackSelected(maskFragment.trackData);
    }
}
