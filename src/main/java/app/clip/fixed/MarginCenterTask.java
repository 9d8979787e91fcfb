/*
 * Centers the surface container horizontally in the window's visible frame by giving it equal left
 * and right margins. The margin is half of what remains of the frame width after the container's
 * height is multiplied by its ratio. For example, a width of 1080 with 600 × 1.5 = 900 leaves 90
 * on each side.
 */
package app.clip.fixed;

import android.graphics.Rect;
import android.view.ViewGroup;

import com.prilanor.android.view.core.container.SurfaceContainer;

import app.ui.effect.ViewUtils2;

public final class MarginCenterTask implements Runnable {

    public final SurfaceContainer container;

    public MarginCenterTask(SurfaceContainer container) {
        this.container = container;
    }

    @Override public final void run() {
        Rect parent = ViewUtils2.getWindowVisibleFrame(container);
        float ratio = container.getRatio();
        // 左右边距各取剩余宽度的一半，使容器水平居中
        int size = (int)(parent.width() - container.getHeight() * ratio)/2;
        if (container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)container.getLayoutParams();
            // A container wider than the frame gives a negative size, which becomes 0. Containers
            // whose layout params are not MarginLayoutParams are left untouched.
            lp.setMargins(Math.max(size, 0), 0, Math.max(size, 0), 0);
            container.setLayoutParams(lp);
        }
    }
}
