/*
 * Redraws the preview surface, then runs an optional follow-up. The null check lets callers pass
 * no follow-up. TplPreviewSurface.removeItem builds one with its unlock operation.
 */
package media.tpl.head;

public final class InvalidateThenRun implements Runnable {
    public final TplPreviewSurface owner;
    public final Runnable afterRun;

    public InvalidateThenRun(TplPreviewSurface container, Runnable todo) {
        owner = container;
        afterRun = todo;
    }

    @Override
    public final void run() {
        TplPreviewSurface help = owner;
        Runnable after = afterRun;
        help.refresh();
        if (after != null) after.run();
    }
}
