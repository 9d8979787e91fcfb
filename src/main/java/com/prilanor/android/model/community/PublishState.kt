/*
 * Serializable stages of a publish job, where Failed carries the error and Succeed a previous id.
 */
package com.prilanor.android.model.community

import java.io.Serializable

sealed class PublishState : Serializable {
    object None: PublishState()
    object Waiting: PublishState()
    class Failed(val exception: Throwable): PublishState()
    object Start : PublishState()
    class Succeed(val previousId: String): PublishState()
}
