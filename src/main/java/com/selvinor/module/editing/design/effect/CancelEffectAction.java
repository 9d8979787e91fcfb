/*
 * Executor for the cancel button on the effect screen: it reports a null selection to the
 * listener, posts an EffectHashKey built from -1 on the default EventBus, and then calls the
 * fragment's lock with 500.
 */
package com.selvinor.module.editing.design.effect;

import editing.effect.list.EffectHashKey;

import org.greenrobot.eventbus.EventBus;

import widget.click.MethodExecutor;

public class CancelEffectAction extends MethodExecutor {
    public final CancelEffectClickListener parent;

    public CancelEffectAction(CancelEffectClickListener _parent, String name) {
        super(name);
        this.parent = _parent;
    }

    @Override
    public Object invoke() {
        MediaEffectFragment fragment = parent.fragment;

        fragment.listener.onEffectSelected(null);
        EventBus.getDefault().post(new EffectHashKey(-1));
        fragment.lock(500);

        return null;
    }
}
