/*
 * Handles the OK button, where a tap leads to AlbumPager.finishInEditModule through a ClickGuard.
 * The other listeners here pass an empty condition array, but this guard carries one condition,
 * CheckLightClickCondition. That condition asks the pager's checkLightClick, handing it the same
 * guard. The pager's onPreClick runs before the guard, and its onPostClick runs only if the
 * guard's execute returns true.
 */
package com.prilanor.android.module.album;

import android.view.View;

import widget.click.ClickGuard;
import widget.click.ClickCondition;
import widget.click.ClickListenerBase;
import binding.runtime.ClickAction;

public class OkClickListener extends ClickListenerBase {
    public final AlbumPager pager;

    public static class FinishInEditAction extends ClickAction {
        public final OkClickListener listener;

        public FinishInEditAction(OkClickListener okClickListener, String methodName) {
            super(methodName);
            this.listener = okClickListener;
        }

        @Override
        public Object execute() {
            // Any result of finishInEditModule is dropped, and execute always returns null.
            this.listener.pager.finishInEditModule();
            return null;
        }
    }

    public static class CheckLightClickCondition extends ClickCondition {
        public final ClickGuard guard;
        public final OkClickListener listener;

        public CheckLightClickCondition(OkClickListener okClickListener, String name, ClickGuard clickGuard) {
            super(name);
            this.listener = okClickListener;
            this.guard = clickGuard;
        }

        @Override
        public boolean require() {
            // The pager receives the owning guard, and its boolean is returned unchanged as this
            // condition's answer.
            return this.listener.pager.checkLightClick(this.guard);
        }
    }

    public OkClickListener(AlbumPager_ViewBinding binding, AlbumPager albumPager) {
        this.pager = albumPager;
    }

    @Override
    public void doClick(View view) {
        // The array is sized for exactly one condition, and its slot stays null until the guard
        // exists.
        ClickCondition[] conditions = new ClickCondition[1];
        ClickGuard clickGuard = new ClickGuard(this.pager, view, "", new String[0], conditions, new FinishInEditAction(this, "finishInEditModule"), false);
        // The condition needs the guard it belongs to, so it is filled in afterwards.
        conditions[0] = new CheckLightClickCondition(this, "checkLightClick", clickGuard);
        this.pager.onPreClick(clickGuard);
        if (clickGuard.execute(true)) {
            this.pager.onPostClick(clickGuard);
        }
    }
}
