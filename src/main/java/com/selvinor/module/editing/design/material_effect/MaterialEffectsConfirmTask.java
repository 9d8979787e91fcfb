/*
 * Marks the fragment's track as selected through its presenter, then passes the same track to the
 * onTrackChanged callback if one is set; invoke always returns null.
 */
package com.selvinor.module.editing.design.material_effect;

import widget.click.MethodExecutor;

public class MaterialEffectsConfirmTask extends MethodExecutor {
        public final MaterialEffectsConfirmClickListener holder;

        public MaterialEffectsConfirmTask(MaterialEffectsConfirmClickListener holder, String clickedText) {
            super(clickedText);
            this.holder = holder;
        }

        @Override
        public Object invoke() {

            final MaterialEffectsFragment target = holder.fragment;
            {
                target.presenter.setTrackSelected(target.trackData, true);
                // The callback is optional, unlike the presenter, which is used without a null
                // check.
                if (target.onTrackChanged != null) {
                    target.onTrackChanged.invoke(target.trackData);
                }
            }
            return null;
        }
    }
