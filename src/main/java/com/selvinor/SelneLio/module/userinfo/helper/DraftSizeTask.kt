/*
 * Requests the unfinished checkout count from the server and hands the reply to a
 * DraftCountCallback built around the given result and the helper.
 */
package com.selvinor.SelneLio.module.userinfo.helper

import com.prilanor.android.httpcore.internal.CacheStrategy
import app.http.core.CacheConfig
import app.draft.helper.DraftCountCallback

internal class DraftSizeTask(
  private val helper: UserDraftHelper,
  private val result: (Int) -> Unit) : Function0<Unit> {

  override fun invoke() {
    val context = helper.httpClient
    // Caching is disabled so each call asks the server rather than reusing an earlier count.
    context
      .engine
      .get(
        CacheConfig.ofStrategy(CacheStrategy.Disable),
        context.generateAPIUrl("checkout/history/unfinished_count"),
        null,
        DraftCountCallback(result, helper)
      )

  }
}
