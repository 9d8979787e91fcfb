/*
 * A Runnable whose run method does nothing, so scheduling it has no effect.
 */
package app.auth.prefetch;

public class AuthTask implements Runnable {

    @Override
    public void run() {

    }
}
