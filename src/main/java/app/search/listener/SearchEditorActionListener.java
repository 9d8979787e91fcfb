/*
 * Editor-action handler for the search field: it calls SearchActivity.onSearch for the IME search
 * action or an Enter key press, and returns false for anything else so the field's default
 * handling goes on.
 */
package app.search.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.selvinor.SelneLio.module.search.ui.SearchActivity;

// 搜索输入框确认键兼容处理
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        SearchActivity activity = this.activity;
        // An IME_ACTION_SEARCH with a null event passes this check and the next one, so onSearch
        // runs once.
        if (actionId != EditorInfo.IME_ACTION_SEARCH &&
                (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            return false;
        }
        // Only the key-down of an Enter press runs the search; the key-up is consumed.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        activity.onSearch();
        return true;
    }
}
