/*
 * Tracks the preview holders behind the pager and which one is active. The page-change listener
 * drives it. When a drag or settle starts, every holder is released. When the pager comes to rest,
 * the page it rests on is activated, and the previously active page is deactivated and released.
 * Selecting a page also scrolls and checks the thumbnail strip and moves the session's focus
 * index.
 */
package tpl.edit.ui;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.selvinor.module.tpl.v1.rect.FragmentTplV1;

import app.editor.layer.TplManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PreviewPagerController {
    public TplManager editor;
    public Context context;
    public Handler handler;

    public final List<PreviewSurfaceHolder> previews = new ArrayList<>();
    /**
     * Position of the active holder. It starts at 0.
     */
    public int currentIndex;

    public void selectPage(int index) {
        // Activation is skipped for an index past the list, but currentIndex is still set to it
        // below.
        if (this.previews.size() > index) {
            (this.previews.get(index)).setActive(true, false);
        }

        // The previous page is deactivated and released only when the index changed and that page
        // is still in range.
        if (this.currentIndex != index && this.currentIndex < this.previews.size()) {
            PreviewSurfaceHolder previous = this.previews.get(this.currentIndex);
            previous.setActive(false, false);
            previous.release();
        }

        this.currentIndex = index;
    }

    public PreviewSurfaceHolder currentPreview() {
        // Returns the holder at currentIndex with no range check of its own.
        return this.previews.get(this.currentIndex);
    }

    public void releaseAll() {
        Iterator<PreviewSurfaceHolder> iterator = this.previews.iterator();
        while (iterator.hasNext()) {
            PreviewSurfaceHolder preview = iterator.next();
            preview.release();
        }
    }

    public PreviewPagerController(@NonNull TplManager editor, @NonNull Context context, @NonNull Handler handler) {
        this.editor = editor;
        this.context = context;
        this.handler = handler;
    }

    public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        public ViewPager pager;
        public PagerHost host;

        @Override
        public void onPageScrollStateChanged(int state) {
            // ViewPager scroll states: 0 idle, 1 dragging, 2 settling.
            switch (state) {
                case 0:
                    PreviewPagerController.this.selectPage(this.pager.getCurrentItem());
                    break;
                // Dragging or settling releases every page, which stops their players before the
                // pager moves.
                case 1:
                case 2:
                    PreviewPagerController.this.releaseAll();
            }

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the thumbnail strip and the session's focusIndex in step with the pager. The
            // host is cast to FragmentTplV1.
            FragmentTplV1 fragment = (FragmentTplV1) this.host;
            fragment.thumbRecycler.smoothScrollToPosition(position);
            fragment.thumbAdapter.changeCheck(position, true, false);
            PreviewPagerController.this.editor.focusIndex = position;
        }

        public PageChangeListener(ViewPager pager, PagerHost host) {
            this.pager = pager;
            this.host = host;
        }
    }

    /**
     * Marker interface. The listener casts it to FragmentTplV1.
     */
    public interface PagerHost {}
}
