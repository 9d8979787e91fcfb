/*
 * Opens the agent page by reading agent_url from the fragment's config and forwarding the fragment
 * to that URI once the guarded click action runs its task.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import com.prilanor.android.module.api.ConfigAPI
import app.view.common.helper.ViewLoadingUtils
import widget.click.MethodExecutor

internal class AgentAction(private val owner: AgentClickListener, name: String) : MethodExecutor(name) {
  override fun invoke2(): Any? {
    val fragment = owner.fragment
    // The `!!` throws a NullPointerException if the fragment has no ConfigAPI at this point.
    val configAPI: ConfigAPI = fragment.configAPI!!
    ViewLoadingUtils.forwardUri<java.io.Serializable>(fragment, configAPI.config.agent_url)
    return null
  }
}
