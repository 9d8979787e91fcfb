/*
 * A single-slot mailbox for a seek timestamp, with every method synchronized. begin starts a
 * session and stores a value, push overwrites that value, and next consumes it. Several pushes
 * made before a read collapse to the last one. finish ends the session but keeps an unread value.
 */
package selnelio.venus.player;

public final class SeekRecord {
    private boolean isAvailable;
    private boolean isRecording;
    private long timestampUs;

    public synchronized void begin(long timestampUs) {
        isRecording = true;
        isAvailable = true;
        this.timestampUs = timestampUs;
    }

    public synchronized void finish() {
        isRecording = false;
    }

    public synchronized boolean hasNext() {
        return isAvailable;
    }

    public synchronized boolean isWorking() {
        return isRecording;
    }

    public synchronized long next() {
        isAvailable = false;
        return timestampUs;
    }

    public synchronized void push(long timestampUs) {
        isAvailable = true;
        this.timestampUs = timestampUs;
    }
}
