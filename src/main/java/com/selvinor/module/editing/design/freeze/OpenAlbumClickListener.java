/*
 * A debounced click listener that runs an OpenAlbumTask for the freeze-frame fragment when a tap
 * passes its conditions.
 */
package com.selvinor.module.editing.design.freeze;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

public class OpenAlbumClickListener extends DebouncedClickListener {
      public final FragmentFreezeFrame frame;

      public OpenAlbumClickListener(FragmentFreezeFrame_ViewBinding binding, FragmentFreezeFrame frame) {
        super();
        this.frame = frame;
      }

      @Override
      public void onSingleClick(View view) {
        // A new executor is created on each click, so its invoked flag starts false and each click
        // runs the task once; the empty conditions list always lets it through.
        final MethodExecutor methodExecutor = new OpenAlbumTask(this, "openAlbum");
        final ActionCondition[] conditions = new ActionCondition[] {
              };
        // 条件全部满足时才执行, 且只执行一次
        boolean allowed = true;
        for (ActionCondition condition : conditions) {
            if (!condition.check()) {
                allowed = false;
                break;
            }
        }
        if (allowed && !methodExecutor.invoked) {
            methodExecutor.invoked = true;
            methodExecutor.result = methodExecutor.invoke();
        }
      }
    }
