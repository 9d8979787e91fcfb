/*
 * Preloads text for the items on screen whenever a RecyclerView stops scrolling. attach registers
 * a single reused scroll listener. When scrolling goes idle, the listener works out the visible
 * position range from the layout manager. It asks the TextProvider for each position's text and
 * passes every non-blank text to the shared PreloadHelper. detach unregisters the listener, and
 * attach can be called again to move it to another RecyclerView.
 */
package app.questionnaire.scroll;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.exo.cache.PreloadHelper;

import java.util.Arrays;

public class ScrollPreloader {
    /**
     * Supplies the text for an adapter position. A null or empty string means that position is
     * skipped.
     */
    public interface TextProvider {
        String textAt(int position);
    }

    public RecyclerView recyclerView;
    public RecyclerView.OnScrollListener scrollListener;

    public void attach(@NonNull RecyclerView recyclerView, @NonNull TextProvider textProvider) {
        // Moves the listener off a previously attached view before binding to the new one.
        if (this.recyclerView != null && scrollListener != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        // The listener is built only once. Later attach calls keep the textProvider captured by
        // the first call.
        if (scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                    super.onScrollStateChanged(rv, newState);
                    // Only the idle state triggers work. Intermediate dragging and settling states
                    // do nothing.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 预缓存用户正在预览的文本
                        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                        int[] previews = findPreviewRange(layoutManager);
                        // Math.max clamps a NO_POSITION start of -1 to 0. An empty list gives the
                        // range -1 to -1, so the loop does not run. A layout manager of another
                        // type leaves the range at 0 to 0, so only position 0 is read.
                        for (int index = Math.max(0, previews[0]); index <= previews[1]; index++) {
                            String text = textProvider.textAt(index);
                            if (!TextUtils.isEmpty(text)) {
                                PreloadHelper helper = PreloadHelper.Holder.INSTANCE;
                                // All preloads go through one shared helper instance, so the lock
                                // serialises calls from every ScrollPreloader.
                                synchronized (helper) {
                                    // Text made only of whitespace passes the first check but is
                                    // dropped here.
                                    if (!TextUtils.isEmpty(text.trim())) {
                                        helper.preload(text);
                                    }
                                }
                            }
                        }
                    }
                }
            };
        }
        // Removing first keeps the listener from being registered twice when attach is called
        // again on the same view.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * The view and listener references are kept, so a later attach can reuse the same listener.
     */
    public void detach() {
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    /**
     * For a staggered grid, first is the smallest first-visible position and last is the largest
     * last-visible position. For example, spans ending at 7, 9 and 8 give 9.
     */
    private static int[] findPreviewRange(RecyclerView.LayoutManager manager) {
        // Stays 0 to 0 for layout managers that are neither staggered grids nor linear.
        int[] range = new int[2];
        if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) manager;
            int spanCount = sglm.getSpanCount();
            int[] startPos = new int[spanCount];
            sglm.findFirstVisibleItemPositions(startPos);
            int firstVisiblePos = RecyclerView.NO_POSITION;
            // Spans reporting NO_POSITION are ignored. Spans reporting 3, NO_POSITION and 1 give
            // 1, and if every span reports NO_POSITION the result stays -1.
            for (int pos : startPos) {
                if (pos != RecyclerView.NO_POSITION
                        && (firstVisiblePos == RecyclerView.NO_POSITION || pos < firstVisiblePos)) {
                    firstVisiblePos = pos;
                }
            }
            int[] endPos = new int[spanCount];
            sglm.findLastVisibleItemPositions(endPos);
            // Sorting puts the largest value last. If every span reports NO_POSITION, last is -1
            // and the preload loop is skipped.
            Arrays.sort(endPos);
            int lastVisiblePos = endPos[spanCount - 1];
            range[0] = firstVisiblePos;
            range[1] = lastVisiblePos;
        } else if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) manager;
            // Both positions are NO_POSITION when nothing is visible, which yields an empty loop
            // in the caller.
            int first = llm.findFirstVisibleItemPosition();
            int last = llm.findLastVisibleItemPosition();
            range[0] = first;
            range[1] = last;
        }
        return range;
    }
}
