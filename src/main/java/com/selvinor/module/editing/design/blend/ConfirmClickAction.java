/*
 * Runs the confirm step of the blend panel. It closes the panel through the editor's designer,
 * marking whether the fragment's chosen blend mode differs from the track's, and then hands the
 * track to the fragment's callback if one is set.
 */
package com.selvinor.module.editing.design.blend;

import com.selvinor.module.editing.designer.entity.ChildTrackEntity;

import design.blend.callbacks.BlendApplyOnlyRunnable;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import widget.click.MethodExecutor;

public class ConfirmClickAction extends MethodExecutor
{
    public final ConfirmClickListener listener;

    public ConfirmClickAction(ConfirmClickListener listener, String s) {
        super(s);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        onConfirmClicked();
        return null;
    }

    public final void onConfirmClicked(){
        BlendModeFragment target = this.listener.fragment;
        ChildTrackEntity track = target.track ;
        // This fails before the panel is touched when the fragment has no track.
        Objects.requireNonNull(track);
        // closeBlendPanel and the runnable share this one timestamp.
        long time = System.currentTimeMillis();
        // Only apply when the chosen mode differs from the track's current one
        boolean isApply = target.blendMode != track.getBlendMode();
        target.editorHost.getDesigner().closeBlendPanel(
            time, isApply,
            new BlendApplyOnlyRunnable(isApply, target, time, track)
        ) ;

        // The callback runs after closeBlendPanel returns, whether or not the mode changed.
        Function1 function1 = target.callback;
        if (function1 != null) {
            function1.invoke(track) ;
        }
    }
}
