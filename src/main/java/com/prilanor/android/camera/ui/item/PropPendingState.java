package com.prilanor.android.camera.ui.item;

import com.prilanor.android.camera.entity.PropItemEntity;

/**
 * A prop clicked while it was still loading: where it was picked (source), the prop and its row,
 * applied once it is ready.
 */
public final class PropPendingState {
    public final String source;
    public final PropItemEntity item;
    public final int position;

    public PropPendingState(String source, PropItemEntity item, int position) {
        this.source = source;
        this.item = item;
        this.position = position;
    }
}
