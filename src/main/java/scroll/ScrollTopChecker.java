/*
 * Reports whether the content view given by a provider is scrolled to its start, checking each
 * supported view type its own way. A missing provider or view counts as at the top, and any type
 * it does not handle counts as not at the top.
 */
package scroll;

import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

/**
 *
 * 检测包含的ContentView（目前包含：AdapterView、RecyclerView、WebView、ScrollView等)是否已经滚动到顶部
 */
public class ScrollTopChecker {

    public ContentViewProvider provider;
    
    public boolean isAtTop() {
        View child = provider == null ? null : provider.getContentView();
        if (child == null) return true;
        if (child instanceof RecyclerViewWrapper) {
            RecyclerViewWrapper recyclerList = (RecyclerViewWrapper) child;
            // For the wrapper, the start means it cannot scroll further up or left, whichever
            // matches its orientation.
            return (recyclerList.getOrientation() == RecyclerView.VERTICAL && !recyclerList.canScrollVertically(-1)) || (recyclerList.getOrientation() == RecyclerView.HORIZONTAL && !recyclerList.canScrollHorizontally(-1));
        } else
        if (child instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) child;
            int scrollY = adapterView.getFirstVisiblePosition();
            View view = adapterView.getChildAt(0);
            // An empty list counts as at the top. Otherwise the first item must be position 0 with
            // its top edge exactly at 0.
            return view == null || (scrollY == 0 && view.getTop() == 0);
        } else if (child instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) child;
            return scrollView.getScrollY() <= 0;
        } else if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            // A RecyclerView without a LinearLayoutManager drops through to false.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int scrollY = layoutManager.findFirstVisibleItemPosition();
                View view = recyclerView.getChildAt(0);
                return view == null || (scrollY == 0 && view.getTop() == 0);
            }
        } else if (child instanceof WebView) {
            WebView webView = (WebView) child;
            return webView.getScrollY() <= 0;
        }
        return false;
    }

    public interface ContentViewProvider {
        View getContentView();
    }
}
