package app.editing.actions;

import app.editing.material.ui.sticker.NeedLocalItemConfig;

import q.a.a.c_2;

/**
 * Stateless, so callers share INSTANCE; each run sends a new NeedLocalItemConfig(false).
 */
public final class PostLoadingStateTask implements Runnable {
    public static final PostLoadingStateTask INSTANCE = new PostLoadingStateTask();

    @Override
    public final void run() {
        c_2.b().g(new NeedLocalItemConfig(false));
    }
}
