/*
 * Posted task that applies a fit-system-bar choice to a container, but only when the container's
 * global rectangle starts at top 0.
 */
package app.pager;

import app.ui.effect.ViewUtils2;

import com.prilanor.android.view.core.container.SuperFrameLayout;

final class FitSystemBarTask implements Runnable {

    private final SuperFrameLayout container;

    private final boolean fitSystemBar;

    FitSystemBarTask(SuperFrameLayout container, boolean fitSystemBar) {
        this.container = container;
        this.fitSystemBar = fitSystemBar;
    }

    @Override
    public final void run() {
        SuperFrameLayout container = this.container;
        boolean fitSystemBar = this.fitSystemBar;
        int noFlags = ContainerPager.NO_FLAGS;
        // Because the task runs after a post, layout has already placed the container. A container
        // whose top is below 0 keeps its current setting.
        if (ViewUtils2.getGlobalRect(container).top == 0) {
            container.setFitSystemBar(fitSystemBar);
        }
    }
}
