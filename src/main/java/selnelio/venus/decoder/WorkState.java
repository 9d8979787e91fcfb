/*
 * A single boolean query a worker can poll before continuing.
 */
package selnelio.venus.decoder;

public interface WorkState {
    boolean isKeepWorking();
}
