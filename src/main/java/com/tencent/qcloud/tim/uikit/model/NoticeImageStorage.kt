/*
 * Image storage record keyed by its uuid, always placed under the temp directory from PathUtils.
 */
package com.tencent.qcloud.tim.uikit.model

import app.base.core.storage.path.PathUtils

data class NoticeImageStorage(
        //图片uuid
         val imageUuid: String,
) : BaseImageStorage(
        imageUuid = imageUuid,
        dir = PathUtils.getDirPath("temp")) {

}
