package selnelio.medialib.module.editv2.videolib;

import i0.b.e;

public class UseButtonAction extends e {
    final UseButtonClickListener listener;

    public UseButtonAction(UseButtonClickListener holder, String tag) {
        super(tag);
        this.listener = holder;
    }

    @Override
    public Object execute() {
        // Same effect as UseBackgroundAction; only the triggering view differs.
        listener.fragment.use();
        return null;
    }
}
