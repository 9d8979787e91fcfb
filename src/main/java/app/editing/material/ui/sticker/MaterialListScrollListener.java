/*
 * Decides whether a refresh gesture on the material list should load more. Nothing loads while a
 * load is running, an empty adapter always loads, and otherwise a load happens only while a cursor
 * remains.
 */
package app.editing.material.ui.sticker;

import android.text.TextUtils;
import android.view.View;

import com.selvinor.module.editing.material.old.material.MaterialListFragment;

import app.view.drag.ViewRefreshCallback;

public final class MaterialListScrollListener implements ViewRefreshCallback {
    public final MaterialListFragment listFragment;

    public MaterialListScrollListener(MaterialListFragment materialListFragment) {
        this.listFragment = materialListFragment;
    }

    @Override
    public final void onRefresh(View view) {
        if (listFragment.loading) {
            return;
        }

        // With items present and an empty or null cursor, nothing loads, because TextUtils.isEmpty
        // treats null as empty.
        if (!listFragment.getAdapter().isEmpty()) {
            if (!TextUtils.isEmpty(listFragment.cursor)) {
                listFragment.loadMaterials();
            }
        } else {
            listFragment.loadMaterials();
        }
    }
}
