/*
 * Runnable that marks a template as selected in a template fragment by copying the item's tpl id
 * into the fragment's selectedId when run. It changes nothing else in the fragment.
 */
package app.face.activity;

import com.prilanor.android.module.face.DpFaceTplFragment;

import app.face.tpl.FaceTplItem;

public final class SetTplIdTask implements Runnable {

    public final FaceTplItem tplItem;
    public final DpFaceTplFragment tplFragment;

    public SetTplIdTask(DpFaceTplFragment dpFaceTplFragment, FaceTplItem faceTplItem) {
        this.tplFragment = dpFaceTplFragment;
        this.tplItem = faceTplItem;
    }

    @Override
    public final void run() {
        DpFaceTplFragment dpFaceTplFragment = this.tplFragment;
        FaceTplItem faceTplItem = this.tplItem;
        dpFaceTplFragment.selectedId = faceTplItem.tpl.id;
    }
}
