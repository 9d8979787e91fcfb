/*
 * Keeps timestamped byte-count samples and turns them into a rate. Samples are pairs of time in
 * milliseconds and bytes, drawn from and returned to one static pool shared by all trackers under
 * the class lock. Callers trim each list to the last second under that list's lock, then sum it.
 */
package download.listener;

import com.prilanor.android.data.MutablePair;

import java.util.LinkedList;

public class BandwidthTracker {
    public static final LinkedList<MutablePair<Long, Integer>> pairPool = new LinkedList<>();
    public final LinkedList<MutablePair<Long, Integer>> writeSamples = new LinkedList<>();
    public final LinkedList<MutablePair<Long, Integer>> readSamples = new LinkedList<>();
    public int speedLimit = Integer.MAX_VALUE; // 字节数限制（bytes per second）
    
    public synchronized static MutablePair<Long, Integer> obtainPair(int bandwidth) {
        if (pairPool.isEmpty()) {
            return new MutablePair<>(System.currentTimeMillis(), bandwidth);
        }
        MutablePair<Long, Integer> pair = pairPool.pop();
        pair.key = System.currentTimeMillis();
        pair.value = bandwidth;
        return pair;
    }
    
    public synchronized static void recyclePair(MutablePair<Long, Integer> pair) {
        pairPool.add(pair);
    }
    
    public final float calculateBandwidth(LinkedList<MutablePair<Long, Integer>> list) {
        long bandwidth = 0;
        for (MutablePair<Long, Integer> ip : list) {
            if (ip == null) {
                continue;
            }
            bandwidth += ip.value;
        }
        // Returns the byte sum divided by 1000, so 250000 bytes gives 250.0; it is a per-second
        // figure only when the list spans one second.
        return bandwidth / 1000F;
    }
}
