/*
 * Handles taps on the mask confirm button by wrapping a MaskConfirmTask in a ClickAction that has
 * no conditions, and runs it between the fragment's click hooks.
 */
package com.selvinor.module.editing.design.mask;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class MaskConfirmClickListener extends DebouncedClickListener {
        public final MaskFragment fragment;

        public MaskConfirmClickListener(MaskFragment_ViewBinding binding, MaskFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onSingleClick(View view) {
            final MethodExecutor methodExecutor = new MaskConfirmTask(this, "onConfirmClicked");
            final ActionCondition[] conditions = new ActionCondition[] {
                    };
            final ClickAction action = new ClickAction(fragment, view, "", new String[0], conditions, methodExecutor, false);
            // onPreClick always runs before execute, while onPostClick runs only when
            // execute(true) returns true.
            fragment.onPreClick(action);
            if (action.execute(true)) {
                fragment.onPostClick(action);
            }
        }
    }
