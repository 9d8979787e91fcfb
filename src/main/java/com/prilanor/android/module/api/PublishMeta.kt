/*
 * Holds the image paths, video paths and edit info passed to openPublish, and each field starts
 * empty or default-built, so callers fill only what they need before it is serialized.
 */
package com.prilanor.android.module.api

import selnelio.medialib.controller.EditVideoInfo

import java.io.Serializable
import java.util.ArrayList

class PublishMeta : Serializable {
    /** 发布图片的文件地址 */
    var publishImagePath = ArrayList<String>()

    /** 发布视频的文件地址 */
    var publishVideoPath = ArrayList<String>()
    var otherImagePath = ArrayList<String>()
    var editVideoInfo = EditVideoInfo()
}
