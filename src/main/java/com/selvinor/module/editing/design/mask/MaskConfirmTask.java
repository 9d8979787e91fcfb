/*
 * Reports the mask choice to the fragment's listener, passing the track, the selected mask and the
 * mask the track currently holds; the listener and trackData are used without null checks.
 */
package com.selvinor.module.editing.design.mask;

import widget.click.MethodExecutor;

public class MaskConfirmTask extends MethodExecutor {
        public final MaskConfirmClickListener holder;

        public MaskConfirmTask(MaskConfirmClickListener holder, String clickedText) {
            super(clickedText);
            this.holder = holder;
        }

        @Override
        public Object invoke() {

            final MaskFragment target = holder.fragment;
            {
                target.listener.onMaskChanged(
                        target.trackData,
                        target.selectedMask,
                        target.trackData.getMask()
                );
            }
            return null;
        }
    }
