/* Stand-in for the carrier one-tap login SDK (shanyan, built into the app as app.fenronia.sdk): the carriers (CMCC, CUCC, CTCC) cannot be reached from here, so initialisation, phone-number prefetch and one-tap login all answer failure and the app falls back to SMS login. */
package app.fenronia.sdk.task;

public class InitRunnable implements Runnable {
    private final InitTask task;

    public InitRunnable(InitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
