/*
 * Callback that receives a newly created handle as a raw long value.
 */
package bhb.media.chaos;

public interface ChaosHandleCallback {

    void onHandleCreated(long handle);
}
