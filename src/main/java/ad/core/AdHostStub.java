/*
 * Declares an onError entry point, taking a code and message, held by AdView as its listener.
 */
package ad.core;

/**
 * @hide
 */
public class AdHostStub {
    public void onError(int code, String message) {
        throw null;
    }
}
