/*
 * Runnable that sets the layout's currentY to the given position and requests a new layout. It
 * does this only when the position is between 0 and the layout's maxY; other values are ignored.
 */
package scroll;

import com.prilanor.android.module.widget.scrollable.ScrollableLayout;

public final class ScrollToPositionTask implements Runnable {
    
    public final ScrollableLayout layout;
    
    public final int position;
    
    public ScrollToPositionTask(ScrollableLayout layout, int position) {
        this.layout = layout;
        this.position = position;
    }
    
    @Override
    public final void run() {
        if (0 <= this.position && this.position <= this.layout.maxY) {
            this.layout.currentY = this.position;
            this.layout.requestLayout();
        }
    }
}
