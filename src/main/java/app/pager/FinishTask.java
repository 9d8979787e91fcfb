/*
 * Runs after a DialogPage's exit animation: it sets finishing unless a finish was already
 * requested, performs the finish, then posts ShowDialogTask.
 */
package app.pager;

public final class FinishTask implements Runnable {

    public final DialogPage dialog;

    @Override
    public final void run() {
        DialogPage page = dialog;
        page.finishing = false;
        if (!page.finishRequested) {
            page.finishing = true;
        }
        page.performFinish(null);
        // Posted rather than run inline, so transitionDone and onFinish come on a later message.
        page.handler.post(new ShowDialogTask(page));
    }

    public FinishTask(DialogPage dialogPage) {
        this.dialog = dialogPage;
    }
}
