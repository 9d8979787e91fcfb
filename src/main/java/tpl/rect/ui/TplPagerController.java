/*
 * Keeps one MattingPanelController per template page and moves the input panel to the selected
 * page. Its inner page listener reselects the page once scrolling is idle. It also passes each
 * page change to a PageListener and to the host's focus index.
 */
package tpl.rect.ui;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.tpl.param.TplEditorPresenter;

import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import java.util.ArrayList;
import java.util.List;

public final class TplPagerController {
    public TplEditorPresenter host;

    public Context context;

    public Handler handler;

    /**
     * Index into panels of the page whose input is shown; it starts at 0.
     */
    public int currentIndex;

    public final List<MattingPanelController> panels = new ArrayList<>();

    public PageListener listener;

    public TplPagerController(@NonNull TplEditorPresenter host, @NonNull Context context, @NonNull Handler handler) {
        this.host = host;
        this.context = context;
        this.handler = handler;
    }

    public void selectPage(int index) {
        // The index must be a valid position in panels; when the list is empty, the call is
        // ignored.
        if (!panels.isEmpty()) {
            panels.get(index).setInputVisible(true, false);
            // The old page is hidden only after the new one is shown, and only when the page
            // really changed.
            if (currentIndex != index) {
                MattingPanelController panelController = panels.get(currentIndex);
                panelController.setInputVisible(false, false);
                panelController.panel.hide();
            }

            currentIndex = index;
        }
    }

    public void refreshPanels() {
        for (MattingPanelController panelController : panels) {
            panelController.refresh();
        }

    }

    public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        public ViewPager pager;
        public PageListener listener;

        public PageChangeListener(ViewPager pager, PageListener listener) {
            this.pager = pager;
            this.listener = listener;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 0 is ViewPager's idle scroll state, so the input moves only after the swipe settles.
            if (state == 0) {
                selectPage(pager.getCurrentItem());
            }

        }

        @Override
        public void onPageSelected(int index) {
            listener.selectByEffect(index);
            // The host's focus index follows the selected page.
            host.focusIndex = index;
        }

    }

    public interface PageListener {
        void selectByEffect(int index);
    }
}
