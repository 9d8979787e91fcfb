package selnelio.medialib.module.editv2.videolib;

import i0.b.b;
import i0.b.c;

public class UseBackgroundClickGuard extends c {
    final UseBackgroundClickListener listener;

    b guard;

    public UseBackgroundClickGuard(UseBackgroundClickListener holder, String methodName, b guard) {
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
