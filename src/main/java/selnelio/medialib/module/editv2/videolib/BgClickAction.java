package selnelio.medialib.module.editv2.videolib;

import i0.b.e;

public class BgClickAction extends e {
    final BgClickListener listener;

    public BgClickAction(BgClickListener holder, String tag) {
        super(tag);
        this.listener = holder;
    }

    @Override
    public Object execute() {
        // Closes without a result, the same as the cancel click.
        listener.fragment.finish();
        return null;
    }
}
