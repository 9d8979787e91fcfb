/*
 * Contract the search presenter drives: it supplies the app context and is passed to MusicClient,
 * and it receives showSearchResult with the success flag and item count.
 */
package music.search.ui;

import android.content.Context;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.core.ViewComponent;

import app.login.component.ComponentProvider;

public interface SearchView extends ComponentProvider, ViewComponent {
    
    @Override
    @DoNotStrip
    Context getAppContext();
    
    void showSearchResult(boolean success, int size);
}
