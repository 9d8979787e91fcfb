/*
 * Handles taps on the first tab's name. It builds a Tab1NameClickTask holding the tapped view,
 * finds no conditions to check, and invokes the task once so the view reaches the pager's
 * onTabClicked. If the pager is null, NullPointerException is thrown before that call.
 */
package com.selvinor.module.editing.material;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

import java.util.Objects;

public class Tab1NameClickListener extends DebouncedClickListener {
    /**
     * This pager gets onTabClicked through Tab1NameClickTask.
     */
    public final MaterialLibPager pager;

    public Tab1NameClickListener(MaterialLibPager_ViewBinding viewBinding, MaterialLibPager materialLibPager) {
        this.pager = materialLibPager;
    }

    @Override // widget.click.DebouncedClickListener
    public void onSingleClick(View view) {
        boolean invoked = false;
        ActionCondition[] conditions = new ActionCondition[0];
        // The task keeps the tapped view because onTabClicked is shared by three views and needs
        // to know the source.
        MethodExecutor executor = new Tab1NameClickTask(this, "onTabClicked", view);
        Objects.requireNonNull(this.pager);
        // runs the method once, only if every condition passes
        checks:
        {
            if (conditions.length > 0) {
                for (ActionCondition condition : conditions) {
                    if (!condition.check()) {
                        break checks;
                    }
                }
            }
            if (!executor.invoked) {
                executor.invoked = true;
                executor.result = executor.invoke();
            }
            invoked = true;
        }
        if (invoked) {
            Objects.requireNonNull(this.pager);
        }
    }
}
