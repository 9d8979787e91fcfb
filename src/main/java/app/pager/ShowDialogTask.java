/*
 * Posted by FinishTask: sets transitionDone, which makes later finishWith calls return idle
 * handlers, then runs the current handler's onFinish.
 */
package app.pager;

public final class ShowDialogTask implements Runnable {

    public final DialogPage dialog;

    @Override
    public final void run() {
        DialogPage dialog = this.dialog;
        dialog.transitionDone = true;
        dialog.finishHandler.onFinish.run();
    }

    public ShowDialogTask(DialogPage dialogPage) {
        this.dialog = dialogPage;
    }
}
