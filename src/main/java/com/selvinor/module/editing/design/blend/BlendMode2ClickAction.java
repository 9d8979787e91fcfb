/*
 * Carries one click on a blend-mode button, together with its view, into a deferred call to the
 * fragment's onBlendModeClicked.
 */
package com.selvinor.module.editing.design.blend;

import android.view.View;

import widget.click.MethodExecutor;

public class BlendMode2ClickAction extends MethodExecutor
{
    public final View view;
    public final BlendMode2ClickListener listener;

    public BlendMode2ClickAction(BlendMode2ClickListener listener, String s, View view)
    {
        super(s);
        this.listener = listener;
        this.view = view;
    }

    /**
     * Reaches the fragment through the listener, passes the clicked view and returns null.
     */
    @Override
    public Object invoke() {
        this.listener.fragment.onBlendModeClicked(this.view);
        return null;
    }
}
