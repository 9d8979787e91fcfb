package selnelio.medialib.module.editv2.transition;

import i0.b.b;
import i0.b.c;

public class CloseClickGuard extends c {
    final CloseClickListener listener;

    b guard;

    public CloseClickGuard(CloseClickListener holder, String methodName, b guard) {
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
