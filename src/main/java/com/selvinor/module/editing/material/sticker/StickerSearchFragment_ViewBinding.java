/*
 * Binds the recent-search delete icon in the search fragment's view to a DeleteRecentClickListener
 * during construction. findRequiredView throws if the icon is absent from the view tree.
 */
package com.selvinor.module.editing.material.sticker;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.module.editing.R;

public final class StickerSearchFragment_ViewBinding implements Unbinder {

    @UiThread
    public StickerSearchFragment_ViewBinding(StickerSearchFragment target, View view) {
        View ivDeleteRecentSearch;
        ivDeleteRecentSearch = Utils.findRequiredView(view, R.id.ivDeleteRecentSearch, "method 'onDeleteRecentSearchClicked'");
        ivDeleteRecentSearch.setOnClickListener(new DeleteRecentClickListener(this, target));

    }
}
