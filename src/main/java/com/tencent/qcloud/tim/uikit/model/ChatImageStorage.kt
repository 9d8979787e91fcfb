/*
 * Chat image storage whose files go in the imImg subdirectory given by PathUtils.
 */
package com.tencent.qcloud.tim.uikit.model

import app.base.core.storage.path.PathUtils

data class ChatImageStorage(val imageUuid: String) : BaseImageStorage(imageUuid, PathUtils.getSubDir("imImg"))
