/*
 * Lets the user tick extra album photos to add to an MV, counting them together with the photos
 * already chosen elsewhere. onPreload builds a multi-select AlbumAdapter over the album scan held
 * in FragmentMVAlbum's static SCAN_RESULT and SORTED_KEY. logViewCreated later binds that adapter
 * to the list, so onPreload has to run first. Every check change calls back into
 * onItemCheckChanged, which refreshes the next button's label and enabled state. onNextPressed
 * enforces the 3 to 20 photo range on the combined count and finishes with the media files of the
 * newly checked items only.
 */
package selnelio.medialib.module.mv;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.view.recycler.CheckMode;

import app.recycler.adapter.ItemCheckFilter;
import app.recycler.adapter.ItemCheckListener;
import app.mv.edit.AlbumAdapter;

import selnelio.medialib.R;
import selnelio.medialib.common.base.MediaPagerBase;
import selnelio.medialib.media.meta.AlbumFileWrapper;

import java.util.ArrayList;
import java.util.List;

public final class FragmentMVAlbumAdd extends MediaPagerBase
        implements ItemCheckListener {

    public AlbumAdapter adapter;
    public RecyclerView albumList;
    public AlbumCheckFilter checkFilter = new AlbumCheckFilter();
    /**
     * Photos the caller already holds, read from the "entity" argument; they count toward the
     * limits but never appear as checked items here.
     */
    public int preselectedCount;

    public void refreshNextButton() {
        // For example 4 preselected plus 2 checked gives 6, shown between the prefix and suffix
        // strings.
        int realItemCount = adapter.countChecked() + preselectedCount;
        TextView textView = (TextView) findViewById(R.id.media_action_bar_next);
        textView.setText(getString(R.string.media_album_added_prefix) + realItemCount
                + getString(R.string.media_album_added_suffix));
        // With nothing preselected and nothing checked the count is 0, so the button is disabled.
        textView.setClickable(realItemCount > 0);
        textView.setEnabled(realItemCount > 0);
    }

    @Override
    public int bindLayout() {
        return R.layout.media_frag_mv_album_add;
    }

    @Override
    public String getTitle(@NonNull Context context) {
        return "";
    }

    @Override
    public int[] getClickableIds(@NonNull View layout) {
        return new int[0];
    }

    @Override
    public void logViewCreated(@NonNull View contentView) {
        logcat.log(LoggerLevel.INFO, "onCreateView");

        findViewById(R.id.mediaActionBar).setBackgroundColor(getTheActivity().colors[0]);

        btnActionBarNext.setText(R.string.complete);
        // Applies the initial count and enabled state before the user checks anything.
        refreshNextButton();

        albumList = (RecyclerView) findViewById(R.id.media_rv_album_list);
        albumList.setAdapter(adapter);

        // The empty hint relies on the same static scan the adapter loaded in onPreload.
        if (FragmentMVAlbum.SCAN_RESULT.isEmpty()) {
            showView(R.id.media_tv_album_empty_hint);
        }
    }

    @Override
    public void onItemCheckChanged(Object item, int position, boolean isChecked) {
        AlbumFileWrapper wrapper = (AlbumFileWrapper) item;
        refreshNextButton();
    }

    @Override
    public void onNextPressed() {
        // The range is inclusive from 3 to 20: with 18 preselected, checking 3 gives 21 and shows
        // the max toast, while checking 2 gives 20 and finishes.
        int realItemCount = preselectedCount + adapter.countChecked();
        // an MV needs between 3 and 20 photos
        if (realItemCount < 3) {
            showToast(getString(R.string.media_mv_limit_count_min)
                    + "3"
                    + getString(R.string.media_mv_photo_num_suffix));
        } else if (realItemCount > 20) {
            showToast(getString(R.string.media_mv_limit_count_max)
                    + "20"
                    + getString(R.string.media_mv_photo_num_suffix));
        } else {
            // Only the newly checked items are returned, unwrapped to their media files; the
            // preselected photos stay with the caller.
            ArrayList checkedItems = new ArrayList();
            for (AlbumFileWrapper wrapper : (List<AlbumFileWrapper>) adapter.getCheckedItems()) {
                checkedItems.add(wrapper.getMediaFile());
            }
            finish(checkedItems);
        }
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onPreload(context, savedInstanceState);
        pendingFeatures(512);
        adapter = new AlbumAdapter(this);
        adapter.checkFilter = checkFilter;
        adapter.checkListeners.add(this);
        preselectedCount = getArgument("entity", 0);
        // Clears any check state before the check mode is set and the albums are loaded.
        adapter.uncheckAll();
        adapter.setCheckMode(CheckMode.Multiple);
        adapter.loadAlbums(FragmentMVAlbum.SCAN_RESULT, FragmentMVAlbum.SORTED_KEY);
    }

    public final class AlbumCheckFilter implements ItemCheckFilter {
        @Override
        public boolean allowCheck(Object item, int position, boolean wantChecked) {
            AlbumFileWrapper wrapper = (AlbumFileWrapper) item;
            // Every item may be checked or unchecked; the range is enforced only when next is
            // pressed.
            return true;
        }
    }
}
