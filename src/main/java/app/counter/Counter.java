/*
 * Holds one process-wide atomic counter, shared through a public static field, starting at zero.
 */
package app.counter;

import java.util.concurrent.atomic.AtomicInteger;

public class Counter {
    public static AtomicInteger count = new AtomicInteger(0);
}
