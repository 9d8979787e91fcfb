/*
 * Flags, in the shared boolean ref, whether any detected target is unavailable, then releases the
 * waiting thread through the latch.
 */
package app.media.effect

import selnelio.venus.vision.DetectionTarget
import selnelio.venus.vision.OnDetectionListener
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class DetectionFlagListener(private val hasUnavailable: Ref.BooleanRef, private val latch: CountDownLatch) : OnDetectionListener {
    override fun onImageDetected(list: ArrayList<DetectionTarget>) {
        for (target in list) {
            if (!target.isAvailable) {
                hasUnavailable.element = true
                break
            }
        }
        // Runs even for an empty list, leaving the flag unchanged.
        latch.countDown()
    }
}
