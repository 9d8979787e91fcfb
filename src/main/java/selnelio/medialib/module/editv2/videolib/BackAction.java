package selnelio.medialib.module.editv2.videolib;

import i0.b.e;

public class BackAction extends e {
    final BackClickListener listener;

    public BackAction(BackClickListener holder, String tag) {
        super(tag);
        this.listener = holder;
    }

    @Override
    public Object execute() {
        // Closes without a result, unlike confirm, which passes a list.
        listener.fragment.finish();
        return null;
    }
}
