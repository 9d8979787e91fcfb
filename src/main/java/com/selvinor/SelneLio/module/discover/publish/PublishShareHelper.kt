/*
 * Holds a lazily created list of video paths kept for sharing.
 */
package com.selvinor.SelneLio.module.discover.publish

object PublishShareHelper {
    /**
     * 用于分享的视频地址
     */
    val shareVideoPathList: List<String> by lazy { ArrayList() }
}
