package selnelio.medialib.module.editv2.videolib;

import i0.b.b;
import i0.b.c;

public class BgClickGuard extends c {
    final BgClickListener listener;

    b guard;

    public BgClickGuard(BgClickListener holder, String methodName, b guard) {
        super(methodName);
        this.listener = holder;
        this.guard = guard;
    }

    @Override
    public boolean require() {
        // Asks the fragment, passing the guard whose conditions array holds this.
        return listener.fragment.checkLightClick(guard);
    }
}
