/*
 * Handles one search response for MusicSearchPresenter: results are appended to its adapter and
 * the view gets the outcome and count; on error the view gets failure with zero items before the
 * base handling runs.
 */
package music.search.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.Mmusic;

import java.util.List;

public class MusicSearchCallback extends HttpClientBase.ArrayCallback<Mmusic> {
    
    public final MusicSearchPresenter presenter;
    
    public MusicSearchCallback(MusicSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onError(ClientError clientError) {
        presenter.view.showSearchResult(false, 0);
        return super.onError(clientError);
    }

    @Override
    public void onSuccess(@NonNull List<Mmusic> list, @Nullable String s) {
        // Appended, not replaced, so later pages add to earlier ones.
        presenter.adapter.addAll(list);
        presenter.view.showSearchResult(true, list.size());
    }
}
