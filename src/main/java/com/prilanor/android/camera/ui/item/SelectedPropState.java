package com.prilanor.android.camera.ui.item;

/**
 * The prop selected in the prop panel: its category tab, id, whether it is in the favourites
 * (collected) and whether it brings music.
 */
public final class SelectedPropState {
    public final String categoryId;
    public final String propId;
    public boolean collected;
    public final boolean hasMusic;

    public SelectedPropState(String categoryId, String propId, boolean collected, boolean hasMusic) {
        this.categoryId = categoryId;
        this.propId = propId;
        this.collected = collected;
        this.hasMusic = hasMusic;
    }
}
