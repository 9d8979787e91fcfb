/*
 * Wraps an EmptyHolder as a Function0 that yields an Int when invoked.
 */
package com.selvinor.SelneLio.module.discover.publish.v2

import app.discover.util.EmptyHolder

internal class PublishTaskInterval(private val holder: EmptyHolder) : Function0<Int> {
  override fun invoke(): Int = TODO()
}
