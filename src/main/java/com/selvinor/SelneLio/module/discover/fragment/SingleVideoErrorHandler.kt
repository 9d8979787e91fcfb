/*
 * Turns a failed single-video load into UI feedback; throwables other than ClientError are
 * silently ignored.
 */
package com.selvinor.SelneLio.module.discover.fragment

import com.prilanor.android.httpcore.ClientError
import com.selvinor.SelneLio.R

class SingleVideoErrorHandler(private val fragment: VideoDetailListFragment) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        when (e) {
            is ClientError -> when (e.code) {
                // Codes 1045 and 4900 each unlock the drawer and show an error view with their own
                // text and icon; any other client code only shows prettyMsg as a toast.
                1045 -> {
                    fragment.setDrawerLock(false)
                    fragment.showErrorView(
                        "该视频已被删除",
                        R.drawable.ic_square_novideo
                    )
                }
                4900 -> {
                    fragment.setDrawerLock(false)
                    fragment.showErrorView(
                        "您没有查看权限",
                        R.drawable.ic_video_permission_deny
                    )
                }
                else -> fragment.showToast(e.prettyMsg)
            }
        }
    }
}
