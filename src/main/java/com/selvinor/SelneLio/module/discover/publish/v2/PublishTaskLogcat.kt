/*
 * Wraps an EmptyHolder as a Function0 that yields a Logger when invoked.
 */
package com.selvinor.SelneLio.module.discover.publish.v2

import app.discover.util.EmptyHolder
import app.log2.Logger

internal class PublishTaskLogcat(private val holder: EmptyHolder) : Function0<Logger> {
  override fun invoke(): Logger = TODO()
}
