/*
 * Declares an abstract publish callback with a failure-cause enum keyed by message resource id.
 */
package com.selvinor.SelneLio.module.discover.publish.v2

abstract class PublishCallback {
    enum class FailCause(msgResourceId: Int)
}
