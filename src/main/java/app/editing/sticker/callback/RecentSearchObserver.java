/*
 * Shows the recent-search section only when the observed text is empty. It toggles the chip
 * container, its title and its delete button together.
 */
package app.editing.sticker.callback;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.material.sticker.StickerSearchFragment;

/**
 * 历史搜索记录观察
 */
public final class RecentSearchObserver implements Observer {

    public final StickerSearchFragment fragment;

    public RecentSearchObserver(StickerSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // TextUtils.isEmpty treats null the same as "", so a null value also shows the three
        // views.
        boolean isSearching = TextUtils.isEmpty((String) value);
        fragment.getView().findViewById(R.id.layoutRecentSearch).setVisibility(isSearching ? View.VISIBLE : View.GONE);
        fragment.getView().findViewById(R.id.tvRecentSearch).setVisibility(isSearching ? View.VISIBLE : View.GONE);
        fragment.getView().findViewById(R.id.ivDeleteRecentSearch).setVisibility(isSearching ? View.VISIBLE : View.GONE);
    }
}
