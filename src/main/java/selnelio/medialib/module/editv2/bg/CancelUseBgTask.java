/*
 * Action run for a cancel-background click: it drops the fragment's current background entity,
 * tells the fragment's listener the background is now null, and posts an EditPanelEvent built with
 * -1.
 */
package selnelio.medialib.module.editv2.bg;

import app.media.editor.panel.event.EditPanelEvent;

import binding.runtime.ClickAction;

import org.greenrobot.eventbus.EventBus;

public class CancelUseBgTask extends ClickAction {

    public final CancelUseBgListener listener;

    public CancelUseBgTask(CancelUseBgListener listener, String info) {
        super(info);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        MediaBgFragment fragment = listener.fragment;
        // Clearing the field before the callback means anything onBgChanged reads back from the
        // fragment already finds no current entity.
        fragment.currentEntity = null;
        fragment.listener.onBgChanged(null);
        EventBus.getDefault().post(new EditPanelEvent(-1));
        return null;
    }
}
