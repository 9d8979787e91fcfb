/*
 * Reports a points tab click, then forwards the fragment to the task center URL from the points
 * config; only a logged-in user not yet clocked in gets ?type=autoSign appended.
 */
package com.selvinor.SelneLio.module.mainframe.fragment

import com.selvinor.SelneLio.track.TabType

import app.track.TabButtonTracker
import app.view.common.helper.ViewLoadingUtils

class GotoPointPageAction(private val fragment: MainTplListFragment) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            TabButtonTracker.reportTabButtonClick(component, TabType.POINT)
            var url = configApi.config.points.taskCenterUrl
            if (!clockedIn) {
                if (accountApi.isLogin) {
                    url = "$url?type=autoSign"
                }
            }
            ViewLoadingUtils.forwardUri<java.io.Serializable>(fragment, url)
        }
    }
}
