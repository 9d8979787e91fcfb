/*
 * Executor behind the confirm click: it calls the listener's onExit with the track's layer handle,
 * the fragment's useMatte field and the track's own matte flag.
 */
package com.selvinor.module.editing.design.cut_pic;

import com.selvinor.module.editing.designer.entity.ChildTrackEntity;

import widget.click.MethodExecutor;

public class ConfirmAction extends MethodExecutor {
    public final ConfirmClickListener parent;

    public ConfirmAction(ConfirmClickListener _parent, String name) {
        super(name);
        this.parent = _parent;
    }

    @Override
    public Object invoke() {
        CutPicFragment fragment = parent.fragment;

        ChildTrackEntity track = fragment.track;
        // The two flags can differ, because the open and close actions change only the track's
        // flag.
        fragment.listener.onExit(track.getLayerHandle(), fragment.useMatte, track.getUseMatte());

        return null;
    }
}
