/*
 * Sets a DialogPage's transitionDone back to false; DialogPage runs it after its enter animation.
 */
package app.pager;

public final class ClearPendingTask implements Runnable {

    public final DialogPage owner;

    @Override
    public final void run() {
        this.owner.transitionDone = false;
    }

    public ClearPendingTask(DialogPage dialogPage) {
        this.owner = dialogPage;
    }
}
