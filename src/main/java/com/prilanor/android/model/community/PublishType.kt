/*
 * Serializable singletons saying whether a publish creates, edits, or neither.
 */
package com.prilanor.android.model.community

import java.io.Serializable

sealed class PublishType: Serializable {
    object None: PublishType()
    object Create: PublishType()
    object Edit: PublishType()
}
