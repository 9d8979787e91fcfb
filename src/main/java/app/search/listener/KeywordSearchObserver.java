/*
 * Observer of SearchEvent values for one SearchActivity; it reads the event's keyword and uses it
 * to drive the etEnter field, the ivClear icon, the stored keyword history and the activity's view
 * state.
 */
package app.search.listener;

import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Observer;

import app.handler.KeyboardUtils;
import search.event.SearchEvent;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Keyword;
import com.selvinor.SelneLio.module.search.constant.SearchState;
import com.selvinor.SelneLio.module.search.ui.SearchActivity;

// 关键词选中后触发搜索：校验空值 → 存入历史 → 收起键盘 → 切换到 RESULT 状态
public final class KeywordSearchObserver implements Observer<SearchEvent> {
    public final SearchActivity activity;

    public KeywordSearchObserver(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(SearchEvent event) {
        SearchActivity activity = this.activity;
        String keyword = event.getKeyword();
        // An empty keyword only shows a toast and returns, so nothing is saved and the view state
        // stays as it was.
        if (keyword.length() == 0) {
            activity.showToastById(R.string.search_key_empty_hint);
            return;
        }
        AndroidViewModel viewModel = activity.getSearchViewModel();
        if (keyword.length() != 0) {
            // The history entry's first field is the current time in milliseconds as a string; the
            // keyword is stored through insertOrUpdate with the view model's Application.
            Keyword hint = new Keyword(String.valueOf(System.currentTimeMillis()), keyword, -1);
            Keyword.insertOrUpdate(viewModel.getApplication(), hint);
        }
        ((EditText) activity.findViewById(R.id.etEnter)).setText(keyword);
        ((EditText) activity.findViewById(R.id.etEnter)).setSelection(keyword.length());
        ((EditText) activity.findViewById(R.id.etEnter)).clearFocus();
        KeyboardUtils.hideSoftInput(activity, (EditText) activity.findViewById(R.id.etEnter));
        ((ImageView) activity.findViewById(R.id.ivClear)).setClickable(false);
        activity.postDelay(new ClearIconEnabler(activity), 1000);
        activity.updateViewsForState(SearchState.RESULT);
    }
}
