/*
 * Holds one process-wide printer set by init() and forwards each log() message to it; messages
 * sent before init() are dropped.
 */
package selnelio.venus.helper;

import androidx.annotation.NonNull;

public class LogTracker {

    public interface ILogPrinter {
        void log(String message);
    }

    private static ILogPrinter sLogPrinter;

    public static void init(@NonNull ILogPrinter printer) {
        sLogPrinter = printer;
    }

    public static void log(String message) {
        // Reads the static field once so the null check and the call use the same printer.
        ILogPrinter printer = sLogPrinter;
        if (printer != null) {
            printer.log(message);
        }
    }
}
