package com.prilanor.android.module.group.view.activity;

import com.selvinor.SelneLio.model.MGroupDetail;

import binding.runtime.ClickAction;


/**
 * Action for the voice button. It toggles the group's welcome recording between stopped and
 * playing.
 */
public class VoicePlayTask extends ClickAction {
    public final VoiceClickListener listener;

    public VoicePlayTask(VoiceClickListener listener, String name)
    {
        super(name);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        // The screen plays (or ignores a tap during) the group's welcome voice itself.
        listener.activity.onVoiceClick();
        return null;
    }
}
