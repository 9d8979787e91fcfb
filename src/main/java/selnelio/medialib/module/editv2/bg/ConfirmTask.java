/*
 * Action run for a confirm click: it forwards to the fragment listener's onConfirm, then posts an
 * EditPanelEvent built with -1 on the default EventBus.
 */
package selnelio.medialib.module.editv2.bg;

import app.media.editor.panel.event.EditPanelEvent;

import binding.runtime.ClickAction;

import org.greenrobot.eventbus.EventBus;

public class ConfirmTask extends ClickAction {

    public final ConfirmListener listener;

    public ConfirmTask(ConfirmListener listener, String info) {
        super(info);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        MediaBgFragment fragment = listener.fragment;
        fragment.listener.onConfirm();
        // This is the same event, with the same -1, that the cancel-background action posts after
        // its own callback.
        EventBus.getDefault().post(new EditPanelEvent(-1));
        return null;
    }
}
