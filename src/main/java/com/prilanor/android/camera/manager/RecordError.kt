/*
 * Lists two recording failure outcomes, each documented on its own constant.
 */
package com.prilanor.android.camera.manager

enum class RecordError {

    /**
     * 录制时间过短
     */
    TO_SHORT,

    /**
     * 视频未找到
     */
    FILE_NOT_EXIST
}
