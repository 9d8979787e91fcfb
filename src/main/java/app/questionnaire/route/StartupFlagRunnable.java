/*
 * Shared no-op Runnable, used as the action of UrlSchemeHandler's default RouteRequest.
 */
package app.questionnaire.route;

public final class StartupFlagRunnable implements Runnable {
    public static final StartupFlagRunnable INSTANCE =
            new StartupFlagRunnable();

    @Override
    public final void run() {
    }
}
