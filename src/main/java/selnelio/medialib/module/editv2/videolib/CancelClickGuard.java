package selnelio.medialib.module.editv2.videolib;

import widget.click.ClickGuard;
import i0.b.c;

public class CancelClickGuard extends c {
    final CancelClickListener listener;

    ClickGuard guard;

    public CancelClickGuard(CancelClickListener holder, String methodName, ClickGuard guard) {
        super(methodName);
        this.listener = holder;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        // Asks the fragment, passing the same guard whose conditions array holds this object.
        return listener.fragment.checkLightClick(guard);
    }
}
