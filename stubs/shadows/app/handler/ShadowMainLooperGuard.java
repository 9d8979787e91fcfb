// Robolectric shadow of the app's MainLooperGuard (test host only, not part of the app).
// On a device the guard runs a nested Looper.loop() on the main thread for good. Under Robolectric the main
// looper is driven by the test's own thread (idle calls), so a nested loop would never hand control back:
// here the guard returns at once, and exceptions of main-thread messages reach the test as they do there.
package app.handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MainLooperGuard.class)
public class ShadowMainLooperGuard {
    @Implementation
    public void run() {
    }
}
