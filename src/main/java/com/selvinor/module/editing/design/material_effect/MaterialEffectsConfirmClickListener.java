/*
 * Handles taps on the material-effects confirm button by wrapping a MaterialEffectsConfirmTask in
 * a ClickAction that has no conditions and running it.
 */
package com.selvinor.module.editing.design.material_effect;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class MaterialEffectsConfirmClickListener extends DebouncedClickListener {
        public final MaterialEffectsFragment fragment;

        public MaterialEffectsConfirmClickListener(MaterialEffectsFragment_ViewBinding binding, MaterialEffectsFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onSingleClick(View view) {
            final MethodExecutor methodExecutor = new MaterialEffectsConfirmTask(this, "onConfirmClicked");
            final ActionCondition[] conditions = new ActionCondition[] {
                    };
            final ClickAction action = new ClickAction(fragment, view, "", new String[0], conditions, methodExecutor, false);
            // The pre-click hook always runs, while the post-click hook runs only when
            // execute(true) returns true.
            fragment.onPreClick(action);
            if (action.execute(true)) {
                fragment.onPostClick(action);
            }
        }
    }
