/*
 * Releases a thread waiting on the latch when the maker reports state -1 or 4. Only state 4 stores
 * the result string, so after -1 the reference keeps its earlier value.
 */
package app.publish.ui

import app.media.maker.base.MakerListener
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

internal class PublishResultCallback(
    private val resultRef: Ref.ObjectRef<String?>,
    private val latch: CountDownLatch
) : MakerListener {

    override fun reportState(state: Int, progress: Float, result: String?) {
        when (state) {
            -1 -> {
                latch.countDown()
            }
            4 -> {
                resultRef.element = result
                latch.countDown()
            }
        }
    }

}
