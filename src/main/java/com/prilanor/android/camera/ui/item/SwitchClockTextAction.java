package com.prilanor.android.camera.ui.item;

import camera.effect.engine.core.render.EffectNode;
import camera.effect.engine.core.render.EffectRenderer;
import camera.effect.engine.core.session.ClockTextTask;
import camera.effect.engine.core.session.SubMakeupSession;

import i0.b.e;

public class SwitchClockTextAction extends e {
    public final SwitchClockTextClick click;

    public SwitchClockTextAction(SwitchClockTextClick click, String methodName) {
        super(methodName);
        this.click = click;
    }

    @Override
    public Object execute() {
        PropsSelectDialog theFragment = this.click.dialog;
        // getMakeupSession() is used without a null check, so the parent pager must have a session
        // here.
        SubMakeupSession session = theFragment.getParentPager().getMakeupSession();
        // The callback is created on every click, even when the renderer is not prepared and
        // nothing is queued.
        PropsSelectDialog$onClickSwitchClockText$1 callback = new PropsSelectDialog$onClickSwitchClockText$1(theFragment);
        EffectRenderer renderer = session.renderer;
        // The switch runs on the render thread, and only once the renderer is ready.
        if (renderer != null && renderer.prepared) {
            // An exception from reaching the clock text node or the render view is printed and
            // dropped; the click still returns normally.
            try {
                EffectNode node = renderer.effectManager.clockTextNode;
                session.getRenderView().queueEvent(new ClockTextTask(node, session, callback));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
