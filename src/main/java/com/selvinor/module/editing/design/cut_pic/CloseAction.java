/*
 * Executor behind the close click: it refreshes the fragment's UI with false, switches the track's
 * matte flag off, and then passes the updated track to the listener's onTrackChanged.
 */
package com.selvinor.module.editing.design.cut_pic;

import widget.click.MethodExecutor;

public class CloseAction extends MethodExecutor {
    public final CloseClickListener parent;

    public CloseAction(CloseClickListener _parent, String name) {
        super(name);
        this.parent = _parent;
    }

    @Override
    public Object invoke() {
        CutPicFragment fragment = parent.fragment;

        fragment.refreshUi(false);
        fragment.track.setUseMatte(false);
        fragment.listener.onTrackChanged(fragment.track);
        return null;
    }
}
